/*
 * Shows the header details of one payment instruction as caption and value pairs, with a hidden
 * pay code limits link beside them. The constructor builds the grid once.
 * populateInstructionLevelDetail then fills the values from an InstructionDetailsTO, translating
 * status, service level, submission mechanism and funding option. It also toggles the charges row,
 * the submission code pair and the limits link. populateTransactionLevelDetail can then set only
 * the charges text from a TransactionCRUDTO. Every component is created by its getter on first use
 * and kept in a field, so later getter calls return the same instance that sits in the layout.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Panel laid out as a five-column grid of caption rows (0 and 2) over value rows (1 and 3), with a
 * sixth column for a filler and the limits link.
 */
public class PaymentDetailsPanel extends SBPanel {

    /**
     * Each Lbl field holds a translated caption built from a resource key, and each matching Txt
     * field holds the value text set by the populate methods.
     */
    private SBI18NLabel			instructionIdLbl			= null;
    private SBLabel				instructionIdTxt			= null;
    
    private SBI18NLabel			noOfTransactionsLbl			= null;

    private SBI18NLabel			noOfInstructionsLbl			= null;
    private SBLabel				noOfInstructionsTxt			= null;
    private SBLabel				noOfTransactionsTxt			= null;
    private SBI18NLabel			valueDateLbl			= null;
    private SBLabel				valueDateTxt			= null;
    private SBI18NLabel			statusLbl				= null;
    private SBLabel				statusTxt				= null;
    private SBI18NLabel			chargesPaidByLbl			= null;
    private SBLabel				chargesPaidByTxt			= null;
    
    private SBI18NLabel			serviceLevelLbl			= null;
    private SBLabel				serviceLevelTxt			= null;
    
    private SBI18NLabel            submissionMechanismLbl   = null;
    private SBLabel                submissionMechanismTxt   = null;
    private SBI18NLabel            submissionCodeLbl        = null;
    private SBLabel                submissionCodeTxt        = null;
    /**
     * Marker that must appear, case-sensitively, inside the customer batch reference before the
     * submission code is shown.
     */
    private static String BEFT = "BEFT";
    
    /**
     * Service level values compared case-insensitively in updateSubmissionCodeComponent; either
     * one qualifies an instruction for showing its submission code.
     */
    private static final String SYNC_CREDIT_AND_DEBIT            = "Value dated";
    private static final String SYNC_CREDIT                      = "Synchronised";

    
    private SBI18NLabel            fundingOptionLbl         = null;
    private SBLabel                fundingOptionTxt         = null;
    
    
    /**
     * Protected so subclasses can reach the pay code link, which is built once and reused.
     */
    protected SBI18NHyperLink	linkApply = null;
    /**
     * Assigned by getViewLimitsLinkPnl during initialize; populateInstructionLevelDetail reads the
     * field directly, so initialize must have run first, which the constructor ensures.
     */
    private SBPanel viewLimitsLinkPnl = null;

    /**
     * This is the default constructor
     */
    public PaymentDetailsPanel() {
	// All components are created and placed here, so the populate methods can be called straight
	// after construction.
	initialize();
    }


    /**
     * This method initializes this
     * 
     */
    private void initialize() {

	// Caption constraints use a top inset of 5 and value constraints a top inset of 2, which keeps
	// each caption close to the value beneath it.
	setLayout(new GridBagLayout());
	GridBagConstraints gcInstrucationIdLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getInstructionIdLbl(), gcInstrucationIdLbl);
	GridBagConstraints gcInstrucationIdTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getInstructionIdTxt(), gcInstrucationIdTxt);


	GridBagConstraints gcValueDateLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getValueDateLbl(), gcValueDateLbl);
	GridBagConstraints gcValueDateTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getValueDateTxt(), gcValueDateTxt);
	
	GridBagConstraints gcStatusLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getStatusLbl(), gcStatusLbl);
	GridBagConstraints gcStatusTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getStatusTxt(), gcStatusTxt);
	
	// The charges pair sits in column 1 of the second block; populateInstructionLevelDetail may
	// hide both of its parts.
	GridBagConstraints gcChargesPaidByLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getChargesPaidByLbl(), gcChargesPaidByLbl);
	GridBagConstraints gcChargesPaidByTxt = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getChargesPaidByTxt(), gcChargesPaidByTxt);
	GridBagConstraints gcNoOfTransactionsLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getNoOfTransactionsLbl(), gcNoOfTransactionsLbl);
	GridBagConstraints gcNoOfTransactionsTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getNoOfTransactionsTxt(), gcNoOfTransactionsTxt);
	
	
	GridBagConstraints gcFundingOptionLbl = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getFundingOptionLbl(), gcFundingOptionLbl);
	GridBagConstraints gcFundingOptionTxt = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getFundingOptionTxt(), gcFundingOptionTxt);
	
	
	// The second block starts here: service level in column 0, then charges, submission mechanism
	// and funding option in columns 1 to 3.
	GridBagConstraints gcServiceLevelLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
	add(getServiceLevelLbl(), gcServiceLevelLbl);
	GridBagConstraints gcServiceLevelTxt = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
	add(getServiceLevelTxt(), gcServiceLevelTxt);
	
	GridBagConstraints gcsubmissionMechanismLbl = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getSubmissionMechanismLbl(), gcsubmissionMechanismLbl);
        GridBagConstraints gcsubmissionMechanismTxt = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getSubmissionMechanismTxt(), gcsubmissionMechanismTxt);
        
        // The submission code takes column 4 of the first block and is hidden or shown by
        // updateSubmissionCodeComponent.
        GridBagConstraints gcsubmissionCodeLbl = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getSubmissionCodeLbl(), gcsubmissionCodeLbl);
        GridBagConstraints gcsubmissionCodeTxt = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getSubmissionCodeTxt(), gcsubmissionCodeTxt);
        
        //pay code limits link
        GridBagConstraints gcViewLimit = new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 5, 0), 0, 0);
        // The limits link goes in column 5, row 3; the left inset of 15 sets it apart from the
        // funding option value.
        add(getViewLimitsLinkPnl(), gcViewLimit);
        
        //filler
        GridBagConstraints gcFiller = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        // An empty label with weightx 1.0 takes all extra width, so the fixed-size columns stay
        // packed to the left.
        add(new SBLabel(), gcFiller);
       
	
    }

    /**
     * This method initializes instructionIdLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getInstructionIdLbl() {
	if (instructionIdLbl == null) {
	    // The argument is a resource key that SBI18NLabel resolves to caption text; the value
	    // labels below take no key, since their text is set later.
	    instructionIdLbl = new SBI18NLabel("PAY_INIinstructionId");
	}
	return instructionIdLbl;
    }

    /**
     * This method initializes instructionIdTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getInstructionIdTxt() {
	if (instructionIdTxt == null) {
	    instructionIdTxt = new SBLabel();
	    // Value labels get a standard width from PaymentConstants so the columns keep a steady
	    // size whatever text they hold.
	    PaymentConstants.setStandard150Dimension(instructionIdTxt);
	}
	return instructionIdTxt;
    }
    
    
    /**
     * This method initializes noOfTransactionsLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getNoOfTransactionsLbl() {
	if (noOfTransactionsLbl == null) {
	    noOfTransactionsLbl = new SBI18NLabel("PAY_INInoOfTransactions");
	}
	return noOfTransactionsLbl;
    }
    
    /**
     * This method initializes noOfTransactionsTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getNoOfTransactionsTxt() {
	if (noOfTransactionsTxt == null) {
	    noOfTransactionsTxt = new SBLabel();
	    PaymentConstants.setStandard150Dimension(noOfTransactionsTxt);
	}
	return noOfTransactionsTxt;
    }

    /**
     * This method initializes noOfInstructionsLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getNoOfInstructionsLbl() {
	if (noOfInstructionsLbl == null) {
	    noOfInstructionsLbl = new SBI18NLabel("PAY_INIsuccessfulOrFailedTransactions");
	}
	return noOfInstructionsLbl;
    }

    /**
     * This method initializes noOfInstructionsTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getNoOfInstructionsTxt() {
	if (noOfInstructionsTxt == null) {
	    noOfInstructionsTxt = new SBLabel();
	    PaymentConstants.setStandard150Dimension(noOfInstructionsTxt);
	}
	return noOfInstructionsTxt;
    }
    
    
    /**
     * This method initializes valueDateLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getValueDateLbl() {
	if (valueDateLbl == null) {
	    valueDateLbl = new SBI18NLabel("INIvalueDate");
	}
	return valueDateLbl;
    }

    /**
     * This method initializes valueDateTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getValueDateTxt() {
	if (valueDateTxt == null) {
	    valueDateTxt = new SBLabel();
	    PaymentConstants.setStandard150Dimension(valueDateTxt);
	}
	return valueDateTxt;
    }

    /**
     * This method initializes statusLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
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
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getStatusTxt() {
	if (statusTxt == null) {
	    statusTxt = new SBLabel();
	    // Status uses the wider 400 standard instead of 150, since translated status text can be
	    // longer than the other values.
	    PaymentConstants.setStandard400Dimension(statusTxt);
	}
	return statusTxt;
    }
    
    /**
     * This method initializes chargesPaidByLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getChargesPaidByLbl() {
	if (chargesPaidByLbl == null) {
	    chargesPaidByLbl = new SBI18NLabel("INIchargesPaidBy");
	}
	return chargesPaidByLbl;
    }

    /**
     * This method initializes chargesPaidByTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getChargesPaidByTxt() {
	if (chargesPaidByTxt == null) {
	    chargesPaidByTxt = new SBLabel();
	    PaymentConstants.setStandard150Dimension(chargesPaidByTxt);
	}
	return chargesPaidByTxt;
    }
    
    /**
     * This method initializes serviceLevelLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getServiceLevelLbl() {
	if (serviceLevelLbl == null) {
	    serviceLevelLbl = new SBI18NLabel("INIserviceLevel");
	}
	return serviceLevelLbl;
    }

    /**
     * This method initializes serviceLevelTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getServiceLevelTxt() {
	if (serviceLevelTxt == null) {
	    serviceLevelTxt = new SBLabel();
	    PaymentConstants.setStandard150Dimension(serviceLevelTxt);
	}
	return serviceLevelTxt;
    }
    
    
    /**
     * This method initializes submissionMechanismLbl
     * 
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getSubmissionMechanismLbl() {
	if (submissionMechanismLbl == null) {
	    submissionMechanismLbl = new SBI18NLabel("PAY_INIsubmissionMechanism");
	}
	return submissionMechanismLbl;
    }
    
    /**
     * This method initializes submissionCodeLbl
     */
    public SBI18NLabel getSubmissionCodeLbl() {
        if (submissionCodeLbl == null) {
            submissionCodeLbl = new SBI18NLabel("PAY_INIsubmissionCode");
        }
        return submissionCodeLbl;
    }
    
    
    /**
     * This method initializes submissionMechanismTxt
     * 
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getSubmissionMechanismTxt() {
	if (submissionMechanismTxt == null) {
	    submissionMechanismTxt = new SBLabel();
	    PaymentConstants.setStandard150Dimension(submissionMechanismTxt);
	}
	return submissionMechanismTxt;
    }
    
    /**
     * This method initializes submissionCodeTxt
     */
    public SBLabel getSubmissionCodeTxt() {
        if (submissionCodeTxt == null) {
            submissionCodeTxt = new SBLabel();
            PaymentConstants.setStandard150Dimension(submissionCodeTxt);
        }
        return submissionCodeTxt;
    }
    
    /**
     * This method initializes fundingOptionLbl
     */
    public SBI18NLabel getFundingOptionLbl() {
        if (fundingOptionLbl == null) {
            fundingOptionLbl = new SBI18NLabel("PAY_INIfundingOptions");
        }
        return fundingOptionLbl;
    }
    /**
     * This method initializes fundingOptionTxt
     */
    public SBLabel getFundingOptionTxt() {
        if (fundingOptionTxt == null) {
            fundingOptionTxt = new SBLabel();
            PaymentConstants.setStandard150Dimension(fundingOptionTxt);
        }
        return fundingOptionTxt;
    }


    /**
     * This method initializes linkApply
     * 
     * @return za.co.sb.core.client.components.hyperlink.SBI18NHyperLink
     */
    public SBI18NHyperLink getLinkApply() {
	if (linkApply == null) {
	    linkApply = new SBI18NHyperLink("PAY_INIpayCode");
	    // The listener is added only when the link is first built, so repeated getter calls do not
	    // stack listeners.
	    linkApply.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
		    // Clicking hands control to the application flow by action name; this panel does no
		    // navigation itself.
		    FlowFactory.getInstance().getFlowController().fireAction("InstructionPayCodeLink");
		}
	    });
	}
	return linkApply;
    }
    
    /**
     * This method initializes viewLimitsLinkPnl, the panel holding the pay code limits link
     */
    public SBPanel getViewLimitsLinkPnl() {
        // Each call builds a new panel and stores it in the field, which is why initialize calls
        // this only once.
        viewLimitsLinkPnl = new SBPanel();
        // Starts hidden; only populateInstructionLevelDetail shows it, when the instruction
        // carries pay code values.
        viewLimitsLinkPnl.setVisible(false);
        viewLimitsLinkPnl.setLayout(new GridBagLayout());

        GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        // A stretching filler in cell 0,0 pushes the link, placed diagonally at cell 1,1, to the
        // right and down within the panel.
        viewLimitsLinkPnl.add(new SBLabel(), gcFiller);
       
        GridBagConstraints gcApplyLink = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0);
        viewLimitsLinkPnl.add(getLinkApply(), gcApplyLink);

        return viewLimitsLinkPnl;

    }

    /**
     * This method populates instruction level details
     * 
     * @param instructionDetailsTO
     */
    public void populateInstructionLevelDetail(InstructionDetailsTO instructionDetailsTO, InstrumentDetailsTO instrumentListTO) {

	// The instruction ID must be non-null, because toString is called on it without a check.
	getInstructionIdTxt().setText(instructionDetailsTO.getInstructionId().toString());
	// Charges paid by is hidden when charges on transaction is "Yes" in any case. For any other
	// instrument these two components are shown again.
	if(instrumentListTO != null){
	// When no instrument is passed, the charges pair keeps whatever visibility it already had. A
	// null charges flag counts as not "Yes" and shows the pair.
	if(instrumentListTO.getChargesOnTransaction() != null && "Yes".equalsIgnoreCase(instrumentListTO.getChargesOnTransaction())){
	    getChargesPaidByLbl().setVisible(false);
            getChargesPaidByTxt().setVisible(false);
	}else{
	    getChargesPaidByLbl().setVisible(true);
            getChargesPaidByTxt().setVisible(true);
	}
	}
	// A null credit transaction count shows as empty text rather than "null".
	getNoOfTransactionsTxt().setText(instructionDetailsTO.getTotalNumberOfCreditTxns()!=null?instructionDetailsTO.getTotalNumberOfCreditTxns().toString():"");
		
	// The status must be non-null; it is trimmed so padded codes still match the
	// "cvainstructionstatus" lookup.
	getStatusTxt().setText(Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", instructionDetailsTO.getStatus().trim()));
	
	// The execution date is shown as a short date with no time part, converted to the server time
	// zone.
	String convertedDate = DateConverter2.renderDateAsString( 
		 new Date(instructionDetailsTO.getExecutionDate()),
		 SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER );
	
 	getValueDateTxt().setText(convertedDate);
 	
 	// The three checks are separate ifs, not else-ifs, so each later check compares against text a
 	// previous match may have replaced. For example, "urgent chaps" matches case-insensitively at
 	// the second check and becomes the PAY_INIUrgentCHAPSDisplayText text.
 	String serviceLevel = instructionDetailsTO.getServiceLevel();
	if("Urgent Faster Payments".equalsIgnoreCase(serviceLevel)){
	    serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIUrgentFPSDisplayText");
	}
	if("Urgent CHAPS".equalsIgnoreCase(serviceLevel)){
	    serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIUrgentCHAPSDisplayText");
	}
	// Plain "Urgent" gets its own key. Any other value, including null, is displayed exactly as
	// received.
	if("Urgent".equalsIgnoreCase(serviceLevel)){
	    serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIurgent");
	}
 	getServiceLevelTxt().setText(serviceLevel);
	
 	// The submission mechanism must be non-null, because getI18NSubmissionMechanism calls contains
 	// on it.
 	getSubmissionMechanismTxt().setText(getI18NSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism()));
 	
 	// Uses the raw service level from the transfer object, not the translated text built above, so
 	// the comparisons there are unaffected by translation.
 	updateSubmissionCodeComponent(instructionDetailsTO); 

 	// The two known funding options are matched case-insensitively and translated. Anything else,
 	// including null, is shown untranslated.
 	if("Available funds".equalsIgnoreCase(instructionDetailsTO.getFundingOptions())) {
 	    getFundingOptionTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIavailableFunds"));
 	}else if("Credit facility".equalsIgnoreCase(instructionDetailsTO.getFundingOptions())){
 	    getFundingOptionTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIcreditFacility"));
 	}else {
 	    getFundingOptionTxt().setText(instructionDetailsTO.getFundingOptions());
 	}
 	
 	// A null or empty pay code value list hides the limits link; one or more entries show it.
 	if(instructionDetailsTO.getInstructionCustomerPayCodeValueTOList() != null && instructionDetailsTO.getInstructionCustomerPayCodeValueTOList().size()>0){
 	    viewLimitsLinkPnl.setVisible(true);
 	}else {
 	    viewLimitsLinkPnl.setVisible(false);
 	}
    }
    
    /**
     * This method returns internationalised text for submission mechanism
     * 
     * @param submissionMechanism
     */
    public String getI18NSubmissionMechanism(String submissionMechanism) {
	
	// Only values containing a space are translated. The key is "INI" plus the value with all
	// spaces removed, so "Bulk File Upload" looks up "INIBulkFileUpload".
	if (submissionMechanism.contains(" ") ){
	    return Internationalizer.getInstance().retrieveValue("INI"+submissionMechanism.replace(" ", ""));
	}
	
	// Values without a space are returned as given, without any lookup.
	return submissionMechanism;
    }
    
    /*
     * This method shows the submission code only for value dated or synchronised BEFT payments
     */
    
    public void updateSubmissionCodeComponent(InstructionDetailsTO instructionDetailsTO){
        
        // Both parts must hold: a service level of "Value dated" or "Synchronised" in any case,
        // and a non-null batch reference containing "BEFT" exactly. For example, "synchronised"
        // with reference "X-BEFT-7" shows the code, while "X-beft-7" hides it.
        if( (SYNC_CREDIT_AND_DEBIT.equalsIgnoreCase(instructionDetailsTO.getServiceLevel()) || SYNC_CREDIT.equalsIgnoreCase(instructionDetailsTO.getServiceLevel())) &&
            instructionDetailsTO.getCustomerBatchReference()!=null && instructionDetailsTO.getCustomerBatchReference().contains(BEFT))  {
              
                // The label and the text label are shown and hidden together.
                getSubmissionCodeLbl().setVisible(true);
                getSubmissionCodeTxt().setVisible(true);
                // The text is set only in the visible case, so a hidden pair keeps the text from
                // an earlier instruction.
                getSubmissionCodeTxt().setText(instructionDetailsTO.getSubmissionCode());
        }else{
            getSubmissionCodeLbl().setVisible(false);
            getSubmissionCodeTxt().setVisible(false);
        }
 
    }

    /**
     * This method populates transaction level details
     * 
     * @param transactionCRUDTO
     */
    public void populateTransactionLevelDetail(TransactionCRUDTO transactionCRUDTO) {

	// Only the exact upper-case codes SHA, BEN and OUR are translated. A null or other code leaves
	// the previous charges text in place.
	if (transactionCRUDTO.getChargesPaidBy() != null) {
	    // Whether this row is visible at all is decided by populateInstructionLevelDetail from the
	    // instrument's charges flag, not here.
	    if (transactionCRUDTO.getChargesPaidBy().equals("SHA")) {
		getChargesPaidByTxt().setText(Internationalizer.getInstance().retrieveValue("INIshared"));
	    } else if (transactionCRUDTO.getChargesPaidBy().equals("BEN")) {
		getChargesPaidByTxt().setText(Internationalizer.getInstance().retrieveValue("INIbeneficiary"));
	    } else if (transactionCRUDTO.getChargesPaidBy().equals("OUR")) {
		getChargesPaidByTxt().setText(Internationalizer.getInstance().retrieveValue("INIourCharges"));
	    }
	}

    }

}
