/*
 * Shows a customer's MyFines setups in a filterable table, with a search panel for type, number
 * and name plus create, import, export and print buttons. fetchInitializationData sends one batch
 * request that loads the setup list, the document types and the status codes.
 * setInitializationDataOnScreen then turns the cached list into table rows through populateRow,
 * which maps status codes to display names. Searching filters the rows already loaded without
 * calling the backend. notifyReturn and getAllDetails reload the list from the backend, while
 * reset rebuilds the table from the cached list.
 */
package za.co.sb.payments.client.myfines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InstructionStatusTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.myfines.to.BillerAggregatorTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpListTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpQueryTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;

/**
 * List View for the MyFines automation, users get a view of what
 * MyFines they have set up here. The user is able to filter the search results
 * by MyFines type, number and / or name.
 */
public class MyFinesSetupSearchListView extends SBPanel implements ScreenComponent {
    private SBPanel mainPanel = null;

    private SBPanel btnPanel = null;
    private SBPanel btnHolderPanel = null;
    private SBNavButton createDocumentBtn = null;

    private SBPanel searchPnl = null;
    private SBPanel documentSearchPanel = null;
    private SBPanel searchPanel = null;
    private SBCheckBoxInSBJComboBoxFinesSetup typeCmbox = null;
    private Set<ValueDisplayTextTO> typeValueList = null;
    /**
     * Static, so every instance of this view shares it; populateToolTips fills it after document
     * types are fetched, and the same map object is handed to the type combo box when it is built.
     */
    private static Map<String, String> toolTipMap = new HashMap<String, String>();
    private SBTextField numberTxtField = null;
    private SBTextField nameTxtField = null;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 22;
    /**
     * Used as the field name of both spacer entries in the search panel.
     */
    private static final String filler = "filler";
    private static final String BRNTOOLTIP = "Business Registration Certificate Number";
    private static final String SAIDTOOLTIP = "South African Identity Number";
    private static final String BRNSAIDTOOLTIP = "Business Registration Certificate Number, South African Identity Number";
    /**
     * These three keys must match the exact selection strings the type combo box reports, since
     * the item listener and toolTipMap compare against them.
     */
    private static final String BRN = "BRN";
	private static final String SAID = "SA ID";
	private static final String BRNSAID = "BRN, SA ID";
    private SBPanel searchResetPanel = null;
    private SBI18NButton searchBtn = null;
    private SBI18NButton resetBtn = null;
    private SBScrollableTable3 scrollableTable = null;
    private SBPanel buttonPanel = null;
    private SBNavButton exportButton = null;
    private SBNavButton printButton = null;
    private SBNavButton importButton = null;
    private PaymentProfileListTO paymentProfileListTO;
    /**
     * Cached result of the last backend fetch; populateDatainTable, reset, notifyAction and
     * getFinesReportTO all read from this copy rather than from the table.
     */
    private MyFinesSetUpListTO finesSetUpListTO;
    private String finesId;
    private BillerAggregatorTO aggregatorTO;
    /**
     * Static maps between logical status names and physical status codes, filled by
     * getAllFinesStatus and shared by all instances; populateRow reads reverseStatusMap to show a
     * display status.
     */
    private static Map<String,String> statusMap = new HashMap<String, String>();
    private static Map<String,String> reverseStatusMap = new HashMap<String, String>();
    private List allCustStatusList = null;
    private static final String SEARCHFINESETUP = "searchFines";
    private MyFinesSetUpListTO finesReportTO;
    /**
     * Rebuilt as new collections on every populateRow call, so a reference obtained from a getter
     * before a reload keeps the old contents.
     */
    private Set<String> numbers = new TreeSet<String>();
    private Set<String> names = new TreeSet<String>();
    private MyFinesSetUpTO finesDetailTO;
    /**
     * Keys are number plus type joined with no separator and the value is the type, e.g. number
     * "123" with type "BRN" gives key "123BRN" mapped to "BRN".
     */
    private Map<String,String> numbersMap = new HashMap<String, String>();

    public MyFinesSetUpListTO getFinesReportTO() {
    	// With no selection, nothing is rebuilt and the last report built or set is returned,
    	// which may be null.
    	if(finesSetUpListTO != null && scrollableTable != null && scrollableTable.getSBTable3().getSelectedRows().length > 0 ){
			SBTable3 table = scrollableTable.getSBTable3();
			int[] selectedRows = table.getSelectedRows();
			finesReportTO= new MyFinesSetUpListTO();
			List<MyFinesSetUpTO> fineSetupList = new ArrayList<MyFinesSetUpTO>();
			// Each selected row is matched to its source setup by Number and DocumentType,
			// ignoring case; only the first match is taken, and a row with no match adds nothing
			// to the report.
			for (int row: selectedRows) {
				String numberInTable = table.getValueAt(row, "Number").toString();
				String typeInTable = table.getValueAt(row, "DocumentType").toString();
				for(MyFinesSetUpTO fineTempTO : finesSetUpListTO.getMyFinesSetUpTO()){
					if(numberInTable.equalsIgnoreCase(fineTempTO.getNumber()) && typeInTable.equalsIgnoreCase(fineTempTO.getType()) ){
						fineSetupList.add(fineTempTO);
						break;
					}
				}
			}
    		finesReportTO.setMyFinesSetUpTO(fineSetupList);
    		// Each report is stamped with a fixed BIC and the current time from
    		// createdDateAndTime.
    		finesReportTO.setBic("SBZAZAJJ");
    		finesReportTO.setCreatedDateAndTime(createdDateAndTime());
		}
		return finesReportTO;
	}

	public void setFinesReportTO(MyFinesSetUpListTO finesReportTO) {
		this.finesReportTO = finesReportTO;
	}

	public Map<String, String> getNumbersMap() {
		return numbersMap;
	}

	public void setNumbersMap(Map<String, String> numbersMap) {
		this.numbersMap = numbersMap;
	}

    public static Map<String, String> getReverseStatusMap() {
		return reverseStatusMap;
	}

	public static void setReverseStatusMap(Map<String, String> reverseStatusMap) {
		MyFinesSetupSearchListView.reverseStatusMap = reverseStatusMap;
	}

	public MyFinesSetUpTO getFinesDetailTO() {
		return finesDetailTO;
	}

	public void setFinesDetailTO(MyFinesSetUpTO finesDetailTO) {
		this.finesDetailTO = finesDetailTO;
	}

	public Set<String> getNumbers() {
		return numbers;
	}

	public void setNumbers(Set<String> numbers) {
		this.numbers = numbers;
	}

	public Set<String> getNames() {
		return names;
	}

	public void setNames(Set<String> names) {
		this.names = names;
	}

	public BillerAggregatorTO getAggregatorTO() {
		return aggregatorTO;
	}

	public void setAggregatorTO(BillerAggregatorTO aggregatorTO) {
		this.aggregatorTO = aggregatorTO;
	}

	public String getFinesId() {
		return finesId;
	}

	public void setFinesId(String finesId) {
		this.finesId = finesId;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public void initializeAndLayoutComponents() {
		// initialize must run first because initializeListeners attaches to the type combo box
		// that the layout creates.
		initialize();
		initializeListeners();
	}

    public void initializeListeners() {
        getTypeCmbox().addItemListener(new ItemListener () {
            public void itemStateChanged(ItemEvent e) {
            	SBCheckBoxInSBJComboBoxFinesSetup box = (SBCheckBoxInSBJComboBoxFinesSetup) e.getSource();
            	// Sets the tooltip from the current selection: the three known combinations get
            	// their long description from toolTipMap, e.g. "BRN, SA ID" gives the combined
            	// description, and any other selection shows its own text.
            	String type = box.getSelectedItemsString();
                if(type.trim().equalsIgnoreCase(BRN)){
               	getTypeCmbox().setToolTipText(toolTipMap.get(type.trim()));
                }
               else if(type.trim().equalsIgnoreCase(SAID)){
            	   getTypeCmbox().setToolTipText(toolTipMap.get(type.trim()));
               }
              else if(type.trim().equalsIgnoreCase(BRNSAID)){
            	  getTypeCmbox().setToolTipText(toolTipMap.get(type.trim()));
              }
              else {
            	  getTypeCmbox().setToolTipText(type.trim());
              }
            }
        });
    }

    /**
     * Fetch Data from Backend
     */
	public Object fetchInitializationData() {
	 // All three lookups go in one request map; the two keyed with null need no query object, and
	 // only the setup list is scoped by the customer id.
	 Map<String, TransferObject> request = new HashMap<String, TransferObject>();
     Map<String, TransferObject> response = new HashMap<String, TransferObject>();
     MyFinesSetUpQueryTO myFinesSetUpQueryTO = new MyFinesSetUpQueryTO();
     myFinesSetUpQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
     request.put("fetchBillerCustListMyFines", myFinesSetUpQueryTO);

     request.put("fetchBillerDocumentTypes", null);
     request.put("fetchFinesSetUpStatus", null);

     // Each response key is handled only if present, so a missing entry leaves the earlier field
     // value in place.
     response = FlowFactory.getInstance().getFlowController().getTOs(request);
     if(response.containsKey("fetchBillerCustListMyFines") ){
       finesSetUpListTO = (MyFinesSetUpListTO) response.get("fetchBillerCustListMyFines");
     }
     if (response.containsKey("fetchBillerDocumentTypes")) {
    	aggregatorTO = (BillerAggregatorTO) response.get("fetchBillerDocumentTypes");
    	// setupDocumentTypes writes to typeCmbox directly, so the layout must already have created
    	// the combo box before this fetch runs.
    	setupDocumentTypes();
    	populateToolTips();
      }
     if (response.containsKey("fetchFinesSetUpStatus")) {
       MyFinesSetUpListTO setUpListTO = (MyFinesSetUpListTO) response.get("fetchFinesSetUpStatus");
       getAllFinesStatus(setUpListTO);
     }
       if(finesSetUpListTO != null) {
          setPaymentProfileListTO(finesSetUpListTO.getPaymentProfileListTO());
      }
       // Nothing is passed on; the loaded data stays in fields for setInitializationDataOnScreen
       // to use.
       return null;
	}

    public void setInitializationDataOnScreen(Object dataFromFetch) {
    	   // Ignores its argument and renders the cached finesSetUpListTO.
    	   populateDatainTable(finesSetUpListTO);

    }

	/**
	 * Builds both status maps from the returned status list; listTO must not be null. For each
	 * status only the first physical name is used, mapped to the logical name that
	 * RetrieveStatusUtility gives for it.
	 */
	private MyFinesSetUpListTO getAllFinesStatus(MyFinesSetUpListTO listTO){
	  allCustStatusList = listTO.getStatusList();

      if(allCustStatusList != null) {
         for (int i = 0; i < allCustStatusList.size(); i++) {
       	     InstructionStatusTO finesStatusTO = (InstructionStatusTO) allCustStatusList.get(i);
       	     String[] phyicalNames = finesStatusTO.getPhyicalNames();
       	     if (phyicalNames != null) {
             // only the first physical name of each status is mapped
             int j = 0;
             if (j < phyicalNames.length) {
	       		String statusCod = phyicalNames[j];
	       	    String intLogicalName = RetrieveStatusUtility.retrieveFineSetUpCustStatus("allMyFinesSetUpStatus", statusCod);
	       		statusMap.put(intLogicalName,phyicalNames[j]);
	       		reverseStatusMap.put(phyicalNames[j], intLogicalName);
	       	    }
       	     }
            }
		  }
      return listTO;

	}

	public void populateDatainTable(MyFinesSetUpListTO  listTO){

        // A null or empty list clears the table and shows the no-results message instead of
        // leaving old rows.
        if (listTO == null || listTO.getMyFinesSetUpTO() == null || listTO.getMyFinesSetUpTO().isEmpty()) {
        	scrollableTable.getSBTable3().setData(null);
        	setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	    else {
	   	    scrollableTable.getSBTable3().setData(populateRow(listTO.getMyFinesSetUpTO()));
		}
	}

	/**
	 * Turns each setup into one row keyed by the column names the table and filters use, and
	 * rebuilds the numbers, names and numbersMap lookups from the same list.
	 */
	protected List<Data> populateRow(List<MyFinesSetUpTO> list){

		List<Data> dataList = new ArrayList<Data>();
        Data newRow = null;
        numbers = new TreeSet <String>();
        numbersMap = new HashMap<String,String>();
        names = new TreeSet <String>();

        for (MyFinesSetUpTO finesSetUpTO : list) {
          newRow = new DataImpl();
          newRow.addValue("DocumentType", finesSetUpTO.getType());
          newRow.addValue("Number", finesSetUpTO.getNumber());
          newRow.addValue("Designation", finesSetUpTO.getName());
          newRow.addValue("Mechanism", finesSetUpTO.getSubmissionMechanism());
          // The status is looked up first under authorise status and action joined together, e.g.
          // "A" plus "C" gives "AC", and only if that key is absent under the authorise status
          // alone; if neither is mapped the cell is null.
          if(reverseStatusMap.containsKey(finesSetUpTO.getAuthoriseStatus().concat(finesSetUpTO.getAction())))
          {
          	newRow.addValue("Status", reverseStatusMap.get(finesSetUpTO.getAuthoriseStatus().concat(finesSetUpTO.getAction())));
          }
          else
          {
        	  newRow.addValue("Status", reverseStatusMap.get(finesSetUpTO.getAuthoriseStatus()));
          }
          numbers.add(finesSetUpTO.getNumber());
          numbersMap.put(finesSetUpTO.getNumber()+finesSetUpTO.getType(), finesSetUpTO.getType());
          // Null names are left out of the names set, but null numbers are still added.
          if(finesSetUpTO.getName() != null){
        	  names.add(finesSetUpTO.getName());
          }
          dataList.add(newRow);
        }
        return dataList;
    }
	public void notifyAction(String actionKey) {
		// Only a double-click is handled; it records the number and, if a setup matches both
		// number and type with exact case, the detail TO for the next screen.
		if ("DoubleClickAction".equalsIgnoreCase(actionKey)) {
			if (scrollableTable.getSBTable3() != null && scrollableTable.getSBTable3().getSelectedRow() >= 0) {
				String id = scrollableTable.getSBTable3().getValueAt(
						scrollableTable.getSBTable3().getSelectedRow(), "Number").toString();
				String type = scrollableTable.getSBTable3().getValueAt(
						scrollableTable.getSBTable3().getSelectedRow(), "DocumentType").toString();
				if (id != null && finesSetUpListTO != null && finesSetUpListTO.getMyFinesSetUpTO() != null) {
					// The id is stored even if no setup matches, in which case the detail TO keeps
					// its previous value.
					setFinesId(id);
					for (MyFinesSetUpTO tempTO : finesSetUpListTO.getMyFinesSetUpTO()) {
						if (tempTO.getNumber().equals(id) && tempTO.getType().equals(type)) {
							setFinesDetailTO(tempTO);
							break;
						}
					}
				}
			}
		}
	}

	public void initialize() {
        this.setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1).weightY(1).fillBoth().add(getMainPanel());
    }

    public SBPanel getMainPanel(){
        if(mainPanel == null) {
        	mainPanel = new SBPanel();
        	FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
    		// Four stacked rows: action buttons, search criteria, table and bottom buttons; the
    		// table's weight of 20 gives it most of any spare space.
    		helper.weightX(0).weightY(0).fillBoth().add(getBtnPanel()).newRow()
    		.weightX(1).weightY(1).fillHoriz().add(getSearchPnl()).newRow()
        	.weightX(20).weightY(20).fillBoth().add(getScrollableTable()).newRow()
        	.anchorE().weightX(1).weightY(1).fillNone().add(getBottomBtnPanel());
        }
        return mainPanel;
    }

    public SBPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new BorderLayout());
			btnPanel.add(getBtnHolderPanel(), BorderLayout.NORTH);
		}
		return btnPanel;
	}

	public SBPanel getBtnHolderPanel() {
		if (btnHolderPanel == null) {
			btnHolderPanel = new SBPanel();
			btnHolderPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			btnHolderPanel.add(getCreateDocumentBtn());
		}
		return btnHolderPanel;
	}

	public SBNavButton getCreateDocumentBtn() {
		if (createDocumentBtn == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("SelfAdminMyFinesSetupCreate");
			// The list passed with the button names the flow it is tied to.
			createDocumentBtn = new SBNavButton("Create", "INIcreateDocument", faps);
		}
		return createDocumentBtn;
	}

    public SBPanel getSearchPnl() {
        if(searchPnl == null) {
            searchPnl = new SBPanel();
            searchPnl.setBorder(new SBI18NTitledBorder("INIsearchDocument"));
            FluentGridBagHelper helper = new FluentGridBagHelper(searchPnl);
			helper.weightX(1).weightY(1).fillBoth().anchorW().add(getDocumentSearchPanel());
        }
        return searchPnl;
    }

    public SBPanel getDocumentSearchPanel() {
        if(documentSearchPanel == null) {
        	documentSearchPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(documentSearchPanel);
			// The criteria fields sit on the first row and the search and reset buttons on the row
			// below.
			helper.weightX(1).add(getSrchPnl()).newRow().add(getSearchResetPanel());
        }
        return documentSearchPanel;
    }

    public SBPanel getSrchPnl() {
        if(searchPanel == null) {
        	searchPanel = new SBPanel();

        	FluentGridBagHelper helper = new FluentGridBagHelper(searchPanel);
            StateAwareField type = new StateAwareField(
									    		"type", getTypeCmbox(),
										        false,
										        FillBehavior.NONE,
									            "INItype"
	        );

            StateAwareField number = new StateAwareField(
										    		"number", getNumberTxtField(),
										            false,
										            FillBehavior.NONE,
										            "INIdocumentNumber"
		    );

            StateAwareField name = new StateAwareField(
										    		"name", getNameTxtField(),
												    false,
												    FillBehavior.NONE,
												    "INItxtName"
	    	);

            StateAwareField filler1 = new StateAwareField(
									    		filler, new SBLabel(),
											    false,
											    FillBehavior.VERTICAL,
												""
		    );

            StateAwareField filler2 = new StateAwareField(
									    		filler, new SBLabel(),
											    false,
											    FillBehavior.VERTICAL,
												""
	    	);

            // The two spacer labels fill vertically, taking up space after the three criteria
            // fields.
            helper.weightX(1).weightY(1).fillBoth().add(type).
            add(number).add(name).add(filler1).add(filler2);
       }
        return searchPanel;
    }

    public SBCheckBoxInSBJComboBoxFinesSetup getTypeCmbox(){
        if(typeCmbox == null) {
           // Starts empty with NameCompare ordering; setupDocumentTypes replaces the entries after
           // the fetch.
           typeValueList = new TreeSet<ValueDisplayTextTO>(new NameCompare());
           typeCmbox = new SBCheckBoxInSBJComboBoxFinesSetup(typeValueList,toolTipMap);
           typeCmbox.setMinimumSize(new Dimension(220, HEIGHT));
           typeCmbox.setPreferredSize(new Dimension(220, HEIGHT));
           typeCmbox.setMaximumSize(new Dimension(220, HEIGHT));
           // Index -1 leaves nothing selected, so an untouched type box adds no type filter.
           typeCmbox.setSelectedIndex(-1);
           }

        return typeCmbox;
    }


    public void setupDocumentTypes(){
        // Without an aggregator this empty set stays in place and the combo box is reset to no
        // types.
        Set<String> documentType = new TreeSet<String>();

        //Get document type list
        typeValueList = new TreeSet<ValueDisplayTextTO>(new NameCompare());
        if (aggregatorTO != null) {
        	documentType = aggregatorTO.getDocumentList();
        }

      // Stores the existing Search criteria into a ValueDisplayTextTO, sorted by the set's comparator
         for (String type : documentType) {
        	 ValueDisplayTextTO searchCriteriaTypes = new ValueDisplayTextTO();
        	 searchCriteriaTypes.setDisplayText(type.trim());
        	 searchCriteriaTypes.setValue(type.trim());
        	 typeValueList.add(searchCriteriaTypes);

         }
         typeCmbox.resetObjs(typeValueList,false);
   }

   public void populateToolTips(){
	   toolTipMap.put(BRN,BRNTOOLTIP);
	   toolTipMap.put(SAID,SAIDTOOLTIP);
	   toolTipMap.put(BRNSAID,BRNSAIDTOOLTIP);
   }

    public SBTextField getNumberTxtField(){
      if(numberTxtField == null) {

    	  numberTxtField = new SBTextField();
          // Entry is limited to 13 characters; the name field below allows 35.
          numberTxtField.setMaxLength(13);
          numberTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
          numberTxtField.setSize(new Dimension(WIDTH, HEIGHT));
          numberTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
          numberTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
      }
      return numberTxtField;
    }

    public SBTextField getNameTxtField(){
      if(nameTxtField == null) {
         nameTxtField = new SBTextField();
         nameTxtField.setMaxLength(35);
         nameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
         nameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
         nameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
         nameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
         }

      return nameTxtField;
    }

	private SBPanel getSearchResetPanel() {
        if(searchResetPanel == null) {
         	searchResetPanel = new SBPanel();
        	FluentGridBagHelper helper = new FluentGridBagHelper(searchResetPanel);
            helper.weightX(1).weightY(1).add(getSearchBtn()).add(getResetBtn());
        }
        return searchResetPanel;
    }

    private SBI18NButton getSearchBtn() {
        if (searchBtn == null) {
            searchBtn = new SBI18NButton("INIsearch");
            searchBtn.setPreferredSize(new Dimension(95, 22));
            searchBtn.setMaximumSize(new Dimension(95, 22));
            searchBtn.setMinimumSize(new Dimension(95, 22));
            searchBtn.setSize(new Dimension(95, 22));
            searchBtn.addActionListener(
            	new ThreadedActionListener() {
                    // Runs first; returning false stops the search, and validateScreen leaves the
                    // error messages on screen.
                    public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
			            if (validateScreen(SEARCHFINESETUP)){
			        	  return true;
                        }
			            else {
			           	 return false;
                        }
		            }

                    // No backend work is done; the search only filters rows already in the table.
                    public Object performBackgroundTask(ThreadedActionContext actionContext) {
                        return actionContext;
                    }

                    public void updateScreen(ThreadedActionContext actionContext) {
                        super.updateScreen(actionContext);
                        // Filters are rebuilt from the current field values each time, and an
                        // empty result shows the no-results message in place of the previous ones.
                        getScrollableTable().getSBTable3().filter(getFilters());
                        if(getScrollableTable().getSBTable3().getRowCount() == 0){
                        	resetMessage();
                        	setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
                        }
                    }
               }
           );
        }
        return searchBtn;
    }

	/**
	 * Loads the setup list again for the current customer with a single query; used after
	 * returning from another screen.
	 */
	public MyFinesSetUpListTO getAllDetails(){
	    MyFinesSetUpQueryTO myFinesSetUpQueryTO = new MyFinesSetUpQueryTO();
        myFinesSetUpQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        return (MyFinesSetUpListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerCustListMyFines", myFinesSetUpQueryTO);
    }

	public boolean validateScreen(String action){

  	    // Only the search action is validated; every other action passes.
  	    if (SEARCHFINESETUP.equals(action)) {
		    resetMessage();
			// Any messages from the last validation are cleared first, so old errors do not stay
			// next to new ones.
			List<SBMessage> errorMessages = validateScreenElements();
			repaint();
			revalidate();

		    if (errorMessages.isEmpty()) {
		   	    return true;
			}
			else {
		   	    setMessages(errorMessages);
		   	    return false;
			}
		}
	    else
            return true;
    }
	
	/**
	 * Returns an empty list here, so search validation passes unless a subclass adds checks.
	 */
	protected List<SBMessage> validateScreenElements() {
	    return new ArrayList<SBMessage>();

    }

	public List getFilters(){
		List filters = new ArrayList();
		String filterCriteria = null;
		// Used as a prefix so matching ignores case and allows any leading text, e.g. typing "123"
		// gives "(?i).{0,}123", which matches a number such as "AB123".
		String regEx = "(?i).{0,}";
		List filtersCriteriaTypes = new ArrayList();
		String filterCriteriaTypes = null;
		// A blank or whitespace-only field adds no filter, but when it is used the untrimmed text
		// is passed to RegexUtility.quoteReplacement before it is appended.
		if (!"".equals(getNumberTxtField().getText().trim())) {
			filterCriteria = RegexUtility.quoteReplacement(getNumberTxtField().getText());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("Number")));
		}

		if (!"".equals(getNameTxtField().getText().trim())) {
			filterCriteria = RegexUtility.quoteReplacement(getNameTxtField().getText());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("Designation")));
		}
		// The combo box reports its checked types as one comma-separated string, e.g. "BRN, SA
		// ID", which is split into one filter per type; these are ORed so a row matching any
		// checked type passes.
		if (!"".equalsIgnoreCase(getTypeCmbox().getSelectedItemsString())) {
			filterCriteriaTypes = getTypeCmbox().getSelectedItemsString();
		        String[] splitType = filterCriteriaTypes.split(",");
				 for(String valueType:splitType){
					 filtersCriteriaTypes.add(RowFilter.regexFilter(regEx + valueType.trim(), getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("DocumentType")));
				 }

        filters.add(RowFilter.orFilter(filtersCriteriaTypes));
		}

		// An empty list means no criteria are set; notifyReturn relies on this to skip filtering.
		return filters;
	}

	public SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(95, 22));
            resetBtn.setMaximumSize(new Dimension(95, 22));
            resetBtn.setMinimumSize(new Dimension(95, 22));
            resetBtn.setSize(new Dimension(95, 22));
            resetBtn.addActionListener(
    		    new ActionListener() {
            	    public void actionPerformed(ActionEvent actionEvnt) {
                        reset();
                    }
                }
            );
        }
        return resetBtn;
    }

    public SBScrollableTable3 getScrollableTable(){
    	 if (scrollableTable == null) {
         SBTable3 table = new SBTable3
         (Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_documentTable.xml")){
      	   @Override
      	   public String getToolTipText(MouseEvent toolTip) {
            String tip = null;
            Point point = toolTip.getPoint();
            int colIndex = columnAtPoint(point);
             int realColumnIndex = convertColumnIndexToModel(colIndex);
            if (realColumnIndex == getTableModel().getColumnDefinitionIndex("DocumentType"))
            {
            tip = super.getToolTipText(toolTip);
             }
            else {
               tip = super.getToolTipText(toolTip);
            }
            return tip;
         }

      };
      scrollableTable = new SBScrollableTable3(table);
      // Each selection change updates whether export and print can be used.
      scrollableTable.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

  		@Override
  		public void valueChanged(ListSelectionEvent arg0) {
  			updateButtonState();
  		}

  		});
        }
        return scrollableTable;
    }

    private void updateButtonState() {
    	// The selection listener can fire before the bottom button panel exists; export and print
    	// are created together in getBottomBtnPanel, so checking one is enough.
    	if (exportButton == null) {
    		return;
    	}
    	SBTable3 table = getScrollableTable().getSBTable3();
    	if (table.getSelectedRowCount() <= 0) {
    		exportButton.setEnabled(false);
    		printButton.setEnabled(false);
    		return;
    	} else {
    		exportButton.setEnabled(true);
    		printButton.setEnabled(true);
    	}
    }

    public SBPanel getBottomBtnPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.add(getExportBtn()).
			add(getImportBtn()).
		    add(getPrintBtn());
		}
		return buttonPanel;
	}

	private SBNavButton getExportBtn() {
		if (exportButton == null) {
			exportButton = new SBNavButton("export", "INIexport");
			exportButton.setPreferredSize(new Dimension(100, 22));
			// Export and print start disabled and are enabled only while at least one row is
			// selected.
			exportButton.setEnabled(false);
		}
		return exportButton;
	}

	private SBNavButton getPrintBtn() {
		if (printButton == null) {
			printButton = new SBNavButton("print", "INIprintBankRole");
			printButton.setPreferredSize(new Dimension(100, 22));
			printButton.setEnabled(false);
		}
		return printButton;
	}

	private SBNavButton getImportBtn() {
		if (importButton == null) {
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfAdminMyFinesSetupImport");
			importButton = new SBNavButton("import", "INIimport", faps);
			importButton.setPreferredSize(new Dimension(100, 22));
		}
		return importButton;
	}

    /**
     * Clears the criteria and rebuilds the table from the cached list without a backend call, then
     * removes any filter, column reordering and sort left by earlier searches.
     */
    protected void reset() {
	      resetMessage();
	      clearDataFromComponent(getSrchPnl().getComponents());
	      getScrollableTable().getSBAbstractTable3().removeAllRows();
	      populateDatainTable(finesSetUpListTO);
	      getScrollableTable().getSBAbstractTable3().resetColumnOrder();
	      getScrollableTable().getSBAbstractTable3().clearFilter();
	      getScrollableTable().getSBAbstractTable3().resetSort();
	      getScrollableTable().updateUI();
    }

    private void clearDataFromComponent(Component[] components) {
		// Each StateAwareField is unwrapped to its input component first, so the type checks below
		// see the field itself; nested panels are cleared by recursion.
		for (Component component: components) {
			if (component instanceof StateAwareField) {
				component = ((StateAwareField) component).getComponent();
			}
			if (component instanceof SBTextField) {
				((SBTextField) component).setText("");
			}
			else if(component instanceof SBJComboBox) {
				((SBJComboBox) component).setSelectedIndex(-1);
			}
			else if(component instanceof SBIntegerFormattedField) {
				((SBIntegerFormattedField) component).setText("");
			}
			else if(component instanceof SBAmountFormattedField) {
				((SBAmountFormattedField) component).setText("");
			}
			else if(component instanceof SBCheckBoxInSBJComboBoxFinesSetup){
	 			((SBCheckBoxInSBJComboBoxFinesSetup) component).resetObjs(typeValueList,false);
			}
			else if(component instanceof SBPanel) {
				clearDataFromComponent(((SBPanel) component).getComponents());
			}
		 }
     }

	public void notifyReturn(String actionKey) {
		// Reloads from the backend, since the called screen may have created or changed setups.
		finesSetUpListTO = getAllDetails();
        populateDatainTable(finesSetUpListTO);
        // After an export the user's sort order is kept; any other return resets it.
        if(!"export".equalsIgnoreCase(actionKey)){
           getScrollableTable().getSBAbstractTable3().resetSort();
        }
        // Filters are applied again only when some criterion is filled in, so the reloaded table
        // shows the same subset the user last searched for.
        if (!getFilters().isEmpty()) {
            getScrollableTable().getSBTable3().filter(getFilters());
        }
	}
    
    /**
     * Formats the current time as year/month/day, 24-hour time and zone name in the
     * Africa/Johannesburg time zone, whatever the JVM default zone is.
     */
    public String createdDateAndTime()
    {
    //Creating a formatter for the South African date and time
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss zzz");
    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

    //Formatting the current date and time into a string
    return sdf.format(new Date());
    }
}
