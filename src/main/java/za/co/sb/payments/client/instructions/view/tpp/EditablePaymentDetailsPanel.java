package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Value date, service level, charges, posting and funding options for a third party payment. Each
 * component is created lazily by its getter and reused afterwards.
 */
public class EditablePaymentDetailsPanel extends SBPanel {
    /**
     * Payment ID Label
     **/
    private SBI18NLabel paymentIdLbl = null;
    /**
     * Payment ID Text Field
     **/
    private SBLabel paymentIdTxt = null;
    /**
     * Status Label
     **/
    private SBI18NLabel statusLbl = null;
    /**
     * Status Text Field
     **/
    private SBLabel statusTxt = null;
    /**
     * Submission Code Text Field
     **/
    private SBLabel submissionCodeTxt = null;
    /**
     * Payment Type Label
     **/
    private SBI18NLabel paymentTypeLbl = null;
    /**
     * Payment Type Text Field
     **/
    private SBLabel paymentTypeTxt = null;
    /**
     * Value date Label
     **/
    private SBI18NLabel valueDateLbl = null;
    /**
     * Value date Calendar Text Field
     **/
    private SBCalendarTextField valueDateTxt = null;
    /**
     * Service level Label
     **/
    private SBI18NLabel serviceLevelLbl = null;
    /**
     * Service level Combo Box
     **/
    private SBJComboBox serviceLevelCmbox = null;
    /**
     * Charges paid by Label
     **/
    private SBI18NLabel chargesPaidByLbl = null;
    /**
     * Mandatory charges paid by Label
     **/
    private SBI18NLabel mandatoryChargesPaidByLbl = null;
    /**
     * Charges paid by Combo Box
     **/
    private SBJComboBox chargesPaidByCmbox = null;
    /**
     * Map for Service Level
     **/
    public HashMap<String, String> serviceLevelMap = null;
    /**
     * Map for Charges Paid By
     **/
    private HashMap<String, String> chargesPaidByMap = null;
    /**
     * Previous Service Level
     **/
    private String previousServiceLevel = null;
    /**
     * Posting Option Label
     **/
    private SBI18NLabel postingOptionLbl = null;
    /**
     * Posting Option Combo Box
     **/
    private SBJComboBox postingOptionCmbox = null;
    protected SBI18NHyperLink linkApply = null; // View Limits link
	private SBPanel viewLimitsLinkPnl = null;
	/**
	 *  Funding Option Label
	 */
    private SBI18NLabel fundingOptionLbl = null;
    /**
     * Submission Code Label
     */
    private SBI18NLabel submissionCodeLbl = null;
    /**
     * Funding Option Combo Box
     */
    private SBJComboBox fundingOptionCmbox = null;
    
    /**
     * Map for Funding Option
     **/
    public Map<String, String> fundingOptionMap = new HashMap<String, String>();
    
    /**
     * Map for Posting Option
     **/
    protected Map<String, String> postingOptionMap = new HashMap<String, String>();
    
    /**
     * Class of Entry
     */
    private SBI18NLabel classOfEntryLbl = null;
    SBComboTable3 classOfEntryValue = null;
    /**
     * Various service levels
     */
    private static final String SYNC_CREDIT_AND_DEBIT = "Value dated";
    private static final String SYNC_CREDIT = "Synchronised";

    /**
     * The Constructor
     */
    public EditablePaymentDetailsPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes the UI
     */
    private void initialize() {
        setLayout(new GridBagLayout());

        GridBagConstraints gcPaymentIdLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getPaymentIdLbl(), gcPaymentIdLbl);
        GridBagConstraints gcPaymentIdTxt = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getPaymentIdTxt(), gcPaymentIdTxt);
        GridBagConstraints gcStatusLbl = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
        add(getStatusLbl(), gcStatusLbl);
        GridBagConstraints gcStatusTxt = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
        add(getStatusTxt(), gcStatusTxt);
        GridBagConstraints gcPaymentTypeLbl = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getPaymentTypeLbl(), gcPaymentTypeLbl);
        GridBagConstraints gcPaymentTypeTxt = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 5, 0), 0, 0);
        add(getPaymentTypeTxt(), gcPaymentTypeTxt);
        GridBagConstraints gcValueDateLbl = new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 25), 0, 0);
        add(getValueDateLbl(), gcValueDateLbl);
        GridBagConstraints gcValueDateTxt = new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 25), 0, 0);
        add(getValueDateTxt(), gcValueDateTxt);
        GridBagConstraints gcServiceLevelLbl = new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0);
        add(getServiceLevelLbl(), gcServiceLevelLbl);
        GridBagConstraints gcServiceLevelTxt = new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 0), 0, 0);
        add(getServiceLevelCmbox(), gcServiceLevelTxt);
        GridBagConstraints gcChargesPaidByLbl = new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0);
        add(getChargesPaidByLbl(), gcChargesPaidByLbl);
        // This label takes the same constraints as the optional label, so the two overlap. Only
        // one is visible, and it starts hidden.
        add(getMandatoryChargesPaidByLbl(), gcChargesPaidByLbl);
        getMandatoryChargesPaidByLbl().setVisible(false);
        GridBagConstraints gcChargesPaidByTxt = new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 50), 0, 0);
        add(getChargesPaidByCmbox(), gcChargesPaidByTxt);
        GridBagConstraints gcPostingOptionLbl = new GridBagConstraints(4, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0);
        add(getPostingOptionLbl(), gcPostingOptionLbl);
        GridBagConstraints gcPostingOptionCmbox = new GridBagConstraints(4, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 0), 0, 0);
        add(getPostingOptionCmbox(), gcPostingOptionCmbox);
        
        GridBagConstraints gcFundingOptionLbl = new GridBagConstraints(6, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0);
        add(getFundingOptionLbl(), gcFundingOptionLbl);
        GridBagConstraints gcFundingOptionCbx = new GridBagConstraints(6, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 0), 0, 0);
        add(getFundingOptionCmbox(), gcFundingOptionCbx);
        GridBagConstraints gcSubmissionCodeLbl = new GridBagConstraints(7, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0);
        add(getSubmissionCodeLbl(), gcSubmissionCodeLbl);
        GridBagConstraints gcSubmissionCodeTxt = new GridBagConstraints(7, 3, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 15, 5, 0), 0, 0);
        add(getSubmissionCodeTxt(), gcSubmissionCodeTxt);
        
        // The class of entry label and value each span 5 columns and 5 rows, starting at rows 4
        // and 5. The insets of 25 keep the two apart vertically.
        GridBagConstraints gcClassOfEntryLbl = new GridBagConstraints(0, 4, 5, 5, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 25, 0), 0, 0);
        add(getClassOfEntryLbl(), gcClassOfEntryLbl);
        GridBagConstraints gcClassOfEntryValue = new GridBagConstraints(0, 5, 5, 5, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(25, 5, 0, 0), 0, 0);
        add(getClassOfEntryComboTable(), gcClassOfEntryValue);
        
        // The view limits panel sits in column 5, between the posting and funding options.
        GridBagConstraints gcViewLimit = new GridBagConstraints(5, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 0), 0, 0);
		add(getViewLimitsLinkPnl(), gcViewLimit);
		
        // An empty label with weightx 1 and horizontal fill, placed at column 6 row 2, takes up
        // spare width in the layout.
        GridBagConstraints gcFiller = new GridBagConstraints(6, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);

        // The option maps hold code to display text pairs, filled once here. Their values are what
        // the funding and posting combos show.
        setFundingOptionDefaultMap(); // Setup the default map
        setPostingOptionDefaultMap(); // Setup the default map
    }
    
	/**
	 * Default for Posting Options
	 */
	private void setPostingOptionDefaultMap(){
		String consolidated = Internationalizer.getInstance().retrieveValue("PAY_INIconsolidated");
		String itemized = Internationalizer.getInstance().retrieveValue("PAY_INIitemised");
	    
	    postingOptionMap.put("Consolidated", consolidated);
	    postingOptionMap.put("Itemized", itemized);
	}
	
	/**
	 * Default for Funding Options
	 */
	private void setFundingOptionDefaultMap(){
		 String availableFunds = Internationalizer.getInstance().retrieveValue("PAY_INIavailableFunds");
		 String creditFacility = Internationalizer.getInstance().retrieveValue("PAY_INIcreditFacility");
		 
		 fundingOptionMap.put("Available funds", availableFunds);
		 fundingOptionMap.put("Credit facility", creditFacility);
	}

    /**
     * This method initializes chargesPaidByLbl
     *
     * @return chargesPaidByLbl
     */
    public SBI18NLabel getChargesPaidByLbl() {
        if (chargesPaidByLbl == null) {
            chargesPaidByLbl = new SBI18NLabel("INIchargesPaidBy");
        }
        return chargesPaidByLbl;
    }

    /**
     * This method initializes mandatoryChargesPaidByLbl
     *
     * @return mandatoryChargesPaidByLbl
     */
    public SBI18NLabel getMandatoryChargesPaidByLbl() {
        if (mandatoryChargesPaidByLbl == null) {
            mandatoryChargesPaidByLbl = new SBI18NLabel("INIchargesPaidBy", true, 0);
        }
        return mandatoryChargesPaidByLbl;
    }

    /**
     * This method initializes chargesPaidByCmbox
     *
     * @return chargesPaidByCmbox
     */
    public SBJComboBox getChargesPaidByCmbox() {
        if (chargesPaidByCmbox == null) {
            chargesPaidByCmbox = new SBJComboBox();
            PaymentConstants.setStandard100Dimension(chargesPaidByCmbox);
        }
        return chargesPaidByCmbox;
    }

    public SBI18NLabel getClassOfEntryLbl(){
    	if(classOfEntryLbl == null){
    		classOfEntryLbl = new SBI18NLabel("INI_fieldClassOfEntry",false,0);
    	}     	 
    	return classOfEntryLbl;
    }
    
    public SBComboTable3 getClassOfEntryComboTable(){
    	if (classOfEntryValue == null)
        {
    		 classOfEntryValue = new SBComboTable3(new ArrayList<>(),
                                             "pay_classOfEntryTable.xml",
                                              0, 3);
    		 PaymentConstants.setStandard150Dimension(classOfEntryValue);
        }
    	return classOfEntryValue;
    }
    
    /**
     * This method initializes the paymentIdLbl
     *
     * @return paymentIdLbl
     */
    public SBI18NLabel getPaymentIdLbl() {
        if (paymentIdLbl == null) {
            paymentIdLbl = new SBI18NLabel("INIpaymentID");
        }

        return paymentIdLbl;
    }

    /**
     * This method initializes the paymentIdTxt
     *
     * @return paymentIdTxt
     */
    public SBLabel getPaymentIdTxt() {
        if (paymentIdTxt == null) {
            paymentIdTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(paymentIdTxt);
        }

        return paymentIdTxt;
    }

    /**
     * This method initializes the paymentTypeLbl
     *
     * @return paymentTypeLbl
     */
    public SBI18NLabel getPaymentTypeLbl() {
        if (paymentTypeLbl == null) {
            paymentTypeLbl = new SBI18NLabel("INIpaymentProfile");
        }

        return paymentTypeLbl;
    }

    /**
     * This method initializes the paymentTypeTxt
     *
     * @return paymentTypeTxt
     */
    public SBLabel getPaymentTypeTxt() {
        if (paymentTypeTxt == null) {
            paymentTypeTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(paymentTypeTxt);
        }

        return paymentTypeTxt;
    }

    /**
     * This method initializes the serviceLevelLbl
     *
     * @return serviceLevelLbl
     */
    public SBI18NLabel getServiceLevelLbl() {
        if (serviceLevelLbl == null) {
            serviceLevelLbl = new SBI18NLabel("INIserviceLevel");
        }

        return serviceLevelLbl;
    }

    /**
     * This method initializes the postingOptionLbl
     *
     * @return postingOptionLbl
     */
    public SBI18NLabel getPostingOptionLbl() {
        if (postingOptionLbl == null) {
            postingOptionLbl = new SBI18NLabel("PAY_INIpostingOption");
        }
        return postingOptionLbl;
    }
    
    /**
     * This method initializes the FundingOptionLbl
     *
     * @return FundingOptionLbl
     */
    public SBI18NLabel getFundingOptionLbl() {
        if (fundingOptionLbl == null) {
            fundingOptionLbl = new SBI18NLabel("PAY_INIfundingOptions");
        }
        return fundingOptionLbl;
    }
    
    /**
     * This method initializes the SubmissionCodeLbl
     *
     * @return SubmissionCodeLbl
     */
    public SBI18NLabel getSubmissionCodeLbl() {
        if (submissionCodeLbl == null) {
            submissionCodeLbl = new SBI18NLabel("PAY_INIsubmissionCode");
        }

        return submissionCodeLbl;
    }

    /**
     * This method initializes the serviceLevelCmbox
     *
     * @return serviceLevelCmbox
     */
    public SBJComboBox getServiceLevelCmbox() {
        if (serviceLevelCmbox == null) {
            serviceLevelCmbox = new SBJComboBox();

            // Setting the size, minimum, maximum and preferred size to 150 by 22 keeps the grid
            // layout from resizing the combo.
            Dimension dimensions = new Dimension(150, 22);
            serviceLevelCmbox.setSize(dimensions);
            serviceLevelCmbox.setMinimumSize(dimensions);
            serviceLevelCmbox.setMaximumSize(dimensions);
            serviceLevelCmbox.setPreferredSize(dimensions);
        }

        return serviceLevelCmbox;
    }

    /**
     * This method initializes the postingOptionCmbox
     *
     * @return postingOptionCmbox
     */
    public SBJComboBox getPostingOptionCmbox() {
        if (postingOptionCmbox == null) {
            postingOptionCmbox = new SBJComboBox();
            PaymentConstants.setStandard200Dimension(postingOptionCmbox);
            // The posting combo starts disabled, and only populatePostingOptions or
            // enablePostingOption turn it on.
            postingOptionCmbox.setEnabled(false);
        }
        return postingOptionCmbox;
    }
    
    /**
     * This method initializes the fundingOptionCmbox
     *
     * @return fundingOptionCmbox
     */
    public SBJComboBox getFundingOptionCmbox() {
        if (fundingOptionCmbox == null) {
            fundingOptionCmbox = new SBJComboBox();

            Dimension dimensions = new Dimension(150, 22);
            fundingOptionCmbox.setSize(dimensions);
            fundingOptionCmbox.setMinimumSize(dimensions);
            fundingOptionCmbox.setMaximumSize(dimensions);
            fundingOptionCmbox.setPreferredSize(dimensions);
        }
        return fundingOptionCmbox;
    }

    /**
     * This method initializes the statusLbl
     *
     * @return statusLbl
     */
    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * This method initializes statusTxt
     *
     * @return statusTxt
     */
    public SBLabel getStatusTxt() {
        if (statusTxt == null) {
            statusTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(statusTxt);
        }
        return statusTxt;
    }

    /**
     * This method initializes submissionCodeTxt
     *
     * @return submissionCodeTxt
     */
    public SBLabel getSubmissionCodeTxt() {
        if (submissionCodeTxt == null) {
            submissionCodeTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(submissionCodeTxt);
        }
        return submissionCodeTxt;
    }

    /**
     * This method initializes the valueDateLbl
     *
     * @return valueDateLbl
     */
    public SBI18NLabel getValueDateLbl() {
        if (valueDateLbl == null) {
            valueDateLbl = new SBI18NLabel("INIvalueDate");
        }

        return valueDateLbl;
    }

    /**
     * This method initializes the valueDateTxt
     *
     * @return valueDateTxt
     */
    public SBCalendarTextField getValueDateTxt() {
        if (valueDateTxt == null) {
            // The date field starts at the current date in the server time zone. The same zone is
            // used for the range check in validatePanel.
            valueDateTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
            PaymentConstants.setStandard100Dimension(valueDateTxt);
        }

        return valueDateTxt;
    }
    
    /**
     * Set the default values for the Create action
     */
    public void initializeComponentsForCreate() {
        getPaymentIdLbl().setVisible(false);
        getPaymentIdTxt().setVisible(false);
        getStatusLbl().setVisible(false);
        getStatusTxt().setVisible(false);
        setVisibleSubmissionCode(false);

        // Initialise the service level cmbox to disabled
        getServiceLevelCmbox().setEnabled(false);
        
        // Initialise the cmbox for charges paid by to disabled
        getChargesPaidByCmbox().setEnabled(false);
        
        // Class of entry is hidden for create. The repair setup leaves its visibility unchanged.
        getClassOfEntryComboTable().setVisible(false);
        getClassOfEntryLbl().setVisible(false);
    }
    
    /**
     * Set the default values for the Repair action
     */
    public void initializeComponentsForRepair() {
        getPaymentIdLbl().setVisible(true);
        getPaymentIdTxt().setVisible(true);
        getStatusLbl().setVisible(true);
        getStatusTxt().setVisible(true);
        setVisibleSubmissionCode(true);

        // Initialise the service level cmbox to disabled
        getServiceLevelCmbox().setEnabled(false);
        
        // Initialise the cmbox for charges paid by to disabled
        getChargesPaidByCmbox().setEnabled(false);
    }
    
    /**
     * Show the Submission Code fields based on the parameter
     */
    public void setVisibleSubmissionCode(boolean visible){
    	getSubmissionCodeLbl().setVisible(visible);
        getSubmissionCodeTxt().setVisible(visible);
    }
    
    /**
     * Set the text of the Payment Type field
     */
    public void setPaymentTypeName(String name) {
        getPaymentTypeTxt().setText(name);
    }

    /**
     * Enable/Disable the service level cmbox
     */
    public void enableServiceLevel(boolean enable) {
        getServiceLevelCmbox().setEnabled(enable);
    }

    /**
     * Enable/Disable the charges paid by cmbox
     */
    public void enableChargesPaidBy(boolean enable) {

        // Display either the optional or mandatory label depending on cmbox state
        if (enable == true) {
            // The mandatory and optional labels share one grid cell, so exactly one of them is
            // shown at a time.
            getMandatoryChargesPaidByLbl().setVisible(true);
            getChargesPaidByLbl().setVisible(false);
            getChargesPaidByCmbox().setVisible(true);
        } else {
            // When disabling the cmbox, set the cmbox OUR by default
            getChargesPaidByCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOUR"));
            getMandatoryChargesPaidByLbl().setVisible(false);
            getChargesPaidByLbl().setVisible(true);
            getChargesPaidByCmbox().setVisible(true);
        }

        getChargesPaidByCmbox().setEnabled(enable);
    }

    /**
     * Populate the service level cmbox with all possible service levels returned from the sub flow controller
     */
    public void populateServiceLevels(SortedSet<String> serviceLevels, String selectedServiceLevel) {

        // With no levels, the combo shows only a disabled "Normal" entry, and that entry becomes
        // the remembered previous level.
        if (serviceLevels.size() == 0) {
            // If no service levels are returned, add a default value
            getServiceLevelCmbox().removeAllItems();
            serviceLevelMap = new HashMap<String, String>();
            String normal = Internationalizer.getInstance().retrieveValue("INInormal");
            getServiceLevelCmbox().addItem(normal);
            // In this map the key is the display text and the value is the code. That is the
            // reverse of fundingOptionMap and postingOptionMap, which are keyed by code.
            serviceLevelMap.put(normal, "Normal");
            getServiceLevelCmbox().setEnabled(false);

            // Store the currently selected service level as the previous one
            setPreviousSelectedServiceLevel();
        } else {
            getServiceLevelCmbox().removeAllItems();
            serviceLevelMap = new HashMap<String, String>();
            String syncCreditAndDebitText = Internationalizer.getInstance().retrieveValue("INI" + SYNC_CREDIT_AND_DEBIT.toLowerCase().replaceAll(" ", ""));
            String syncCreditText = Internationalizer.getInstance().retrieveValue("INI" + SYNC_CREDIT.toLowerCase().replaceAll(" ", ""));

            for (String serviceLevel : serviceLevels) {
                // The display key is "INI" plus the code, lowercased with spaces removed. For
                // example "Value Dated" is looked up as "INIvaluedated". The same rule is used
                // again below and in populateInstructionLevelDetail, so all three must stay in
                // step.
                String displayValue = Internationalizer.getInstance().retrieveValue("INI" + serviceLevel.toLowerCase().replaceAll(" ", ""));

                // The display text is compared with the localized text of each constant, looked
                // up with the same key format. A level the user may not pick still gets a map
                // entry but no combo item.
                if ((syncCreditAndDebitText.equals(displayValue) && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentValuedated")) ||
                    (syncCreditText.equals(displayValue) && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentSynchronised"))) {
                    // If the user doesn't have the appropriate permission for the relevant service level option -- still do the mapping
                    serviceLevelMap.put(displayValue, serviceLevel);
                } else {
                    // The user has permission to use the relevant service level option -- add it to the combo box
                    getServiceLevelCmbox().addItem( displayValue );
                    serviceLevelMap.put(displayValue, serviceLevel);
                }

                // If the selected service level is null, default to Normal
                if (selectedServiceLevel == null) {
                    // A remembered previous level takes precedence over "Normal". It is assigned
                    // on the first pass, so later passes leave it alone.
                    if (getPreviouslySelectedServiceLevel() == null) {
                        if (serviceLevel.equals("Normal")) {
                            selectedServiceLevel = serviceLevel;
                        }
                    } else {
                        // Otherwise fall back to the previously selected service level
                        selectedServiceLevel = getPreviouslySelectedServiceLevel();
                    }
                }
            }

            // Set the previously selected (either by populating defaults, or by repairing a payment)
            if (selectedServiceLevel != null) {
                String serviceLevelValue = Internationalizer.getInstance().retrieveValue("INI" + selectedServiceLevel.toLowerCase().replaceAll(" ", ""));
                getServiceLevelCmbox().setSelectedItem(serviceLevelValue);
            }
        }
        
        // Ensure that the Mobile option is removed
        serviceLevelMap.remove(Internationalizer.getInstance().retrieveValue("PAY_INImobile"));
        getServiceLevelCmbox().removeItem(Internationalizer.getInstance().retrieveValue("PAY_INImobile"));
    }
    
    /**
     * Populate the funding option cmbox with the known funding options
     */
    public void populateFundingOptions(SortedSet<String> fundingOptions,String selectedFundingOptions){
    	boolean validFundingOpt = false;
    	getFundingOptionCmbox().removeAllItems();
    	for(String fundingOption : fundingOptions){
    		// Codes not present in fundingOptionMap are dropped, whereas unknown posting codes are
    		// shown as they are.
    		if(fundingOptionMap.containsKey(fundingOption)){
    			getFundingOptionCmbox().addItem(fundingOptionMap.get(fundingOption));
    		}
    	}
    	/**
    	 * If only one option comes through the combo box is disabled and that option is displayed
    	 */
    	if(getFundingOptionCmbox().getItemCount()>1){
    		if(selectedFundingOptions!=null){
    			for(int index=0;index<getFundingOptionCmbox().getItemCount();index++){
        			// Funding options are matched by display text, so the caller passes the
        			// translated value here, not the code. If two items match, the last one stays
        			// selected.
        			if(selectedFundingOptions.equals(getFundingOptionCmbox().getItemAt(index))){
        				validFundingOpt = true;
        				getFundingOptionCmbox().setSelectedIndex(index);
        			}
        		}
    			if(!validFundingOpt){
    				getFundingOptionCmbox().setSelectedIndex(-1);
    			}
    		}
    		else{
    			getFundingOptionCmbox().setSelectedIndex(-1);
    		}
    		getFundingOptionCmbox().setEnabled(true);
    	}
    	else if(getFundingOptionCmbox().getItemCount()==0){
    		getFundingOptionCmbox().setSelectedIndex(-1);
    		getFundingOptionCmbox().setEnabled(false);
    	}
    	else
    	{
    		getFundingOptionCmbox().setSelectedIndex(0);
    		getFundingOptionCmbox().setEnabled(false);
    	}
    	
    }
    public void populatePostingOptions(SortedSet<String> postingOptions,String selectedPostingOption){
    	boolean validPostingOpt = false;
    	getPostingOptionCmbox().removeAllItems();
    	for(String postingOption : postingOptions){
    		if(postingOptionMap.containsKey(postingOption)){
    			getPostingOptionCmbox().addItem(postingOptionMap.get(postingOption));
    		}
    		else{
    			getPostingOptionCmbox().addItem(postingOption);
    		}
    	}
    	/**
    	 * If only one option comes through the combo box is disabled and that option is displayed
    	 */
    	if(getPostingOptionCmbox().getItemCount()>1){
    		if(selectedPostingOption!=null){
    			for(int index=0;index<getPostingOptionCmbox().getItemCount();index++){
        			// Posting options are matched by code. Each item's display text is mapped back
        			// through postingOptionMap, so the caller passes a code here. Items added raw
        			// because they are not in the map map back to null and can never be
        			// preselected.
        			if(selectedPostingOption.equals(getKeyFromMap(getPostingOptionCmbox().getItemAt(index).toString(), postingOptionMap))){
        				validPostingOpt = true;
        				getPostingOptionCmbox().setSelectedIndex(index);
        			}
        		}
    			if(!validPostingOpt){
    				getPostingOptionCmbox().setSelectedIndex(-1);
    			}
    		}
    		else{
    			getPostingOptionCmbox().setSelectedIndex(-1);
    		}
    		getPostingOptionCmbox().setEnabled(true);
    	}
    	else if(getPostingOptionCmbox().getItemCount()==0){
    		getPostingOptionCmbox().setSelectedIndex(-1);
    		getPostingOptionCmbox().setEnabled(false);
    	}
    	else
    	{
    		getPostingOptionCmbox().setSelectedIndex(0);
    		getPostingOptionCmbox().setEnabled(false);
    	}
    	
    }

    /**
     * Populate the charges paid by cmbox with the following charges paid by constants
     */
    public void populateChargesPaidBy() {
        // The items and the map are built only once, while the combo is empty. Later calls keep
        // the existing items and selection.
        if (getChargesPaidByCmbox().getItemCount() == 0) {
            chargesPaidByMap = new HashMap<String, String>();
            String shared = Internationalizer.getInstance().retrieveValue("INISHA");
            getChargesPaidByCmbox().addItem(shared);
            // This map is keyed by display text and holds the code as its value, which is what
            // prepareDebitTransaction reads.
            chargesPaidByMap.put(shared, "SHA");
            String own = Internationalizer.getInstance().retrieveValue("INIOUR");
            getChargesPaidByCmbox().addItem(own);
            chargesPaidByMap.put(own, "OUR");
            String beneficiary = Internationalizer.getInstance().retrieveValue("INIBEN");
            getChargesPaidByCmbox().addItem(beneficiary);
            chargesPaidByMap.put(beneficiary, "BEN");
            // OUR is the default selection, the same value that enableChargesPaidBy and reset fall
            // back to.
            getChargesPaidByCmbox().setSelectedItem(own);
        }
    }

    /**
     * Populate the panel with the instruction crud transfer object
     */
    public void populateInstructionLevelDetail(InstructionCRUDTO instructionCRUDTO) {
        if (instructionCRUDTO.getInstructionId() != null) {
            getPaymentIdTxt().setText(instructionCRUDTO.getInstructionId().toString());
        }

        if (instructionCRUDTO.getStatusDesc() != null) {
            getStatusTxt().setText( Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", instructionCRUDTO.getStatusDesc().trim()) );
        }
        
        getPaymentTypeTxt().setText(instructionCRUDTO.getCustomerPaymentProfileName());
        // The execution date is held as epoch milliseconds and must not be null.
        getValueDateTxt().setSelectedDate(new Date(instructionCRUDTO.getExecutionDate().longValue()));

        if (getServiceLevelCmbox() != null) {
            // The service level must not be null. It is turned into display text with the same
            // "INI" key rule as populateServiceLevels.
            getServiceLevelCmbox().setSelectedItem( Internationalizer.getInstance().retrieveValue("INI" + instructionCRUDTO.getServiceLevel().toLowerCase().replaceAll(" ", "")) );
        }
        
        getSubmissionCodeTxt().setText(instructionCRUDTO.getSubmissionCode());
       
        if(getPostingOptionCmbox()!=null){
        	// The instruction's posting option is appended as a raw item, without translating it
        	// through postingOptionMap.
        	getPostingOptionCmbox().addItem(instructionCRUDTO.getPostingOption());
        }
        // The stored funding option is applied only when the combo already has a selection. It is
        // selected by its stored value, not through fundingOptionMap.
        if(getFundingOptionCmbox().getSelectedIndex()!=-1){
        	getFundingOptionCmbox().setSelectedItem(instructionCRUDTO.getFundingOptions());
        }
        getLinkApply().setEnabled(true); // Enable the view Limit link
    }

    /**
     * Populate the panel with the transaction level details
     */
    public void populateTransactionLevelDetail(TransactionCRUDTO transactionCRUDTO) {
        if (transactionCRUDTO.getChargesPaidBy() != null) {
            // The display key is "INI" plus the raw code, matching the keys used in
            // populateChargesPaidBy, for example "INIOUR".
            getChargesPaidByCmbox().setSelectedItem( Internationalizer.getInstance().retrieveValue("INI" + transactionCRUDTO.getChargesPaidBy()) );
        }
    }

    /**
     * Populate the panel with the default values
     */
    public void reset() {
        // Error markers are cleared first so that the defaults below do not show stale errors.
        resetError();
        getValueDateTxt().setSelectedDate(new Date());
        // The service level returns to Normal and is disabled. Charges paid by returns to OUR and
        // is disabled as well.
        getServiceLevelCmbox().setSelectedItem( Internationalizer.getInstance().retrieveValue("INInormal") );
        enableServiceLevel(false);
        getChargesPaidByCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOUR"));
        enableChargesPaidBy(false);
        // Posting options are cleared, so populatePostingOptions must run again before the next
        // validation.
        getPostingOptionCmbox().removeAllItems();
        getPostingOptionCmbox().setEnabled(false);
        getLinkApply().setEnabled(false); // Disable the view limit link
        
        // Class of Entry combo table not to be viewed in TPP
        getClassOfEntryLbl().hide();
        // The selection is cleared before hiding, so a hidden class of entry carries no value.
        getClassOfEntryComboTable().setSelectedIndex(-1);
        getClassOfEntryComboTable().hide();
    }

    public void resetError(){
    	 getValueDateTxt().getTxtDate().resetError();
         getPostingOptionCmbox().resetError();
         getServiceLevelCmbox().resetError();
    }
    
    /**
     * Set the enabled state for the postingOptionCmbox and make sure that if nothing is in the Cmbox nothing is selected
     */
    public void enablePostingOption(boolean enabled) {
        getPostingOptionCmbox().setEnabled(enabled);
        // With no items, disabling also clears the selection index, so validatePanel reports the
        // field as missing.
        if (!enabled && getPostingOptionCmbox().getItemCount() == 0) {
            getPostingOptionCmbox().setSelectedIndex(-1);
        }
    }
    
    /**
     * Set the enabled state for the fundingOptionCmbox and make sure that if nothing is in the Cmbox nothing is selected
     */
    public void enableFundingOption(boolean enabled) {
    	getFundingOptionCmbox().setEnabled(enabled);
        // With no items, disabling also clears the selection index, so prepareInstruction skips
        // the funding option.
        if (!enabled && getFundingOptionCmbox().getItemCount() == 0) {
        	getFundingOptionCmbox().setSelectedIndex(-1);
        }
    }
    
    /**
     * Validate the data entered on the panel
     */
    public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages, int thresholdDays) throws TanzaniteBusinessException {
        String[] params = null;

        // The checks run in order: empty field, then bad format, then the range check. Only the
        // first failing check adds a message.
        if (getValueDateTxt().getTxtDate().checkIfNull()){
            params = new String[1];
            params[0] = Internationalizer.getInstance().retrieveValue("INIvalueDate");
            getValueDateTxt().getTxtDate().setInError("gERRmandatoryField", params);
            errorMessages.add( new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params) );
        } else if (getValueDateTxt().getTxtDate().validateDate() != null){
            params = new String[2];
            params[0] = Internationalizer.getInstance().retrieveValue("INIvalue");
            params[1] = getValueDateTxt().getTxtDate().getPattern();
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat", params));
        } else {
            // Past date validation
            Date valueDate = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
            // The start of today in the server time zone. A value date earlier than this is in the
            // past, while any time on today itself passes.
            Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
            if (currentDate.after(valueDate)) {
               	params = new String[1];
            	params[0] = Internationalizer.getInstance().retrieveValue("INIvalue");
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
            } else { 
             // if date is not a past day, check value date within "days tolerance"
                Date allowedFutureDateForPayments = DateUtilities.shiftDate(DateUtilities.maximizeTime(currentDate, DateConverter2.getTimeZone(SBTimeZones.SERVER)),  Calendar.DAY_OF_MONTH, thresholdDays);
    			if (allowedFutureDateForPayments.before(valueDate)){
    				params = new String[1];
        			params[0] = Integer.toString(thresholdDays);
        			errorMessages.add( new SBMessage(SBMessage.ERROR_MESSAGE, "gERRfutureDateToleranceDaysExceeded", params) );
    			} else {
    				// The error marker on the date field is cleared only when every date check
    				// passes.
    				getValueDateTxt().getTxtDate().resetError();
    			}
    		}
    	}
        
        // Posting option is mandatory
        if (getPostingOptionCmbox().getSelectedIndex() == -1) {
            params = new String[1];
            params[0] = Internationalizer.getInstance().retrieveValue("PAY_INIpostingOption");
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            getPostingOptionCmbox().setInError("gERRmandatoryField", params);
        }
        
        if (getServiceLevelCmbox().getSelectedIndex() == -1) {
            params = new String[1];
            params[0] = Internationalizer.getInstance().retrieveValue("PAY_INIserviceLevel");
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            getServiceLevelCmbox().setInError("gERRmandatoryField", params);
        }
        // Messages are appended to the caller's list, and that same list is returned.
        return errorMessages;
    }

    /**
     * Populate the instruction crud transfer object and return it
     */
    public InstructionCRUDTO prepareInstructionWithCalculatedDate(InstructionCRUDTO instructionCRUDTO) throws TanzaniteBusinessException, ParseException {
        // This uses the display-to-code map filled by populateServiceLevels, so that method has to
        // run first.
        instructionCRUDTO.setServiceLevel(serviceLevelMap.get((String) getServiceLevelCmbox().getSelectedItem()));
        // The posting combo needs a selected item here, or toString fails. validatePanel reports
        // that case as a mandatory field error.
        instructionCRUDTO.setPostingOption(getKeyFromMap(getPostingOptionCmbox().getSelectedItem().toString(), postingOptionMap));
        // The funding option is written only when one is selected. Otherwise the instruction keeps
        // whatever value it already had.
        if(getFundingOptionCmbox().getSelectedIndex() != -1){
        	instructionCRUDTO.setFundingOptions(getKeyFromMap(getFundingOptionCmbox().getSelectedItem().toString(),fundingOptionMap));
        }
        return instructionCRUDTO;
    }
    
    /**
     * Populate the instruction crud transfer object and return it
     */
    public InstructionCRUDTO prepareInstruction(InstructionCRUDTO instructionCRUDTO) throws TanzaniteBusinessException, ParseException {
        // Only this variant copies the value date into the instruction.
        // prepareInstructionWithCalculatedDate leaves the execution date untouched.
        instructionCRUDTO.setExecutionDate((getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE)).getTime());
        instructionCRUDTO.setServiceLevel(serviceLevelMap.get((String) getServiceLevelCmbox().getSelectedItem()));
        instructionCRUDTO.setPostingOption(getKeyFromMap(getPostingOptionCmbox().getSelectedItem().toString(), postingOptionMap));
        if(getFundingOptionCmbox().getSelectedIndex() != -1){
        	instructionCRUDTO.setFundingOptions(getKeyFromMap(getFundingOptionCmbox().getSelectedItem().toString(),fundingOptionMap));
        }
        return instructionCRUDTO;
    }
    
    /**
     * Get the corresponding key from the given option map for the item passed in
     * @param value the cmbox selected item
     * @param optionMap the map being used for the search
     * @return String code
     */
    private String getKeyFromMap(String value, Map<String, String> optionMap){
    	// This is a reverse lookup from display text to code. It returns null when no entry
    	// matches. If several codes share the same text, whichever HashMap iterates last wins. The
    	// value must not be null.
    	String key=null;
    	for(Map.Entry<String, String> entry: optionMap.entrySet()){
    		if (value.equals(entry.getValue())){
    			key = entry.getKey().toString();
    		}
    	}
    	return key;
    }

    /**
     * Populate the debit transaction transfer object and return it
     */
    public TransactionCRUDTO prepareDebitTransaction(TransactionCRUDTO debitTransaction, boolean chargesOnTransaction) {
        // When charges are carried on the transaction, chargesPaidBy is cleared. Otherwise the
        // selected display text is mapped back to its code.
        if (chargesOnTransaction) {
            debitTransaction.setChargesPaidBy(null);
        } else {
            debitTransaction.setChargesPaidBy(chargesPaidByMap.get((String) getChargesPaidByCmbox().getSelectedItem()));
        }

        return debitTransaction;
    }

    /**
     * Get the selected service level
     */
    public String getSelectedServiceLevel() {
        String serviceLevel = null;

        // Returns null before the first populateServiceLevels, or when nothing is selected.
        if (serviceLevelMap != null) {
            serviceLevel = serviceLevelMap.get((String) getServiceLevelCmbox().getSelectedItem());
        }

        return serviceLevel;
    }

    /**
     * Get the payment type name
     */
    public String getPaymentTypeName() {
        return getPaymentTypeTxt().getText();
    }

    /**
     * Get the previously selected service level
     */
    public String getPreviouslySelectedServiceLevel() {
        return previousServiceLevel;
    }

    /**
     * Store the currently selected service level as the previously selected one
     */
    public void setPreviousSelectedServiceLevel() {
        // Whatever this branch sets, the next line decides the final value. With no selection,
        // that value is null.
        if (getServiceLevelCmbox().getSelectedIndex() == -1) {
            previousServiceLevel = null;
        }

        previousServiceLevel = getSelectedServiceLevel();
    }

    public SBI18NHyperLink getLinkApply() {
		if(null == linkApply){
			linkApply = new SBI18NHyperLink("PAY_INIviewLimits");
			// The link starts disabled. populateInstructionLevelDetail enables it and reset
			// disables it again.
			linkApply.setEnabled(false);
			linkApply.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// A click is passed on to the flow controller as the "DoubleClickViewLimits"
					// action, and this panel does nothing further with it.
					FlowFactory.getInstance().getFlowController().fireAction("DoubleClickViewLimits");
				}			
			});
		}
		return linkApply;
	}

	public SBPanel getViewLimitsLinkPnl(){
		// Every call builds a new panel. The link is added only when the user has the view limits
		// permission.
		viewLimitsLinkPnl = new SBPanel();
		viewLimitsLinkPnl.setLayout(new GridBagLayout());
		// The empty label in column 0 takes the spare width, so the link sits at the right of the
		// panel.
		GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        viewLimitsLinkPnl.add(new SBLabel(), gcFiller);
		GridBagConstraints gcApplyLink = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0);
		if(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentViewLimits")){
			viewLimitsLinkPnl.add(getLinkApply(), gcApplyLink);
		}
			
		return viewLimitsLinkPnl;
	}
  
	/**
	 * Returns the live map, not a copy, so any change made through it alters the lookups in this
	 * panel.
	 */
	public Map<String, String> getPostingOptionMap() {
		return postingOptionMap;
	}
    
}
