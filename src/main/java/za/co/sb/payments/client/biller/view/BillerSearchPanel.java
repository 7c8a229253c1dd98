/*
 * Builds the biller search area that sits above a biller results table: a simple or an advanced
 * criteria panel is shown over a shared row holding Search, Reset and a link that toggles between
 * the two panels. Search loads the biller list through the flow controller and turns each biller
 * with one of four status codes into a table row. It then applies the regex row filters that
 * getFilters builds from whichever panel is showing. Reset reloads the list view's data, queues a
 * clearing of every field and filter, and returns to the simple panel. Switching to the advanced
 * panel also fetches the biller statuses, which fill two status comboboxes and two static lookup
 * maps shared by every instance.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.RowFilter;
import javax.swing.SwingUtilities;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.biller.to.InstructionStatusTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * Search panel for billers. It switches between a simple and an advanced search panel,
 * loads the biller list on search and filters the biller table by the entered criteria.
 */
public class BillerSearchPanel extends SBPanel {

	//Panel components
    private boolean simple = true;
    /**
     * Built lazily by getAdvSrchPnl and set back to null by showSimple, so each switch to the
     * advanced view starts from a new panel with empty fields.
     */
    private BillerAdvancedSearchPanel advSrchPnl = null;
    /**
     * Built lazily by getSmplSrchPnl and set back to null by showAdvanced, so returning to the
     * simple view gives a new panel with empty fields.
     */
    private BillerSimpleSearchPanel smplSrchPnl = null;
    private SBJComboBox entityStatusCmbox = null;
    private SBJComboBox billerStatusCmbox = null;
    private SBI18NLabel surnameLabel = null;
    private SBTextField surnameTextField = null;
    private SBTextField rrsTxtField = null;
    /**
     * Preferred and maximum width in pixels for most fields here; several fields allow a smaller
     * minimum of 140 or 160 so they can shrink.
     */
    private static final int WIDTH = 200;
    /**
     * Created with no items by its getter; any profiles must be added by a caller.
     */
    SBJComboBox paymentProfileCmbox = null;
	private static final int HEIGHT = 22;
	/**
	* Table column key of the biller name
	*/
	
	public static final String BILLER_NAME = "BillerName";
	/**
	* Table column key of the CDI number
	*/
	public static final String CDI_NUMBER = "CdiNumber";
	/**
	* Table column key of the category
	*/
	public static final String CATEGORY = "Category";
	
	
	/**
	 ** To set a Biller Status Combo Button.
	 * @param billerStatusCmbox The billerStatusCmbox to set.
	 *
	 */
	public void setBillerStatusCmbox(SBJComboBox billerStatusCmbox) {
		// Replaces the combobox that getBillerStatusCmbox would otherwise build;
		// getAllBillerStatus adds its status names to whichever instance this field holds.
		this.billerStatusCmbox = billerStatusCmbox;
	}
	private SBI18NLabel billerNameLbl = null;
	private SBTextField billerNameTxtField = null;
	private SBTextField accountNumberIbanTxtField = null;
	private SBTextField billerTxtField = null;
	private SBTextField descriptionTxtField = null;
	private SBTextField sortCodeTxtField = null;
	private SBJComboBox countryCmbox = null;
	private SBI18NLabel rrsLbl = null;
	private SBTextField cdiNumberTxt = null;
	private SBI18NButton searchBtn = null;
	private SBI18NButton resetBtn = null;
	private SBI18NHyperLink searchOptions = null;
	private SBTextField billerIdTxt =null;
	private SBPanel btnHolderPanel = null;
	private SBPanel mainPanel = null;
	/**
	 * Supplied by the list view in the constructor; search, reset and getFilters all read its
	 * SBTable3 and column definitions, so it must be set before any of them run.
	 */
	private SBScrollableTable3 table = null;
	
	/**
	* All biller statuses fetched for the status search criteria.
	*/

	private List allStatusList = null;

	/**
	* Maps a physical biller status to its logical name.
	*/

	private static Map<String, String> reverseStatusMap = new HashMap<String, String>();
	
	/**
	 * Maps a logical status name to its physical code, the inverse of reverseStatusMap; both maps
	 * are static, so every panel instance shares them and a later status fetch overwrites entries
	 * with the same key.
	 */
	private static Map<String, String> statusMap = new HashMap<String, String>();
	private BillerSearchListView listView;
	
	/**
	 * Holds the list loaded by the most recent search; each click of Search replaces it.
	 */
	BillerListTO billerListTO = null;
	
	/**
	 * A Database validation rule with this upload type and a history flag of Y qualifies for the
	 * view-link check in populate.
	 */
	private static final String DATABASE_TYPE_ONLINE = "Online";
	/**
	 * A qualifying rule whose database status equals this text, ignoring case, gets the view link
	 * only if its upload is under a day old; a missing or different status gets it regardless of
	 * age.
	 */
	private static final String DATABSE_STATUS_PROCESSED = "Processed:Please check audit report";
	
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	
	
    /**
     * Starts as the localized "all" value; no code in this class assigns it again, so the getter
     * always returns that value.
     */
    private String selectedBillerType= Internationalizer.getInstance().retrieveValue("INIall");
	
	/**
	 ** Returns the table that displays the biller search results
	 * 
	 * @return The biller table.
	 *
	 */
	public SBScrollableTable3 getTable() {
		return table;
	}

	/**
	 ** To set the table 
	 * @param table
	 *
	 */
	public void setTable(SBScrollableTable3 table) {
		this.table = table;
	}
	/**
	 ** Takes the biller table from the list view and builds the panel
	 *
	 */
	//Constructor
	public BillerSearchPanel(BillerSearchListView listView){
		   this.listView = listView;
		   // The table is set before initialize because the search and reset buttons built there
		   // fill, filter and clear this table.
		   this.setTable(listView.getBillTable());
		   initialize();
	}
	
	private void initialize(){
	    FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Stretches the search area across both axes of this panel, anchored to the west.
        helper.weightX(1.0f).weightY(1.0f).fillBoth().anchorW().add(getBillerPanel());
	}
	
	/**
	 ** Providing the look and feel of the Panel
	 * @return the panels which need to be displayed along with the table
	 *
	 */
	public SBPanel getBillerPanel(){
		// Creates a new main panel on every call; showSimple and showAdvanced add and remove
		// children of whichever panel this field last held.
		mainPanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
		// Starts in simple mode, matching the initial value of simple, with the button row placed
		// on the next grid row.
		helper.weightX(1.0f).add(getSmplSrchPnl()).newRow().add(getBtnHolderPanel());
		return mainPanel;
	}
	
	/**
	 ** to get the selected biller type
	 * @return the selected biller type
	 *
	 */

	public String getSelectedBillerType() {
		return selectedBillerType;
	}

	/**
	 ** get the Biller Name text field.
	 * @return Biller Name text field
	 *
	 */
	
	public SBTextField getBillerNameTxtField() {
		// Built once on first call and cached, so text typed into it stays until reset clears it;
		// the field keeps WIDTH but may shrink to 160 pixels.
		if (billerNameTxtField == null) {
			billerNameTxtField = new SBTextField("billerNameTxtfield");
			billerNameTxtField.setPreferredSize(new Dimension(WIDTH,HEIGHT));
			billerNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			billerNameTxtField.setMinimumSize(new Dimension(160, HEIGHT));
			billerNameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return billerNameTxtField;
	}
	
	/**
	 ** get the Acc Number Or IBan text field.
	 * @return Acc Number Or IBan text field
	 *
	 */
	
	public SBTextField getAccountNumberIbanTxtField() {
		if (accountNumberIbanTxtField == null) {
			accountNumberIbanTxtField = new SBTextField("accountNumberIbanTxtfield");
			accountNumberIbanTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			accountNumberIbanTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			accountNumberIbanTxtField.setMinimumSize(new Dimension(160, HEIGHT));
			accountNumberIbanTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			

		}
		return accountNumberIbanTxtField;
	}
	
	/**
	 ** get the Biller text field.
	 * @return Biller text field
	 *
	 */
	public SBTextField getBillerTxtField()	 {
		if (billerTxtField == null) {
			billerTxtField = new SBTextField("billerTxtField");
			billerTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			billerTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			billerTxtField.setMinimumSize(new Dimension(160, HEIGHT));
			billerTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			
		}
		return billerTxtField;
	}
	
	/**
	 ** get the Description text field.
	 * @return Description text field
	 *
	 */
	public SBTextField getDescriptionField() {
		if (descriptionTxtField == null) {
			// The minimum width here equals WIDTH, unlike the name and account fields, so this
			// field does not shrink.
			descriptionTxtField = new SBTextField("bankNameTxtField");
			descriptionTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return descriptionTxtField;
	}
	
	/**
	 ** get the Sort Code text field.
	 * @return Sort Code text field
	 *
	 */
	public SBTextField getSortCodeTxtField() {
		if (sortCodeTxtField == null) {
			sortCodeTxtField = new SBTextField("sortCodeTxtfield");
			sortCodeTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			sortCodeTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			// The sort code field may shrink further than the name fields, down to 140 pixels.
			sortCodeTxtField.setMinimumSize(new Dimension(140, HEIGHT));
			sortCodeTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return sortCodeTxtField;
	}
	/**
	 ** get the country combobox filled with the country list
	 * @return country combobox
	 *
	 */
	public SBJComboBox getCountryCmbox(){
		if(countryCmbox == null){
			countryCmbox = new SBJComboBox(true);
			countryCmbox.setMinimumSize(new Dimension(160, HEIGHT));
			countryCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			countryCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			 // getCountryCmbox here returns the field just assigned rather than recursing, and
			 // setupCountryCombox fills it because it is still empty.
			 setupCountryCombox(CountryDetails.getInstance().getCountryList(),getCountryCmbox());
			 // Overrides the no-selection state that setupCountryCombox leaves, so the first
			 // country in the list starts selected.
			 countryCmbox.setSelectedIndex(0);
            }
		return countryCmbox;
	}
	
	/**
	 ** getting the Payment Profile combobox.
	 * @return the paymentProfileCmbox
	 *
	 */
	
	public SBJComboBox getPaymentProfileCmbox() {
        if (paymentProfileCmbox == null) {
            // Created with no items, unlike the country and entity boxes, which are filled in
            // their getters.
            paymentProfileCmbox = new SBJComboBox();
            paymentProfileCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            paymentProfileCmbox.setSize(new Dimension(WIDTH, HEIGHT));
            paymentProfileCmbox.setMinimumSize(new Dimension(140, HEIGHT));
            paymentProfileCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
         }
        return paymentProfileCmbox;
    }

	/**
	 ** get the  RRS  of the text field
	 * @return RRS
	 *
	 */
	public SBTextField getRRS() {
		if (rrsTxtField == null) {
			rrsTxtField = new SBTextField("rrsTxtField");
			rrsTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			rrsTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			rrsTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			rrsTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return rrsTxtField;
	}
	
	/**
	 ** get the Biller name label 
	 * @return The Biller Name Label.
	 *
	 */
	
	public SBI18NLabel getBillerNameLbl() {
		if (billerNameLbl == null) {
			billerNameLbl = new SBI18NLabel("INItxtName");
		}
		return billerNameLbl;
	}
	
	/**
	 ** get RRS label 
	 * @return SBI18NLabel
	 *
	 */
	public SBI18NLabel getRrsLbl() {
		if (rrsLbl == null) {
			rrsLbl = new SBI18NLabel("INIcin");
		}
		return rrsLbl;
	}
	/**
	 ** get Entity Status Combo box 
	 * @return SBJComboBox
	 *
	 */
	public SBJComboBox getEntityStatusCmbox() {
		if (entityStatusCmbox == null) {
			entityStatusCmbox = new SBJComboBox();
			entityStatusCmbox.setMinimumSize(new Dimension(160, HEIGHT));
			entityStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIentity"));
			entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIindividual"));
			// Starts with neither option chosen, the same -1 state that reset restores.
			entityStatusCmbox.setSelectedIndex(-1);
		}

		return entityStatusCmbox;
	}
	/**
	 ** get Surname Label 
	 * @return SBI18NLabel
	 *
	 */
	public SBI18NLabel getSurnameLabel() {
		if (surnameLabel == null) {
			surnameLabel = new SBI18NLabel("INIsurName");
		}
		return surnameLabel;
	}
	/**
	 ** get Surname TextField
	 * @return  SBTextField
	 *
	 */
	public SBTextField getSurnameTextField() {
		if (surnameTextField == null) {
			surnameTextField = new SBTextField("surnameTxtField");
			surnameTextField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			surnameTextField.setSize(new Dimension(WIDTH, HEIGHT));
			surnameTextField.setMinimumSize(new Dimension(160, HEIGHT));
			surnameTextField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return surnameTextField;
	}
	
	/**
	 ** setting the combox with country List
	 * @param countryTOList , countryCmbox
	 *
	 */
	public void setupCountryCombox(Collection<CountryTO> countryTOList,SBJComboBox countryCmbox) {		
		// Fills only an empty combobox, so repeated calls add no duplicate countries; the items
		// added are the CountryTO objects themselves.
		if (countryCmbox.getItemCount() <= 0) {
			Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				countryCmbox.addItem(iter.next());
			}
			// After filling, nothing is selected.
			countryCmbox.setSelectedIndex(-1);
		}
	}
	
	/**
	 ** validate tha range lower bound and upper bound
	 * @param lowerBound , upperBound
	 *
	 */
	
	public static boolean validateRange(String lowerBound, String upperBound) {
		// True only when upperBound sorts strictly after lowerBound ignoring case: ("a", "B")
		// gives true, while ("abc", "ABC") gives false because equal bounds compare as 0. Both
		// arguments must be non-null.
		if (upperBound.compareToIgnoreCase(lowerBound) > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 ** get Search button
	 * return SBI18NButton
	 *
	 */
	private SBI18NButton getSearchBtn() {
		if (searchBtn == null) {
			searchBtn = new SBI18NButton("INIsearch");
			// Search and Reset share a fixed 95 pixel width so the button row keeps its layout.
			searchBtn.setPreferredSize(new Dimension(95, HEIGHT));
			searchBtn.setMaximumSize(new Dimension(95, HEIGHT));
			searchBtn.setMinimumSize(new Dimension(95, HEIGHT));
			searchBtn.setSize(new Dimension(95, HEIGHT));
			
			// The setup and background steps pass the context through unchanged; loading, filling
			// and filtering all take place in updateScreen.
			searchBtn.addActionListener(new ThreadedActionListener() {
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext){
					return true;
				}
				
				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					return actionContext;
				}

				@Override
				 public void updateScreen(ThreadedActionContext actionContext) {
					// The full list is fetched again on every click; the criteria are not sent
					// with the request but applied afterwards as table filters.
					billerListTO = getAllDetails();
					 if(billerListTO!=null && billerListTO !=null){
							// Rows are replaced before filtering so the filters apply to the
							// freshly loaded data.
							getTable().getSBTable3().setData(populate(billerListTO));
							getTable().getSBTable3().filter(getFilters());
							// The no-match message appears only when some criterion was entered;
							// an empty table with no criteria just clears any earlier message.
							if ((getTable().getSBTable3().getRowCount() == 0) && !getFilters().isEmpty()) {
								BillerSearchPanel.this.resetMessage();
								BillerSearchPanel.this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,
										"gMSGnoMatchingResults"));
							}else{
								BillerSearchPanel.this.resetMessage();
							}
					  }
				  }
			});

		}
		return searchBtn;
	}
	/**
	 ** get Reset Button 
	 * @return  SBI18NButton
	 *
	 */
	private SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(95, HEIGHT));
			resetBtn.setMaximumSize(new Dimension(95, HEIGHT));
			resetBtn.setMinimumSize(new Dimension(95, HEIGHT));
			resetBtn.setSize(new Dimension(95, HEIGHT));
			resetBtn.addActionListener(new ThreadedActionListener() {
				// Reloads the list view first, then queues reset on the event thread; the Thread
				// object serves only as a Runnable whose run the queue calls, so no new thread is
				// started.
				public void performThreadedAction() {
					mainPanel.resetMessage();
					listView.reloadDataOnScreen();
	            	SwingUtilities.invokeLater(new Thread(){
		  	   		    public void run(){
		  	   		        reset();
		  	   		    }
		  	   		   });
	            	 // reset is only queued, so this row count is taken without waiting for it to
	            	 // clear the filters.
	            	 if(getTable().getSBTable3().getRowCount()==0){
	            		 mainPanel.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,
									"gMSGnoMatchingResults"));
	            	 }
			}

			});
		}
		return resetBtn;
	}
	/**
	 ** to set the Default values of the Fields.
	 *
	 */
	public void reset() {
		// Clears the simple panel, this panel's own fields and the advanced panel, then returns to
		// the simple view; clearFilter lets the table show every loaded row again.
		getSmplSrchPnl().getEntityStatusCmbox().setSelectedIndex(-1);
		getSmplSrchPnl().getBillerNameTxtField().setText("");
		getBillerTxtField().requestFocusInWindow();
		getBillerTxtField().setText("");	
		getBillerTxtField().setText("");
		getDescriptionField().setText("");
		getRRS().setText("");  
		getEntityStatusCmbox().setSelectedIndex(-1);
		getTable().getSBTable3().clearFilter();
		
		//Need to clear all the fields of this panel
		getBillerNameTxtField().setText("");
		getEntityStatusCmbox().setSelectedIndex(-1);
		getCdiNumberTxt().setText("");
		getRRS().setText("");
		getBillerIdTxt().setText("");
		getDescriptionField().setText("");
		getTable().getSBTable3().clearFilter();
		//Need to clear all the fields in Advance Search Panel
		getAdvSrchPnl().getBillerIdTxt().setText("");
		getAdvSrchPnl().getIdTxtField().setText("");
		getAdvSrchPnl().getCdiNumberTxt().setText("");
		getAdvSrchPnl().getNationalityCmbox().setSelectedIndex(-1);
		getAdvSrchPnl().getEntityStatusCmbox().setSelectedIndex(-1);
		// The status box moves to its first entry only when something was chosen, because an empty
		// box at index -1 would reject index 0.
		if(getAdvSrchPnl().getStatusCmbox().getSelectedIndex()!=-1){
		getAdvSrchPnl().getStatusCmbox().setSelectedIndex(0);
		}
		getAdvSrchPnl().getDescriptionTxtField().setText("");
		getAdvSrchPnl().getBillerNameTxtField().setText("");
		
		// showSimple relies on mainPanel and searchOptions, both created when the constructor
		// built the panel.
		showSimple();

		this.resetMessage();
	}
	
	/**
	 ** get Hyperlink under the combo box
	 * @return SBI18NHyperLink
	 *
	 */
	private SBI18NHyperLink getSearchOptions() {
		if (searchOptions == null) {
			// The link text key and action command start in the simple-mode state that showSimple
			// restores.
			searchOptions = new SBI18NHyperLink("INImoreSearchOptions");
			searchOptions.setActionCommand("moreSearchOptions");
			searchOptions.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					// simple records which panel is showing, so each click flips the view.
					if (simple) {
						showAdvanced();
						// Statuses are fetched after showAdvanced because that call builds the new
						// advanced panel whose status box getAllBillerStatus fills.
						getAllBillerStatus();
					} else {
						showSimple();
					}
					getBillerTxtField().requestFocusInWindow();
				}
			});
		}
		return searchOptions;
	}

	/**
	 ** show the simple search panel
	 *
	 */
	private void showSimple(){
        // Removing a component that is not a child leaves the panel unchanged, so this works even
        // when getAdvSrchPnl creates a panel only for it to be removed.
        mainPanel.remove(getAdvSrchPnl());
        mainPanel.remove(getBtnHolderPanel());
        advSrchPnl = null;
        //Need to create object every time data will erase
        FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
        // The cached button holder is re-added below the new simple panel, keeping one Search and
        // Reset pair across switches.
        helper.weightX(1.0f).add(getSmplSrchPnl()).newRow().add(getBtnHolderPanel());
        // Puts the link back to offering more options, its initial text and command.
        searchOptions.setText("INImoreSearchOptions");
        searchOptions.setActionCommand("moreSearchOptions");
        simple = true;
	}
	/**
	 ** show Advanced Search Panel
	 *
	 */
	private void showAdvanced() {
		// The simple panel and the button holder come out before the advanced panel goes in, so
		// the button row ends up below it.
		mainPanel.remove(getSmplSrchPnl());
		mainPanel.remove(getBtnHolderPanel());
		smplSrchPnl = null;
		//Need to create object every time data will erase
		FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
		helper.weightX(1.0f).add(getAdvSrchPnl()).newRow().add(getBtnHolderPanel());
		// The link now offers a return to fewer options, and simple is cleared so the next click
		// goes back.
		searchOptions.setText("INIfewerSearchOptions");
		searchOptions.setActionCommand("fewerSearchOptions");
		simple = false;
	}

	/**
	 ** get The Panel which holds search,reset,hyperlink
	 * @return SBPanel
	 *
	 */
	
	private SBPanel getBtnHolderPanel() {
		if (btnHolderPanel == null) {
			btnHolderPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(btnHolderPanel);
			StateAwareField filler1 = new StateAwareField("filler", new SBLabel(), false, FillBehavior.VERTICAL, "");
			// Search and Reset sit side by side, a vertical filler takes the spare space, and the
			// options link is added last after a 0, 7, 0, 0 insets call.
			helper.weightX(1.0f).weightY(1.0f).add(getSearchBtn()).add(getResetBtn()).add(filler1).insets(0, 7, 0, 0).add(getSearchOptions());
		}
		return btnHolderPanel;
	}
	/**
	 ** get Biller Codes
	 * @return SBTextField
	 *
	 */
	public SBTextField getBillerIdTxt() {
		if(billerIdTxt==null){
		    billerIdTxt = new SBTextField("billerCodeTxtfield");
	    	billerIdTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
	    	billerIdTxt.setSize(new Dimension(WIDTH, HEIGHT));
	    	// Like the description field, the biller code field keeps WIDTH as its minimum and
	    	// does not shrink.
	    	billerIdTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
	    	billerIdTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return billerIdTxt;
	}
	/**
	 ** set Biller Codes
	 * @param billerIdTxt
	 *
	 */
	public void setBillerIdTxt(SBTextField billerIdTxt) {
		this.billerIdTxt = billerIdTxt;
	}

	/**
	 ** set Cdi Number label
	 * @param cdiNumberLbl
	 *
	 */
	public void setCdiNumberLbl(SBI18NLabel cdiNumberLbl) {
		// Stores the label in the same field getRrsLbl returns, so both names refer to one label.
		this.rrsLbl = cdiNumberLbl;
	}

	/**
	 ** get Cdi Number
	 * @return SBTextField 
	 *
	 */
	public SBTextField getCdiNumberTxt() {
		if(cdiNumberTxt == null){
			cdiNumberTxt = new SBTextField("cdiNumberTxt");
		    cdiNumberTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		    cdiNumberTxt.setSize(new Dimension(WIDTH, HEIGHT));
		    cdiNumberTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		    cdiNumberTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return cdiNumberTxt;
	}

	/**
	 ** Set Cdi Number
	 * @param cdiNumberTxt
	 *
	 */
	public void setCdiNumberTxt(SBTextField cdiNumberTxt) {
		this.cdiNumberTxt = cdiNumberTxt;
	}
	
	 /**
     *  gets the simple search panel. The one that is used to perform intellisearch
     * @return the simple search panel
     *
     */
	public BillerSimpleSearchPanel getSmplSrchPnl() {
		// Created on demand; showAdvanced nulls the field, so the next call after a switch builds
		// a fresh, empty simple panel.
		if (smplSrchPnl == null) {
			smplSrchPnl = new BillerSimpleSearchPanel();
		}
		return smplSrchPnl;
	}

	/**
	 ** gets the Advanced search panel. The one that is used to perform advanced search
	 * @return the advanced search panel
	 *
	 */
	public BillerAdvancedSearchPanel getAdvSrchPnl() {
		if (advSrchPnl == null) {
			advSrchPnl = new BillerAdvancedSearchPanel();
		}
		return advSrchPnl;
	}
	/**
	 ** resets the search fields to their defaults
	 *
	 */
	public void setDefaultLoad() {
		// Behaves exactly as reset, including switching back to the simple view.
		reset();
	}

	/**
	 ** getPaymentCategory  to get the category name from the combobox
	 * @return as String {Domestic:0,International:1, CDI:2}.
	 *
	 */
	public String getPaymentCategory(int index) {
		// Index 0, 1 or 2 maps to domestic, international or cdi; any other index, including -1
		// for no selection, returns null.
		String result = null;
		switch (index) {
		case 0:
			result = "domestic";
			break;
		case 1:
			result = "international";
			break;
         case 2:
        	 result = "cdi";
			break;
		default:
			break;
		}
		return result;
	}
	/**
	 ** getting the Biller Status combobox
	 * @return the billerStatusCmbox
	 *
	 */
	public SBJComboBox getBillerStatusCmbox() {
		if(billerStatusCmbox == null){
			// Created with no items; getAllBillerStatus adds the logical status names.
			billerStatusCmbox = new SBJComboBox();
			billerStatusCmbox.setMinimumSize(new Dimension(140, HEIGHT));
			billerStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			billerStatusCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return billerStatusCmbox;
	}
	/**
	 ** to set a New Benificiary Status Combo Button.
	 * @param benificiaryStatusCmbox.
	 *
	 */
	public void setBenificiaryStatusCmbox(SBJComboBox benificiaryStatusCmbox) {
		// Writes the same field as setBillerStatusCmbox.
		this.billerStatusCmbox = benificiaryStatusCmbox;
	}
	
	
	/**
	 ** To get All the Biller Status 
	 * @return billListTO 
	 *
	 */
	private BillerListTO getAllBillerStatus() {
		// Requests the statuses with a BillerTO whose status is All; the reply is passed through
		// TypeCastTransferObject and cast to BillerListTO.
		BillerTO inst = new BillerTO();
		inst.setBillerStatus("All");
		BillerListTO billListTO = (BillerListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
				.getFlowController().getTO("fetchBillerStatus", inst));
		// Kept in allStatusList; when the status list is null, every map and combobox update below
		// is skipped.
		allStatusList =billListTO.getStatusList();
		if (allStatusList != null) {
			for (int i = 0; i < allStatusList.size(); i++) {
				InstructionStatusTO billsStatusTO = (InstructionStatusTO) allStatusList.get(i);
				String[] phyicalNames = billsStatusTO.getPhyicalNames();
				if (phyicalNames != null) {
					// only the first physical name of each status is used
					int j = 0;
					if (j < phyicalNames.length) {
						String statusCod = phyicalNames[j];
						// The physical code is translated through the allBillerStatus lookup, and
						// that logical name becomes both the combobox item and the statusMap key.
						String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus", statusCod);
						statusMap.put(intLogicalName, phyicalNames[j]);
						reverseStatusMap.put(phyicalNames[j],intLogicalName);
						// Items are added to both boxes on each call; the advanced box is the one
						// showAdvanced has just created.
						getBillerStatusCmbox().addItem(intLogicalName);
						getAdvSrchPnl().getStatusCmbox().addItem(intLogicalName);
					}
				}
			}
			// The advanced panel does not lay this combobox out, so it starts with no status
			// chosen and getFilters adds no status filter the user cannot see.
			getAdvSrchPnl().getStatusCmbox().setSelectedIndex(-1);
		}
		return billListTO;
	}
	
	/**
	 ** get Filters on which the search results had to be made
	 * @return List filters
	 *
	 */
	public List getFilters() {
		List filters = new ArrayList();
		String filterCriteria = null;
		String filterCountry = null;
		// (?i) makes each filter ignore case and .{0,} accepts any leading text; every filter is
		// this prefix followed by the criterion returned by RegexUtility.quoteReplacement, applied
		// to one table column.
		String regEx = "(?i).{0,}"; 
		// The simple flag chooses which panel's fields become filters; fields of the panel not
		// showing are ignored.
		if (!simple) {
			// Blank or whitespace-only text adds no filter, though the untrimmed text is what gets
			// quoted when the field is not blank.
			if (!getAdvSrchPnl().getBillerNameTxtField().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getBillerNameTxtField().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex(BILLER_NAME)));
			}
			if (!getAdvSrchPnl().getCdiNumberTxt().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getCdiNumberTxt().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex(CDI_NUMBER)));
			}
			// The Country column holds nationality values as populate stores them, so the chosen
			// country name is converted to a code before matching.
			if (getAdvSrchPnl().getNationalityCmbox().getSelectedIndex() != -1) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getNationalityCmbox().getSelectedItem().toString());
				filterCountry = CountryConversionUtil.countryNameTOcountryCode(filterCriteria);
				filters.add(RowFilter.regexFilter(regEx + filterCountry, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex("Country")));
			}
			if (getAdvSrchPnl().getEntityStatusCmbox().getSelectedIndex() != -1) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getEntityStatusCmbox().getSelectedItem().toString());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex(CATEGORY)));
			}
			if (getAdvSrchPnl().getStatusCmbox().getSelectedIndex() != -1) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getStatusCmbox().getSelectedItem().toString());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex("Status")));
			}
			if (!getAdvSrchPnl().getIdTxtField().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getIdTxtField().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex("RrsIdentifier")));
			}
			if (!getAdvSrchPnl().getDescriptionTxtField().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getDescriptionTxtField().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex("BillerDescription")));
			}
			if (!getAdvSrchPnl().getCdiNumberTxt().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getCdiNumberTxt().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex("CdiNumber")));
			}
			if (!getAdvSrchPnl().getBillerIdTxt().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getAdvSrchPnl().getBillerIdTxt().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex("BillerId")));
			}

		} else {
			// In simple mode only the category and biller name can narrow the table.
			if (getSmplSrchPnl().getEntityStatusCmbox().getSelectedIndex() != -1) {
				filterCriteria = RegexUtility.quoteReplacement(getSmplSrchPnl().getEntityStatusCmbox().getSelectedItem().toString());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex(CATEGORY)));
			}
			if (!getSmplSrchPnl().getBillerNameTxtField().getText().trim().equals("")) {
				filterCriteria = RegexUtility.quoteReplacement(getSmplSrchPnl().getBillerNameTxtField().getText());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, getTable().getSBTable3().getTableModel()
						.getColumnDefinitionIndex(BILLER_NAME)));
			}
		}
		// Empty when no criterion is set; the search button relies on this to decide whether to
		// show the no-match message.
		return filters;
	}

	/**
	 ** Set the Data into table and display in the panel
	 * @param  billerListTO
	 * @return  dataList
	 *
	 */
	private List populate(BillerListTO billerListTO) {
		// Returns an empty list when the input or its biller list is null or empty.
		List dataList = new ArrayList();
		if (billerListTO != null) {
			List<BillerTO> billerList = billerListTO.getBillerList();
			if (billerList != null && !billerList.isEmpty()) {
				Data data = null;
				BillerTO billerTO = null;
				boolean dbStatusFlag = false;
				for (int i = 0; i < billerList.size(); i++) {
					billerTO = billerList.get(i);
					dbStatusFlag = false;
					// Only billers with status ACT, ACI, ACA or ACR become rows; any other status
					// is skipped entirely.
					if ("ACT".equals(billerTO.getBillerStatus()) || "ACI".equals(billerTO.getBillerStatus())
							|| "ACA".equals(billerTO.getBillerStatus()) || "ACR".equals(billerTO.getBillerStatus())) {
						data = new DataImpl();
						String status = billerTO.getBillerStatus();
						// The action code is appended unless it is N in either case: ACT with
						// action N looks up ACT, while ACT with action U looks up ACTU.
						if (!"N".equalsIgnoreCase(billerTO.getBillerAction())) {
							status = status.concat(billerTO.getBillerAction());
						}
						String statusValue = RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus", status);
						// When the lookup returns null, the row gets no Status value.
						if (statusValue != null) {
							data.addValue("Status", statusValue);
						}
						String billerId = Long.toString(billerTO.getBillerId());
						data.addValue("BillerId", billerId);
						data.addValue("CdiNumber", billerTO.getCdiNumber());
						data.addValue("RrsIdentifier", billerTO.getBillerRrsIdentifier());
						data.addValue("BillerName", billerTO.getBillerName());
						data.addValue("BillerDescription", billerTO.getBillerDescription());
						data.addValue("BillerType", billerTO.getBillerType());
						data.addValue("Category", categoryToName(billerTO.getBillerCategory()));
						data.addValue("Country", billerTO.getBillerNationality());
						if (billerTO.getBillerValidationRuleListTO() != null) {
							for (BillerValidationRuleTO billerValidationRuleTO : billerTO.getBillerValidationRuleListTO().getBillerValidationRule()) {
								// && binds tighter than ||, so a rule qualifies when it is an
								// online Database rule with history flag Y, or, for any rule at
								// all, when the biller status is ACI, ACA or ACR.
								if (("Database".equalsIgnoreCase(billerValidationRuleTO.getValidationRule()))
										&& (billerValidationRuleTO.getTypeOfUpload() != null)
										&& (DATABASE_TYPE_ONLINE.equals(billerValidationRuleTO.getTypeOfUpload()))
										&& (billerValidationRuleTO.getDbFileHistoryFlag() != null && (billerValidationRuleTO.getDbFileHistoryFlag().equalsIgnoreCase("Y")))
										|| "ACI".equals(billerTO.getBillerStatus()) || "ACA".equals(billerTO.getBillerStatus()) || "ACR".equals(billerTO.getBillerStatus())) {
									// A qualifying rule with no database status, or one other than
									// the processed text, turns the link on at once and stops the
									// scan.
									if (billerValidationRuleTO.getDatabaseStatus() == null || (!billerValidationRuleTO.getDatabaseStatus().equalsIgnoreCase(DATABSE_STATUS_PROCESSED))) {
										dbStatusFlag = true;
										break;
									}
									// A processed rule turns the link on only if its upload is
									// less than a day old.
									if (isViewHyperlinkEnable(billerValidationRuleTO.getUploadDateTime())) {
										dbStatusFlag = true;
										break;
									}
								}
							}
						}
						// The DatabaseStatus cell carries the localized view text when some rule
						// set the flag, and an empty string otherwise.
						if (dbStatusFlag) {
							data.addValue("DatabaseStatus", Internationalizer.getInstance().retrieveValue("PAY_INIview"));
						} else {
							data.addValue("DatabaseStatus", "");
						}
						dataList.add(data);
					}
				}
			}
		}
		return dataList;
	}

	/**
	 ** Converting Category code to string name
	 * @param  String category
	 * @return String categoryName
	 *
	 */
	public String categoryToName(String category){
		String categoryName = null;
		if("E".equals(category))
			categoryName ="Entity";
		if("I".equals(category))
			categoryName = "Individual";
		if("N".equals(category))
			categoryName = "Not applicable";

		return categoryName;
	}
	/**
	 ** to get All the Biller Details 
	 * @return billerListTO
	 *
	 */
	public BillerListTO getAllDetails(){
		// Calls the loadBillers flow without a request object and casts the result straight to
		// BillerListTO.
		return (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("loadBillers");
	}
	  
	  /**
	   * toDays truncates, so daysDifference is 0 for any gap under 24 hours, and the hours test
	   * then always holds: an upload 23 hours ago gives 0 days and 23 hours, true; one 25 hours
	   * ago gives 1 day, false. A time slightly in the future also truncates to 0 days and returns
	   * true. uploadDateTime must not be null.
	   */
	  public boolean isViewHyperlinkEnable(Timestamp uploadDateTime){
			
		  Timestamp curreTimestamp = new Timestamp((new Date()).getTime());
		  int daysDifference = (int) TimeUnit.MILLISECONDS.toDays(curreTimestamp.getTime() - uploadDateTime.getTime());
		  int hoursDifference =  (int) TimeUnit.MILLISECONDS.toHours(curreTimestamp.getTime() - uploadDateTime.getTime());
		  
		  if(daysDifference == 0 && hoursDifference <= 24 ){
			  return true;
			} else {
			  return false;
			}	  
	}
}
