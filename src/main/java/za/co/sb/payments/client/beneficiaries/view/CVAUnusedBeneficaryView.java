/*
 * Shows a paged, lazily loaded table of the current customer's unusable beneficiaries, with Export
 * and Print buttons. The constructor builds the layout. fetchInitializationData then reads the
 * customer's "Beneficiary" banking-service attribute into resultTO and loads the first data.
 * setInitializationDataOnScreen adds a status text and a display name to each row, fills the
 * table, enables the buttons only when there are rows, and derives the pay-alert flag from
 * resultTO, so the fetch must run first. On print or export, notifyAction rebuilds
 * counterPartyListTO from every table row, and print also logs an audit entry. The notify-return
 * pair reloads and decorates the rows the same way.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.AgreementQueryTO;
import za.co.sb.payments.beneficiary.to.BankingServiceAttributeTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryQueryTO;
import za.co.sb.payments.beneficiary.to.CounterPartyDetailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;

public class CVAUnusedBeneficaryView extends SBPanel implements ScreenComponent, PagingTableOwner {

	private static final long serialVersionUID = -1690091173696428908L;

	/**
	 * Converts the counterparty detail list into BeneficiaryDetailTO objects during print and
	 * export; one MapStruct instance is shared by all views.
	 */
	private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers
            .getMapper(BeneficiaryServiceMapper.class);
	
    private SBScrollableLazyTable    scrollableTable;
    private SBNavButton              exportBtn                               = null;
    private SBNavButton              printBtn                                = null;
    /**
     * Classpath resource describing the table, opened through the context class loader in
     * getScrollableTable.
     */
    private static final String      UNLINKED_UNUSED_TABLE_DESCRIPTOR        = "pay_CVAUnsedBeneficiary.xml";
    private SBPanel                  btnPanel                               = null;
    /**
     * Replaced with a new object on every print or export action, then read through its getter.
     */
    private CounterPartyListTO       counterPartyListTO						= null;
    private SBI18NTitledBorder       unusableDebtorList						= new SBI18NTitledBorder("PAY_INIunuseableBeneficiarieList");
    private String                   counterPartyName                        = null;
    private String                   beneficiaryName                        = null;
    /**
     * Set from the selected row's EntityKey column when the "BeneficiaryDetails" action fires.
     */
    private Long					 selectedBeneficiaryKey					= null;
    /**
     * Cleared at the start of each print or export; notifyReturn shows the export success message
     * only once something has set it again through setDummyPath.
     */
    private String 					 dummyPath								= null;	
    /**
     * Starts as an empty object and is replaced only when the service-attribute response contains
     * its key; its value is compared with "T" to decide pay alerts.
     */
    private BankingServiceAttributeTO resultTO = new BankingServiceAttributeTO();
    /**
     * True only when the service attribute is "T" and the user holds the pay-alert permission;
     * recomputed on each initial load.
     */
    public boolean payAlertAllowedServiceAtt;
    /**
     * The print audit entry is written only while this equals "UnusedBeneficiary", ignoring case.
     */
    public String unusedBeneficiary = "UnusedBeneficiary";
    public static final Long            MSG_CATEGORY_PRINTED                 =1800019L;
    
    /**
     * One query object is reused for every page request; getFilters overwrites its customer key
     * each time.
     */
    private BeneficiaryQueryTO queryTO = new BeneficiaryQueryTO();
   
    
    /**
     * Building the layout here creates both buttons, which setInitializationDataOnScreen later
     * uses directly through their fields.
     */
    public CVAUnusedBeneficaryView() {
        initialize();
    }
    
   
    public void initialize() {
        setLayout(new GridBagLayout());

        setBorder(unusableDebtorList);

        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
        // The table gets vertical weight 0.9 and the button row 0, so the table takes nearly all
        // extra height.
        fluentGridBagHelper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(0.9f).anchorNW().add(getScrollableTable());
        fluentGridBagHelper.x(0).y(1).insets(5, 10, 5, 10).anchorNW().weightX(1f).weightY(0).fillHoriz().add(getbtnPanel());
    }

    public SBScrollableLazyTable getScrollableTable() {
        if (scrollableTable == null) {
            // Passing this as the PagingTableOwner lets the table call back for the model key, the
            // filters and the pre-parse step.
            scrollableTable = new SBScrollableLazyTable(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(UNLINKED_UNUSED_TABLE_DESCRIPTOR), this);
        }
        return scrollableTable;
    }
    
    public SBPanel getbtnPanel() {
        if (btnPanel == null) {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(btnPanel);
            // Export's weightX of 1 with a north-east anchor pushes both buttons to the right
            // edge; Print has weight 0.
            fluentGridBagHelper.x(0).y(0).insets(5, 5, 5, 5).anchorNE().weightX(1.0f).weightY(0).addSimpleField("Export", getExportBtn(), false, FillBehavior.NONE, null);
            fluentGridBagHelper.x(1).y(0).insets(5, 5, 5, 5).anchorNE().weightX(0).weightY(0).addSimpleField("Print", getPrintBtn(), false, FillBehavior.NONE, null);
           
        }
        return btnPanel;
    }
    
    public SBNavButton getExportBtn() {
        if (exportBtn == null) {
            // The "export" action key is what notifyAction compares against.
            exportBtn = new SBNavButton("export", "PAY_INIexport");
        }
        return exportBtn;
    }

    public SBNavButton getPrintBtn() {
        if (printBtn == null) {
            printBtn = new SBNavButton("print", "INIprint");
        }
        return printBtn;
    }

    
    @Override
    public Object fetchInitializationData() {
        // Asks for the customer's attribute value on the "Beneficiary" service; the result later
        // decides payAlertAllowedServiceAtt.
        AgreementQueryTO agreementQueryTO = new AgreementQueryTO();
    	agreementQueryTO.setBankingService("Beneficiary");
    	
    	Map<String, TransferObject> request = new HashMap<>();
    	Map<String, TransferObject> response = new HashMap<>();

    	request.put("serviceAttributeValueForCustomer", agreementQueryTO);

    	response = FlowFactory.getInstance().getFlowController().getTOs(request);

    	// If the response lacks the key, resultTO keeps its earlier value, which is the empty
    	// default on first load.
    	if(response.containsKey("serviceAttributeValueForCustomer")){
    	resultTO = (BankingServiceAttributeTO)response.get("serviceAttributeValueForCustomer");

    	}
        // The returned data is the object the framework later passes to
        // setInitializationDataOnScreen.
        return getScrollableTable().loadInitialData();
    }

    @Override
    public void initializeAndLayoutComponents() {
    }

    @Override
	public void notifyAction(String action) {
        // Clears any earlier message before handling each action.
        resetMessage();
        
        if(("print".equals(action))||("export".equals(action))) {
            this.setDummyPath(null);
            List< CounterPartyDetailTO> counterPartyDetailListTO = new ArrayList<CounterPartyDetailTO>();
            
            counterPartyListTO = new CounterPartyListTO();
            // Walks only the rows the table currently holds and turns each one back into a
            // transfer object.
            int noOfRows  = getScrollableTable().getTable().getRowCount();
            for(int i=0;i<noOfRows;i++){
                Data data = getScrollableTable().getTable().getDataForRow(i);
                // the row's beneficiary, each value under its own name
                CounterPartyDetailTO counterPartyDetailTO = (CounterPartyDetailTO) new BeneficiaryDetailTO().returnInstanceFromData(data);
                // CreationDate holds milliseconds since the epoch as text, so "0" becomes 1
                // January 1970 UTC; a non-numeric or missing value makes the Long constructor
                // throw.
                counterPartyDetailTO.setCreationDate(new Date(new Long(data.getValue("CreationDate")).longValue()));
                // StatusDesc was added to each row when the data was put on screen.
                counterPartyDetailTO.setStatusDesc(data.getValue("StatusDesc"));
                counterPartyDetailListTO.add(counterPartyDetailTO);
            }

            CounterPartyListTO resultBic = (CounterPartyListTO)FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");
            // A null or empty BIC from the report-logo model falls back to the fixed value
            // "SBLOGO".
            if (resultBic.getBic()!= null && !resultBic.getBic().isEmpty()) {
            	counterPartyListTO.setBic(resultBic.getBic());
            } else {
            	counterPartyListTO.setBic("SBLOGO");
            }
            counterPartyListTO.setCounterPartyList(new ArrayList< CounterPartyDetailTO>());
        	counterPartyListTO.setCounterPartyList(counterPartyDetailListTO);
        	
        	// set the mapped BeneficiaryDetailTO object to unused beneficiary list object 
            List<BeneficiaryDetailTO>  unusedBeneficiaries= BENEFICIARY_SERVICE_MAPPER.mapServiceCounterPartyDetailTO(counterPartyListTO.getCounterPartyList());
            counterPartyListTO.setUnUsedBeneficiaryList(unusedBeneficiaries);
            
            // Export only builds the list; print also records an audit trail entry under
            // MSG_CATEGORY_PRINTED.
            if("print".equals(action)){
            	BeneficiaryCRUDTO beneficiaryCRUDTO = new BeneficiaryCRUDTO();
            	
            	
            	if(unusedBeneficiary!=null && unusedBeneficiary.equalsIgnoreCase("UnusedBeneficiary")){
            		
                	beneficiaryCRUDTO.setSupportText("print audit trail");
                	beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_PRINTED);
                	beneficiaryCRUDTO.setEntityName("Unusable beneficiaries");
                	FlowFactory.getInstance().getFlowController().getTO("beneficiaryLogAuditTrailPrint",beneficiaryCRUDTO);
            	}
            }
        	
        	
        }
        if("BeneficiaryDetails".equals(action)) {
        	// Uses the field directly; the constructor has already created the table, so it is not
        	// null.
        	int key = scrollableTable.getTable().getSelectedRow();
   			 Data data = scrollableTable.getTable().getDataForRow(key);
   	   		// EntityKey is parsed as a Long; a non-numeric value throws NumberFormatException.
   	   		setSelectedBeneficiaryKey(Long.valueOf(data.getValue("EntityKey")));
   	   		
   	   		setBeneficiaryName(data.getValue("CounterPartyName"));
        }
    }
    
    @Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
    	List<Data> unusedList = new ArrayList<>();
        // Raw cast: the elements are really Data rows, cast one by one below.
        List<BeneficiaryDetailTO> unusedBeneficiaryList = (List) dataFromFetch; 
        String statusValue = null;
        if (unusedBeneficiaryList != null && unusedBeneficiaryList.size() > 0) {
		    Iterator<BeneficiaryDetailTO> iterator = unusedBeneficiaryList.iterator();
		    
			while (iterator.hasNext()) {
				 Data data = (Data)iterator.next();
				 
				 // Action "N" gets an entity-status text; any other action gets a text built from
				 // both the action and AuthoriseStatus.
				 if ("N".equals(data.getValue("Action"))) {
					statusValue = Internationalizer.getInstance().retreiveEntityStatus(
							data.getValue("Action"));
				} else {
					statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(
							data.getValue("Action"), data.getValue("AuthoriseStatus"));
				}
				 data.addValue("StatusDesc",statusValue);
				 
				 // For individuals (EntityType "I", any case) with a surname, the shown name
				 // becomes "Surname, Name": Surname "Smith" and CounterPartyName "Jane" give
				 // "Smith, Jane".
				 if(data.getValue("EntityType")!=null && data.getValue("EntityType").equalsIgnoreCase("I") && data.getValue("Surname")!=null) {
					 
					 data.addValue("CounterPartyName", 
	                            data.getValue("Surname") + ", " + data.getValue("CounterPartyName")); 
				 }
	             unusedList.add(data);
			}
        }
        // An empty list is still passed on, so an earlier set of rows is replaced.
        getScrollableTable().setInitialDataOnTable(unusedList);

        // Export and print are enabled only when at least one row came back.
        if (unusedBeneficiaryList != null && unusedBeneficiaryList.size() >0){
        	exportBtn.setEnabled(true);
        	printBtn.setEnabled(true);
        }else{
            	exportBtn.setEnabled(false);
            	printBtn.setEnabled(false);
            }
            
            
        
        // Relies on resultTO having been filled by fetchInitializationData earlier in the same
        // load.
        if ("T".equalsIgnoreCase(resultTO.getValue()) && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsBeneficiaryPayAlerts")) {
        	this.payAlertAllowedServiceAtt=true;
		} else {
			this.payAlertAllowedServiceAtt=false;
		}
        if(getUnusedBeneficiary()!=null&&getUnusedBeneficiary().equalsIgnoreCase("UnusedBeneficiary")){
        	this.setUnusedBeneficiary("UnusedBeneficiary");
       }
        
    }
     
    public CounterPartyListTO getCounterPartyListTO() {
		return counterPartyListTO;
	}


	public void setCounterPartyListTO(CounterPartyListTO counterPartyListTO) {
		this.counterPartyListTO = counterPartyListTO;
	}

    
    
	public String getCounterPartyName() {
		return counterPartyName;
	}


	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}


	public void setSelectedBeneficiaryKey(Long selectedBeneficiaryKey) {
		this.selectedBeneficiaryKey = selectedBeneficiaryKey;
	}


	public Long getSelectedBeneficiaryKey() {
		return selectedBeneficiaryKey;
	}


	public String getBeneficiaryName() {
		return beneficiaryName;
	}


	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}


	public String getDummyPath() {
		return dummyPath;
	}


	public void setDummyPath(String dummyPath) {
		this.dummyPath = dummyPath;
	}
	
	/**
	 * After an export returns with a known path, shows an information message that carries the
	 * path as its parameter.
	 */
	public void notifyReturn(String action) {
		if ("exportId".equals(action) && getDummyPath() != null) {
			String[] messageParams = {getDummyPath()};
			SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGunusableBeneficiarieslistSuccessfullyExported", messageParams);
			setMessage(message);
		}
	}


    @Override
	public Object fetchNotifyReturnData(String notifyReturn) {
		// Reloads the table's first data, which setNotifyReturnDataOnScreen then decorates.
		super.fetchNotifyReturnData(notifyReturn);
		return getScrollableTable().loadInitialData(); 
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// Repeats the row decoration and button enabling of the initial load but leaves
		// payAlertAllowedServiceAtt unchanged.
		super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
    	List<Data> unusedList = new ArrayList<>();
        List<BeneficiaryDetailTO> unusedBeneficiaryList = (List) dataFromFetch; 
        String statusValue = null;
        if (unusedBeneficiaryList != null && unusedBeneficiaryList.size() > 0) {
		    Iterator<BeneficiaryDetailTO> iterator = unusedBeneficiaryList.iterator();
		    
			while (iterator.hasNext()) {
				 Data data = (Data)iterator.next();
				 
				 if ("N".equals(data.getValue("Action"))) {
					statusValue = Internationalizer.getInstance().retreiveEntityStatus(
							data.getValue("Action"));
				} else {
					statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(
							data.getValue("Action"), data.getValue("AuthoriseStatus"));
				}
				 data.addValue("StatusDesc",statusValue);
				 
				 if(data.getValue("EntityType")!=null && data.getValue("EntityType").equalsIgnoreCase("I") && data.getValue("Surname")!=null) {
					 
					 data.addValue("CounterPartyName", 
	                            data.getValue("Surname") + ", " + data.getValue("CounterPartyName")); 
				 }
	             unusedList.add(data);
			}
        }
        getScrollableTable().setInitialDataOnTable(unusedList);

        if (unusedBeneficiaryList != null && unusedBeneficiaryList.size() >0){
        	exportBtn.setEnabled(true);
        	printBtn.setEnabled(true);
        }else{
            	exportBtn.setEnabled(false);
            	printBtn.setEnabled(false);
            }

		
	}

	public boolean isPayAlertAllowedServiceAtt() {
		return payAlertAllowedServiceAtt;
	}


	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt) {
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}


	public String getUnusedBeneficiary() {
		return unusedBeneficiary;
	}


	public void setUnusedBeneficiary(String unusedBeneficiary) {
		this.unusedBeneficiary = unusedBeneficiary;
	}


	@Override
	public ListQueryTransferObject getListTransfertObjectForPagingTable() {
		
		// The paging table calls this for each page request.
		return getFilters();
	}
	
	private ListQueryTransferObject getFilters() {
		// The customer id is read from the current flow context on every call, so the query always
		// follows the active customer.
		queryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext()
				.getCustomerId());
		return queryTO;
	}


	@Override
	public String getModelKeyForPagingTable() {
		
		// The model key the lazy table uses to fetch each page of rows.
		return "fetchUnusedBeneficiaryOptimized";
	}


	@Override
	public List<Data> preParseDataForPagingTable(List<Data> dataList) {
		// Rows pass through unchanged; status and name decoration happen when data is put on
		// screen.
		return dataList;
	}
}
