/*
 * Shows one recurring payment instruction read-only and lets the user step to the previous or next
 * instruction in a list of keys. fetchInitializationData gets the instruction's detail transfer
 * object through the flow controller, adds class-of-entry descriptions, copies it into
 * instructionCRUDTO and loads the agreement's service attributes. setInitializationDataOnScreen
 * then fills the pay-from labels, the details panel, the pay-to and currency tabs, and wires the
 * navigation buttons. Navigation moves the shared instructionKeyIndex, refetches through fetchData
 * and redraws the same widgets. Callers must set the group TO before setup (building the tabs
 * reads it), the instruction TO before fetching, and the key list and index before the screen is
 * filled.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.utils.HideBeneficairyCheck;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.ClassOfEntryTO;
import za.co.sb.payments.instructionservice.to.ClassOfEntryTypeTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AgreementTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BankingServiceAttributeListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BankingServiceAttributeTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

/**
 * Screen panel whose fields hold both the lazily built widgets and the state shared by the four
 * navigation listeners, so every navigation step reads and writes the same index, key and transfer
 * objects.
 */
public class PaymentInstructionDetailView extends SBPanel implements ScreenComponent {
    /**
     * The pay-from panel and its label/value pairs are created on the first call to their getters;
     * the text setters dereference the value labels directly, so they only work after the getter
     * has run, which setup() does through getPayDetailsPnl().
     */
    private SBPanel payDetailsPnl = null;
    private SBI18NLabel accountnumberLbl = null;
    private SBLabel accountnumberTxt = null;
    private SBI18NLabel debitAmountLbl = null;
    private SBLabel debitAmountTxt = null;
    private SBI18NLabel debitReferenceLbl = null;
    private SBI18NLabel blankLbl = null;
    private SBLabel debitReferenceTxt = null;
    private SBI18NLabel currencyLbl = null;
    private SBLabel currencyTxt = null;

    private InstructionDetailsPanel detailsPnl = null;
    private SBI18NTabbedPane tabbedPane = null;
    /**
     * Shared by both getPayToPnl overloads: whichever runs first chooses the constructor, and
     * later calls return the same instance.
     */
    public InstructionDetailsViewPayToPanel payToPnl = null;

    /**
     * Detail transfer object of the instruction on screen; set in fetchInitializationData and
     * replaced by fetchData on each navigation step.
     */
    private InstructionDetailsTO instructionDetailsTO = null;
    /**
     * populateDetails() only ever sets this to true, when the agreement lists an enabled PayAlerts
     * attribute.
     */
    private boolean payAlertsEnabled = false;
    /**
     * True only when the first credit transaction's instrument pay-alert value is "Y" and the
     * detail object reports CPT pay alerts enabled; computed in populateDetails() and passed to
     * the pay-to table.
     */
    private boolean payAlertCPTAndInstrument = false;
    /**
     * Summary of the instruction on screen; supplied by the caller before fetching and replaced by
     * the "CVAPreviousNext" result during navigation.
     */
    private InstructionTemplateTO recurringInstructionTO;
    /**
     * A separate pay-to panel instance, used here only as the source of the previous/next buttons
     * shown on the pay-to tab.
     */
    private InstructionDetailsViewPayToPanel paymentButtonPnl = null;
    /**
     * Instruction keys as decimal strings; each must parse as a Long when navigation selects it.
     */
    private String[] instructionKeyList;
    /**
     * Key of the instruction chosen by navigation; passed to fetchData and shown in the breadcrumb
     * title.
     */
    private Long instructionKey = null;
    /**
     * Position of the current instruction in instructionKeyList; all four navigation listeners
     * move this one value.
     */
    private int instructionKeyIndex;
    /**
     * Recomputed from instructionKeyIndex at the start of each addNextPrevious method.
     */
    private Boolean isFirstInstruction = false;
    private Boolean isLastInstruction = false;
    /**
     * Holds the pay-to tab's navigation buttons; placed at grid row 20 of the pay-to panel.
     */
    private SBPanel nextPreviousPanel = new SBPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
    private String instructionIdString;
    /**
     * Created in initializeAndLayoutComponents and filled by convertToInstructionCRUD during the
     * first fetch; navigation does not refresh it.
     */
    private InstructionTemplateCRUDTO instructionCRUDTO = null;
    /**
     * Key shown in the breadcrumb title; updated after each navigation step.
     */
    private String instructionEntityKeyString = null;
    /**
     * Agreement service attributes fetched in fetchInitializationData; populateDetails() scans
     * them for enabled attributes.
     */
    private BankingServiceAttributeListTO bankingServiceAttributeListTO;
    /**
     * isInstBatchFullyProcessed, selTransactionStatus and transactionId are filled by
     * validateScreen from the selected pay-to row.
     */
    private boolean isInstBatchFullyProcessed;
    private String selTransactionStatus = null;
    private Long transactionId = null;
    private Long txnVersionNumber = null;
    private String txnUnpaidStatus = null;
    /**
     * Alert details of the selected pay-to row, built by validateScreen.
     */
    private AlertDetailsListTO payAlertDetailsListView = null;
    private SBPanel backToListButtonPnl = null;
    private SBNavButton btnBackToList = null;
    private InstructionDetailsViewCurrencyDetailsPanel currencyDetailsPnl = null;
    /**
     * A separate currency details panel used only for its previous/next buttons; the tab itself
     * shows currencyDetailsPnl.
     */
    private InstructionDetailsViewCurrencyDetailsPanel currencyDetailsButton = new InstructionDetailsViewCurrencyDetailsPanel();
    /**
     * Holds those buttons on the currency details tab at grid row 20.
     */
    private SBPanel nextPreviousCurrnecyPanel = new SBPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
    /**
     * Must be set before setup(), because getTabbedPnl() calls isBeneficiaryHidden(), which reads
     * this object.
     */
    InstructionGroupTemplateTO recurringInstructionGroupTO = null;
    /**
     * Cached by isBeneficiaryHidden() when the tabs are built; later methods choose between the
     * summary and the full transaction view from it.
     */
    private boolean beneficiaryHidden;

    /**
     * Lays out the components and prepares the instruction CRUD object for reading.
     */

    public void initializeAndLayoutComponents() {
        setup();
        // Must exist before fetchInitializationData(), since convertToInstructionCRUD writes into
        // it without a null check; the "read" action set here is then overwritten by the detail
        // object's action.
        this.instructionCRUDTO = new InstructionTemplateCRUDTO();
        this.instructionCRUDTO.setAction("read");
    }

    /**
     * This method setup the layout for PaymentDetailView.
     *
     */

    public void setup() {
        this.setLayout(new GridBagLayout());
        // Single-column grid: instruction details in row 0, pay-from panel in row 1, tabs in row 2
        // and back button in row 3; the first two rows keep their preferred height.
        GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
        this.add(this.getInstructionDetailsPnl(), gcDetailsPnl);
        GridBagConstraints gcPayFromPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
        this.add(this.getPayDetailsPnl(), gcPayFromPnl);
        // Only the tab row fills both ways; it shares leftover height with the back-button row
        // because both have weighty 1.0.
        GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0);
        // Building the tabs calls isBeneficiaryHidden(), so recurringInstructionGroupTO must
        // already be set at this point.
        this.add(this.getTabbedPnl(), gcTabbedPane);
        GridBagConstraints gc4 = new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        // Anchored east with no fill, so the back button sits at the right edge at its preferred
        // size.
        this.add(getBackButtonPnl(), gc4);
    }

    /*
     * This method initializes the back to List button panel
     */
    public SBPanel getBackButtonPnl() {
        // Built once; later calls return the same panel.
        if (this.backToListButtonPnl == null) {
            this.backToListButtonPnl = new SBPanel();
            this.backToListButtonPnl.setLayout(new GridBagLayout());
            GridBagConstraints gbcBtnBackToList = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            this.backToListButtonPnl.add(this.getBtnBackToList(), gbcBtnBackToList);
        }
        return this.backToListButtonPnl;
    }

    /**
     * This method initializes back to List button
     */
    public SBNavButton getBtnBackToList() {
        if (this.btnBackToList == null) {
            this.btnBackToList = new SBNavButton("back", "INIback");
        }
        return this.btnBackToList;
    }

    /*
     * This method initializes the payDetailsPnl panel
     */
    public SBPanel getPayDetailsPnl() {
        if (this.payDetailsPnl == null) {
            this.payDetailsPnl = new SBPanel();
            this.payDetailsPnl.setLayout(new GridBagLayout());
            // Five columns, labels in row 0 and values in row 1: account number, debit amount,
            // currency, debit reference and an empty label; the negative left insets on columns 1
            // to 3 pull them left into the previous column's space.
            this.payDetailsPnl.setBorder(new SBI18NTitledBorder("INIpaymentFrom"));

            GridBagConstraints gcPaymentTypeLbl = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getAccountnumberLbl(), gcPaymentTypeLbl);
            GridBagConstraints gcPaymentTypeTxt = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getAccountnumberTxt(), gcPaymentTypeTxt);

            GridBagConstraints gcDateCreatedLbl = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, -95, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getDebitAmountLbl(), gcDateCreatedLbl);
            GridBagConstraints gcDateCreatedTxt = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, -95, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getDebitAmountTxt(), gcDateCreatedTxt);
            GridBagConstraints gcCurrencyLbl = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, -90, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getCurrencyLbl(), gcCurrencyLbl);
            GridBagConstraints gcCurrencyTxt = new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, -90, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getCurrencyTxt(), gcCurrencyTxt);
            GridBagConstraints gcTotalAmtLbl = new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, -90, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getDebitReferenceLbl(), gcTotalAmtLbl);
            GridBagConstraints gcTotalAmtTxt = new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, -90, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getDebitReferenceTxt(), gcTotalAmtTxt);

            GridBagConstraints gcpostingOptionLbl = new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getBlankLbl(), gcpostingOptionLbl);

            GridBagConstraints gcpostingOptionValue = new GridBagConstraints(4, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
            this.payDetailsPnl.add(this.getBlankLbl(), gcpostingOptionValue);
        }
        return this.payDetailsPnl;
    }

    /**
     * This method initializes accountnumberLbl .
     */
    public SBI18NLabel getAccountnumberLbl() {
        if (this.accountnumberLbl == null) {

            this.accountnumberLbl = new SBI18NLabel("INIaccountNumber");
        }
        return this.accountnumberLbl;
    }

    /**
     * Sets accountnumberLbl .
     */
    public void setAccountnumberLbl(SBI18NLabel accountnumberLbl) {
        this.accountnumberLbl = accountnumberLbl;
    }

    /**
     * This method initializes accountnumberTxt
     */
    public SBLabel getAccountnumberTxt() {
        if (this.accountnumberTxt == null) {
            this.accountnumberTxt = new SBLabel();
            // Sized through the shared PaymentConstants helper, as are the other three value
            // labels.
            PaymentConstants.setStandard200Dimension(this.accountnumberTxt);
        }
        return this.accountnumberTxt;
    }

    /**
     * Sets the text of accountnumberTxt
     */
    public void setAccountnumberTxt(String accountnumberTxt) {
        // Dereferences the field directly, so getAccountnumberTxt() must have run first; a null
        // argument goes straight to setText.
        this.accountnumberTxt.setText(accountnumberTxt);
    }

    /**
     * This method initializes debitAmountLbl .
     */
    public SBI18NLabel getDebitAmountLbl() {
        if (this.debitAmountLbl == null) {

            this.debitAmountLbl = new SBI18NLabel("INIdebitAmount");
        }
        return this.debitAmountLbl;
    }

    /**
     * Sets debitAmountLbl .
     */
    public void setDebitAmountLbl(SBI18NLabel debitAmountLbl) {
        this.debitAmountLbl = debitAmountLbl;
    }

    /**
     * This method initializes debitAmountTxt
     */
    public SBLabel getDebitAmountTxt() {
        if (this.debitAmountTxt == null) {
            this.debitAmountTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(this.debitAmountTxt);
        }
        return this.debitAmountTxt;
    }

    /**
     * Sets the text of debitAmountTxt
     */
    public void setDebitAmountTxt(String debitAmountTxt) {
        // Same precondition as setAccountnumberTxt: getDebitAmountTxt() must have run first.
        this.debitAmountTxt.setText(debitAmountTxt);
    }

    /**
     * This method initializes debitReferenceLbl .
     */
    public SBI18NLabel getDebitReferenceLbl() {
        if (this.debitReferenceLbl == null) {

            this.debitReferenceLbl = new SBI18NLabel("INIdebitReference");
        }
        return this.debitReferenceLbl;
    }

    public SBI18NLabel getBlankLbl() {
        if (this.blankLbl == null) {
            // Built from an empty key and used only in the pay-from panel's last column.
            this.blankLbl = new SBI18NLabel("");
        }
        return this.blankLbl;
    }

    /**
     * Sets debitReferenceLbl .
     */
    public void setDebitReferenceLbl(SBI18NLabel debitReferenceLbl) {
        this.debitReferenceLbl = debitReferenceLbl;
    }

    /**
     * This method initializes debitReferenceTxt
     */
    public SBLabel getDebitReferenceTxt() {
        if (this.debitReferenceTxt == null) {
            this.debitReferenceTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(this.debitReferenceTxt);
        }
        return this.debitReferenceTxt;
    }

    /**
     * Sets the text of debitReferenceTxt
     */
    public void setDebitReferenceTxt(String debitReferenceTxt) {
        // Same precondition as setAccountnumberTxt: getDebitReferenceTxt() must have run first.
        this.debitReferenceTxt.setText(debitReferenceTxt);
    }

    /**
     * This method initializes currencyLbl .
     */
    public SBI18NLabel getCurrencyLbl() {
        if (this.currencyLbl == null) {

            this.currencyLbl = new SBI18NLabel("INItransferCurrency");
        }
        return this.currencyLbl;
    }

    /**
     * Sets currencyLbl .
     */
    public void setCurrencyLbl(SBI18NLabel currencyLbl) {
        this.currencyLbl = currencyLbl;
    }

    /**
     * This method initializes currencyTxt
     */
    public SBLabel getCurrencyTxt() {
        if (this.currencyTxt == null) {
            this.currencyTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(this.currencyTxt);
        }
        return this.currencyTxt;
    }

    /**
     * Sets the text of currencyTxt
     */
    public void setCurrencyTxt(String currencyTxt) {
        // Same precondition as setAccountnumberTxt: getCurrencyTxt() must have run first.
        this.currencyTxt.setText(currencyTxt);
    }

    /**
     * This method initializes tabbedPane
     */
    public SBI18NTabbedPane getTabbedPnl() {
        if (this.tabbedPane == null) {
            this.tabbedPane = new SBI18NTabbedPane();
            // Tab 0 is the pay-to panel and tab 1 the currency details panel in both branches;
            // updateCurrencyDetailsTab relies on those indexes. This first call decides which
            // getPayToPnl overload creates the shared panel, so the hide-beneficiary setting is
            // fixed from here on.
            if (isBeneficiaryHidden()) {
                this.tabbedPane.add("INIpayTo", getPayToPnl(beneficiaryHidden));
            } else {
                this.tabbedPane.addTab("INIpayTo", this.getPayToPnl());
            }
            this.tabbedPane.addTab("INIcurrencyDetails", this.getCurrencyDetailsPnl());
        }
        return this.tabbedPane;
    }

    /**
     * This method initializes payToPnl
     */
    public InstructionDetailsViewPayToPanel getPayToPnl() {
        // Shares the payToPnl field with the boolean overload: if that overload ran first, this
        // returns its panel.
        if (this.payToPnl == null) {

            this.payToPnl = new InstructionDetailsViewPayToPanel();
        }
        return this.payToPnl;
    }

    /**
     * This method initializes payToPnl
     */
    public InstructionDetailsViewPayToPanel getPayToPnl(boolean hideBeneficiary) {
        // The flag takes effect only when no pay-to panel exists yet; otherwise it is ignored and
        // the existing panel is returned.
        if (this.payToPnl == null) {

            this.payToPnl = new InstructionDetailsViewPayToPanel(hideBeneficiary);
        }
        return this.payToPnl;
    }

    /**
     * This method initializes currencyDetailsPnl
     */
    public InstructionDetailsViewCurrencyDetailsPanel getCurrencyDetailsPnl() {
        if (this.currencyDetailsPnl == null) {
            this.currencyDetailsPnl = new InstructionDetailsViewCurrencyDetailsPanel();
        }
        return this.currencyDetailsPnl;
    }

    /**
     * This method initializes instructionDetailsPnl
     */
    public InstructionDetailsPanel getInstructionDetailsPnl() {
        if (this.detailsPnl == null) {

            this.detailsPnl = new InstructionDetailsPanel();
        }
        return this.detailsPnl;
    }


    /**
     * Beneficiaries are hidden when the group enables hiding and
     * HideBeneficairyCheck.checkViewBeneficiaryDetailsRP() returns false; for example, hiding
     * enabled with the check returning true leaves them visible. Requires a non-null group TO and
     * caches the result in beneficiaryHidden.
     */
    private boolean isBeneficiaryHidden() {
        beneficiaryHidden = recurringInstructionGroupTO.isHideBeneficiaryEnabled()
                && !HideBeneficairyCheck.checkViewBeneficiaryDetailsRP();
        return beneficiaryHidden;
    }

    public Object fetchInitializationData() {

        // Requires recurringInstructionTO to be set; the cast through Object makes any returned
        // object an InstructionDetailsTO, throwing ClassCastException if it is not one.
        instructionDetailsTO = (InstructionDetailsTO) (Object) FlowFactory.getInstance().getFlowController().getTO(
                "CVARecurringTransactions", getRecurringInstructionTO());
        // Runs before the copy below, so the CRUD object receives the credit transaction list with
        // entry-class descriptions already appended.
        setEntryClassDescription(instructionDetailsTO);
        convertToInstructionCRUD(instructionDetailsTO);

        // Stays an empty list object when there is no agreement key, so populateDetails() always
        // gets a non-null list object.
        bankingServiceAttributeListTO = new BankingServiceAttributeListTO();
        AgreementTO agreementTo = new AgreementTO();
        // Only instructions with an agreement key get service attributes; the request names the
        // agreement "ThirdPartyPayment".
        if (null != instructionDetailsTO.getAgreementKey()) {

            agreementTo.setAgreementKey(instructionDetailsTO.getAgreementKey());
            agreementTo.setAgreementName("ThirdPartyPayment");
            bankingServiceAttributeListTO = (BankingServiceAttributeListTO) (Object) FlowFactory.getInstance()
                    .getFlowController().getTO("RecurringFetchAgreementServiceDetails", agreementTo);
        }
        // Results live in fields rather than the return value; setInitializationDataOnScreen
        // ignores its argument and reads those fields.
        return null;
    }

    private void convertToInstructionCRUD(InstructionDetailsTO detailObject) {

        // Field-by-field copy; amount, batch id and creation date become strings via toString(),
        // with null kept as null rather than turned into text.
        instructionCRUDTO.setAction(detailObject.getAction());
        instructionCRUDTO.setAmount(detailObject.getAmount() != null ? detailObject.getAmount().toString() : null);
        instructionCRUDTO.setBatchId(detailObject.getBatchId() != null ? detailObject.getBatchId().toString() : null);
        instructionCRUDTO.setBatchStatus(detailObject.getBatchStatus());
        instructionCRUDTO.setCreditTransactions(detailObject.getCreditTransactions());
        instructionCRUDTO.setCurrency(detailObject.getCurrency());
        instructionCRUDTO.setCustomerID(detailObject.getCustomerId());
        instructionCRUDTO.setCustomerName(detailObject.getCustomerName());
        instructionCRUDTO.setCustomerStatusDescription(detailObject.getCustomerStatus());
        instructionCRUDTO.setDateCreated(detailObject.getDateCreated() != null ? detailObject.getDateCreated()
                .toString() : null);
        instructionCRUDTO.setDebitTransactions(detailObject.getDebitTransactions());
        instructionCRUDTO.setDescription(detailObject.getDescription());
        instructionCRUDTO.setExecutionDate(detailObject.getExecutionDate());
        instructionCRUDTO.setInstructionId(detailObject.getInstructionId());
        instructionCRUDTO.setInterimDAPIssues(detailObject.getInterimDAPIssues());
        instructionCRUDTO.setPaymentType(detailObject.getPaymentType());
        instructionCRUDTO.setServiceLevel(detailObject.getServiceLevel());
        instructionCRUDTO.setStatusCode(detailObject.getStatus());
        instructionCRUDTO.setTotalNumberOfCreditTxns(detailObject.getTotalNumberOfCreditTxns());
        instructionCRUDTO.setVersionNumber(detailObject.getVersionNumber());
        // The submission mechanism is stored in display form, localised by
        // getI18NSubmissionMechanism.
        instructionCRUDTO.setSubmissionMechanism(getI18NSubmissionMechanism(detailObject.getSubmissionMechanism()));
        instructionCRUDTO.setSubmissionCode(detailObject.getSubmissionCode());
        instructionCRUDTO.setInstructionGroupKey(detailObject.getInstructionGroupKey());
    }

    /*
     * Used for retrieving internationalized value from properties
     */
    public String getI18NSubmissionMechanism(String submissionMechanism) {
        // Only values containing a space are looked up: spaces are removed and "INI" is prefixed,
        // so "Bulk Upload" becomes the key "INIBulkUpload"; a value without a space, such as
        // "Online", is returned unchanged, and null stays null.
        if (submissionMechanism != null) {
            return submissionMechanism.contains(" ") ? Internationalizer.getInstance().retrieveValue(
                    "INI" + submissionMechanism.replace(" ", "")) : submissionMechanism;
        } else {
            return submissionMechanism;
        }
    }

    /**
     * Fills the screen from the fields set by fetchInitializationData; dataFromFetch is not used.
     * instructionKeyList must be non-null because its length is read unconditionally, and the
     * instruction TO's key and total transaction count must be non-null because toString() is
     * called on them.
     */
    public void setInitializationDataOnScreen(
            Object dataFromFetch) {

        // The boolean overload returns the panel getTabbedPnl already created, so the summary is
        // written into the tab's panel in both modes; populateDetails() below adds the full
        // transaction table when beneficiaries are visible.
        getPayToPnl(beneficiaryHidden).populateTransactionSummaryDetails(instructionDetailsTO);
        setAccountnumberTxt(getRecurringInstructionTO().getFromAccount());
        // With no instruction amount the debit amount label keeps its previous text. The transfer
        // currency's first three characters choose the format, so a currency string shorter than
        // three characters throws; for "USD" the label reads the formatted amount followed by "
        // (USD)".
        if (getRecurringInstructionTO().getInstructionAmount() != null) {
            setDebitAmountTxt(CurrencyDetails.getInstance().getFormattedAmount(
                    getRecurringInstructionTO().getInstructionAmount().toString(),
                    getRecurringInstructionTO().getTransferCurrency().substring(0, 3))
                    + " (" + getRecurringInstructionTO().getTransferCurrency() + ")");
        }
        setDebitReferenceTxt(getRecurringInstructionTO().getCreditReference());
        setCurrencyTxt(getRecurringInstructionTO().getTransferCurrency());

        getInstructionDetailsPnl().setInstructionIdValue(getRecurringInstructionTO().getInstructionKey().toString());
        getInstructionDetailsPnl().setServiceLevelValue(getRecurringInstructionTO().getServiceLevel());
        getInstructionDetailsPnl().setNoOfTransactionsValue(
                getRecurringInstructionTO().getTotalTransactions().toString());
        List<TransactionTemplateCRUDTO> trCRUDTO;
        trCRUDTO = instructionDetailsTO.getCreditTransactions();
        // Each credit transaction overwrites the charges-paid-by value and the currency tab, so
        // the last one in the list decides what is shown; with two transactions, the second one's
        // rate source and exchange rate win. An empty list leaves both untouched.
        for (Iterator<TransactionTemplateCRUDTO> iter = trCRUDTO.iterator(); iter.hasNext();) {
            TransactionTemplateCRUDTO transactionCRUDTO = iter.next();
            getInstructionDetailsPnl().setChargesPaidByValue(transactionCRUDTO.getChargesPaidBy());
            String rateSource = transactionCRUDTO.getRateSource();
            String exchangeRate = transactionCRUDTO.getExchangeRate();
            updateCurrencyDetailsTab(rateSource, exchangeRate);
        }
        getInstructionDetailsPnl().setPostingOptionValue(getRecurringInstructionTO().getPostingOption());
        getInstructionDetailsPnl().setFundingOptionValue(getRecurringInstructionTO().getFundingOption());


        // Computes the pay-alert flags and, when beneficiaries are visible, fills the pay-to
        // table.
        populateDetails();
        // With zero or one key both buttons are placed but disabled, since there is nowhere to
        // move; addNextPreviousBtn below only changes button state when there are at least two
        // keys.
        if (this.instructionKeyList.length <= 1) {
            nextPreviousPanel.add(this.getPaymentButtonPnl().getPreviousBtn());
            nextPreviousPanel.add(this.getPaymentButtonPnl().getNextBtn());
            this.getPaymentButtonPnl().getPreviousBtn().setEnabled(false);
            this.getPaymentButtonPnl().getNextBtn().setEnabled(false);

            nextPreviousCurrnecyPanel.add(currencyDetailsButton.getPreviousBtn());
            nextPreviousCurrnecyPanel.add(currencyDetailsButton.getNextBtn());
            currencyDetailsButton.getPreviousBtn().setEnabled(false);
            currencyDetailsButton.getNextBtn().setEnabled(false);
        }
        // Places both navigation panels for the current index before the listeners are attached.
        addNextPreviousBtn();
        addNextPreviousCurrencyBtn();
        setUpListeners();
    }

    /**
     * Registers four listeners: previous and next on the pay-to tab and on the currency tab. All
     * four share instructionKeyIndex and instructionKey, so either pair moves the same position;
     * each moves the index in setupForBackgroundTask, refetches in performBackgroundTask and
     * re-places both button sets and the breadcrumb title in updateScreen.
     */
    private void setUpListeners() {

        this.getPaymentButtonPnl().getPreviousBtn().addActionListener(new ThreadedActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                super.actionPerformed(actionEvent);
            }

            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                // An index of -1 is treated as the first instruction; otherwise it steps back one,
                // so from index 2 the key becomes instructionKeyList[1].
                if (instructionKeyIndex == -1) {
                    instructionKeyIndex = 0;
                } else {
                    instructionKeyIndex = instructionKeyIndex - 1;
                }
                // new Long parses the decimal key string; a non-numeric key throws
                // NumberFormatException.
                instructionKey = new Long(instructionKeyList[instructionKeyIndex]);
                return super.setupForBackgroundTask(actionContext);
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                // fetchData replaces the summary and detail objects and refills the labels and
                // tabs for the new key.
                fetchData(instructionKey);
                return super.performBackgroundTask(actionContext);
            }



            public void updateScreen(ThreadedActionContext actionContext) {
                addNextPreviousBtn();
                addNextPreviousCurrencyBtn();
                // The breadcrumb title is refreshed to the newly selected key.
                setInstructionEntityKeyString(instructionKey.toString());
                FlowFactory.getInstance().getFlowController().refreshBreadCrumbTitle(getInstructionEntityKeyString());
            }
        });
        this.getPaymentButtonPnl().getNextBtn().addActionListener(new ThreadedActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                super.actionPerformed(actionEvent);
            }

            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                // Steps forward one position while the index is below the list length, otherwise
                // sets it to the last position; with three keys, index 1 becomes 2 and the key
                // becomes instructionKeyList[2].
                if (instructionKeyIndex < instructionKeyList.length) {
                    instructionKeyIndex = instructionKeyIndex + 1;
                } else {
                    instructionKeyIndex = instructionKeyList.length - 1;
                }
                instructionKey = new Long(instructionKeyList[instructionKeyIndex]);
                return super.setupForBackgroundTask(actionContext);
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                fetchData(instructionKey);
                return super.performBackgroundTask(actionContext);
            }


            public void updateScreen(ThreadedActionContext actionContext) {
                addNextPreviousBtn();
                addNextPreviousCurrencyBtn();
                setInstructionEntityKeyString(instructionKey.toString());
                FlowFactory.getInstance().getFlowController().refreshBreadCrumbTitle(getInstructionEntityKeyString());
            }
        });

        currencyDetailsButton.getPreviousBtn().addActionListener(new ThreadedActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                super.actionPerformed(actionEvent);
            }

            // Same index arithmetic as the pay-to tab's previous button, acting on the same shared
            // index.
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                if (instructionKeyIndex == -1) {
                    instructionKeyIndex = 0;
                } else {
                    instructionKeyIndex = instructionKeyIndex - 1;
                }
                instructionKey = new Long(instructionKeyList[instructionKeyIndex]);
                return super.setupForBackgroundTask(actionContext);
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                fetchData(instructionKey);
                return super.performBackgroundTask(actionContext);
            }



            // Same refresh as the pay-to tab listeners, with the currency buttons placed first.
            public void updateScreen(ThreadedActionContext actionContext) {
                addNextPreviousCurrencyBtn();
                addNextPreviousBtn();
                setInstructionEntityKeyString(instructionKey.toString());
                FlowFactory.getInstance().getFlowController().refreshBreadCrumbTitle(getInstructionEntityKeyString());
            }
        });

        currencyDetailsButton.getNextBtn().addActionListener(new ThreadedActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                super.actionPerformed(actionEvent);
            }

            // Same index arithmetic as the pay-to tab's next button, acting on the same shared
            // index.
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                if (instructionKeyIndex < instructionKeyList.length) {
                    instructionKeyIndex = instructionKeyIndex + 1;
                } else {
                    instructionKeyIndex = instructionKeyList.length - 1;
                }
                instructionKey = new Long(instructionKeyList[instructionKeyIndex]);
                return super.setupForBackgroundTask(actionContext);
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                fetchData(instructionKey);
                return super.performBackgroundTask(actionContext);
            }


            public void updateScreen(ThreadedActionContext actionContext) {
                addNextPreviousCurrencyBtn();
                addNextPreviousBtn();
                setInstructionEntityKeyString(instructionKey.toString());
                FlowFactory.getInstance().getFlowController().refreshBreadCrumbTitle(getInstructionEntityKeyString());
            }
        });
    }

    /**
     * Loads an instruction in two steps: "CVAPreviousNext" turns the bare key into a full summary
     * object, which replaces recurringInstructionTO, and "CVARecurringTransactions" then returns
     * its details. Unlike the first load, no class-of-entry descriptions are added and
     * instructionCRUDTO is left as it was.
     */
    private void fetchData(Long instructionKey) {

        recurringInstructionTO = new InstructionTemplateTO();
        recurringInstructionTO.setInstructionKey(instructionKey);
        recurringInstructionTO = (InstructionTemplateTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                .getFlowController().getTO("CVAPreviousNext", recurringInstructionTO));

        instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                .getFlowController().getTO("CVARecurringTransactions", recurringInstructionTO));

        List<TransactionTemplateCRUDTO> trCRUDTO;
        trCRUDTO = instructionDetailsTO.getCreditTransactions();
        // Only the first credit transaction drives the currency tab here, so the detail object
        // must have at least one credit transaction or get(0) throws IndexOutOfBoundsException.
        String rateSource = trCRUDTO.get(0).getRateSource();
        String exchangeRate = trCRUDTO.get(0).getExchangeRate();
        updateCurrencyDetailsTab(rateSource, exchangeRate);
        populateDetails(recurringInstructionTO, instructionDetailsTO);

    }

    /**
     * Refills the labels, details panel and pay-to tab from the freshly fetched objects passed in.
     * The debit amount here comes from getDebitTotal(), whereas the first load uses
     * getInstructionAmount().
     */
    private void populateDetails(InstructionTemplateTO recurringInstructionTO,
            InstructionDetailsTO instructionDetailsTO) {
        setAccountnumberTxt(recurringInstructionTO.getFromAccount());
        // A null debit total leaves the debit amount label unchanged.
        if (recurringInstructionTO.getDebitTotal() != null) {
            setDebitAmountTxt(CurrencyDetails.getInstance().getFormattedAmount(
                    recurringInstructionTO.getDebitTotal().toString(),
                    recurringInstructionTO.getTransferCurrency().substring(0, 3))
                    + " (" + recurringInstructionTO.getTransferCurrency() + ")");
        }
        setDebitReferenceTxt(recurringInstructionTO.getCreditReference());
        setCurrencyTxt(recurringInstructionTO.getTransferCurrency());
        getInstructionDetailsPnl().setInstructionIdValue(recurringInstructionTO.getInstructionKey().toString());
        getInstructionDetailsPnl().setServiceLevelValue(recurringInstructionTO.getServiceLevel());
        getInstructionDetailsPnl().setNoOfTransactionsValue(
                recurringInstructionTO.getTotalTransactions().toString());
        List<TransactionTemplateCRUDTO> trCRUDTO;
        trCRUDTO = instructionDetailsTO.getCreditTransactions();

        // The last credit transaction's charges-paid-by value is the one shown.
        for (Iterator<TransactionTemplateCRUDTO> iter = trCRUDTO.iterator(); iter.hasNext();) {
            TransactionTemplateCRUDTO transactionCRUDTO = iter.next();
            getInstructionDetailsPnl().setChargesPaidByValue(transactionCRUDTO.getChargesPaidBy());

        }
        getInstructionDetailsPnl().setPostingOptionValue(recurringInstructionTO.getPostingOption());
        getInstructionDetailsPnl().setFundingOptionValue(recurringInstructionTO.getFundingOption());

        // Beneficiary mode follows the flag cached when the tabs were built; the full table reuses
        // the pay-alert flags computed at the first load.
        if (beneficiaryHidden) {
            getPayToPnl(beneficiaryHidden).populateTransactionSummaryDetails(instructionDetailsTO);
        } else {
            getPayToPnl().populateTransactions(instructionDetailsTO.getCreditTransactions(),
                    recurringInstructionTO.getTransferCurrency(), instructionDetailsTO.getStatus(), payAlertsEnabled,
                    payAlertCPTAndInstrument);
        }
    }

    /**
     * Derives the two pay-alert flags and, when beneficiaries are visible, fills the pay-to table.
     * Called from setInitializationDataOnScreen, after fetchInitializationData has set
     * instructionCRUDTO, instructionDetailsTO and bankingServiceAttributeListTO.
     */
    private void populateDetails() {
        // A missing or empty credit list leaves payAlertCPTAndInstrument at its current value.
        if (null != instructionCRUDTO && null != instructionCRUDTO.getCreditTransactions()
                && instructionCRUDTO.getCreditTransactions().size() > 0) {
            TransactionTemplateCRUDTO transactionCrud = instructionCRUDTO
                    .getCreditTransactions().get(0);
            String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();

            // Only the first credit transaction is consulted, and its instrument pay-alert value
            // must be non-null. Example: "y" with CPT pay alerts enabled gives true; "Y" with them
            // disabled gives false.
            if (instrumentTxPayAlert.equalsIgnoreCase("Y")
                    && instructionDetailsTO.isPayAlertsEnabledCpt()) {
                payAlertCPTAndInstrument = true;
            } else {
                payAlertCPTAndInstrument = false;
            }

        }

        List<String> serviceAttributeValues = new ArrayList<String>();
        String attributeDefinitionName = null;
        // An attribute counts as enabled when its value is "T" in any case; enabled names are
        // gathered into serviceAttributeValues, and an enabled "PayAlerts" attribute turns
        // payAlertsEnabled on. Each attribute's value must be non-null.
        if (null != bankingServiceAttributeListTO) {
            for (BankingServiceAttributeTO bankingServiceAttributeTO : bankingServiceAttributeListTO
                    .getBankingServiceAttributeTO()) {
                if (bankingServiceAttributeTO.getValue().equalsIgnoreCase("T")) {
                    attributeDefinitionName = bankingServiceAttributeTO.getAttributeDefinitionName();
                    serviceAttributeValues.add(attributeDefinitionName);
                    if (attributeDefinitionName.equalsIgnoreCase("PayAlerts")) {
                        payAlertsEnabled = true;
                    }
                }
            }
        }

        // Hidden beneficiaries show only the summary, filled in setInitializationDataOnScreen.
        if (!beneficiaryHidden && instructionDetailsTO.getCreditTransactions().size() > 0) {
            getPayToPnl().populateTransactions(instructionDetailsTO.getCreditTransactions(),
                    getRecurringInstructionTO().getTransferCurrency(), instructionDetailsTO.getStatus(),
                    payAlertsEnabled, payAlertCPTAndInstrument);
        }
    }

    public void notifyAction(String actionKey) {
    }

    public InstructionTemplateTO getRecurringInstructionTO() {
        return recurringInstructionTO;
    }

    public void setRecurringInstructionTO(InstructionTemplateTO recurringInstructionTO) {
        this.recurringInstructionTO = recurringInstructionTO;
    }

    /**
     * Marks index 0 as first and the last index as last, then sets the pay-to tab's buttons: with
     * three keys, index 0 disables previous, index 2 disables next and index 1 enables both. Index
     * 0 counts as first even when it is also the last.
     */
    private void addNextPreviousBtn() {
        isFirstInstruction = false;
        isLastInstruction = false;
        if (instructionKeyIndex == 0) {
            isFirstInstruction = true;
        } else if (instructionKeyIndex == instructionKeyList.length - 1) {
            isLastInstruction = true;
        }
        GridBagConstraints gcPanel = new GridBagConstraints(0, 20, 3, 2, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
        // With no list or fewer than two keys, the buttons keep whatever state they already have.
        if (instructionKeyList != null && instructionKeyList.length > 1) {
            if (isFirstInstruction) {
                // AWT removes a component from its current parent before adding it, so re-adding
                // the buttons and the panel on each call leaves a single copy of each.
                nextPreviousPanel.add(this.getPaymentButtonPnl().getPreviousBtn());
                this.getPaymentButtonPnl().getNextBtn().setEnabled(true);
                this.getPaymentButtonPnl().getPreviousBtn().setEnabled(false);
                nextPreviousPanel.add(this.getPaymentButtonPnl().getNextBtn());
            } else if (isLastInstruction) {
                nextPreviousPanel.add(this.getPaymentButtonPnl().getPreviousBtn());
                nextPreviousPanel.add(this.getPaymentButtonPnl().getNextBtn());
                this.getPaymentButtonPnl().getPreviousBtn().setEnabled(true);
                this.getPaymentButtonPnl().getNextBtn().setEnabled(false);
            } else {
                nextPreviousPanel.add(this.getPaymentButtonPnl().getPreviousBtn());
                nextPreviousPanel.add(this.getPaymentButtonPnl().getNextBtn());
                this.getPaymentButtonPnl().getNextBtn().setEnabled(true);
                this.getPaymentButtonPnl().getPreviousBtn().setEnabled(true);
            }
        }
        // Both branches reach the same pay-to panel instance created by getTabbedPnl.
        if (beneficiaryHidden) {
            getPayToPnl(beneficiaryHidden).add(nextPreviousPanel, gcPanel);
        } else {
            this.getPayToPnl().add(nextPreviousPanel, gcPanel);
        }

    }

    /**
     * Mirrors addNextPreviousBtn for the currency details tab, using the buttons of
     * currencyDetailsButton and the same first/last rules.
     */
    private void addNextPreviousCurrencyBtn() {
        isFirstInstruction = false;
        isLastInstruction = false;
        if (instructionKeyIndex == 0) {
            isFirstInstruction = true;
        } else if (instructionKeyIndex == instructionKeyList.length - 1) {
            isLastInstruction = true;
        }
        GridBagConstraints gcPanel = new GridBagConstraints(0, 20, 3, 2, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
        if (instructionKeyList != null && instructionKeyList.length > 1) {
            if (isFirstInstruction) {
                nextPreviousCurrnecyPanel.add(currencyDetailsButton.getPreviousBtn());
                currencyDetailsButton.getNextBtn().setEnabled(true);
                currencyDetailsButton.getPreviousBtn().setEnabled(false);
                nextPreviousCurrnecyPanel.add(currencyDetailsButton.getNextBtn());
            } else if (isLastInstruction) {
                nextPreviousCurrnecyPanel.add(currencyDetailsButton.getPreviousBtn());
                nextPreviousCurrnecyPanel.add(currencyDetailsButton.getNextBtn());
                currencyDetailsButton.getPreviousBtn().setEnabled(true);
                currencyDetailsButton.getNextBtn().setEnabled(false);
            } else {
                nextPreviousCurrnecyPanel.add(currencyDetailsButton.getPreviousBtn());
                nextPreviousCurrnecyPanel.add(currencyDetailsButton.getNextBtn());
                currencyDetailsButton.getNextBtn().setEnabled(true);
                currencyDetailsButton.getPreviousBtn().setEnabled(true);
            }
        }
        // Placed at grid row 20, spanning three columns, on the visible currency details panel.
        this.getCurrencyDetailsPnl().add(nextPreviousCurrnecyPanel, gcPanel);
    }

    public String getInstructionIdString() {
        return instructionIdString;
    }

    public void setInstructionIdString(String instructionIdString) {
        this.instructionIdString = instructionIdString;
    }

    public Long getInstructionKey() {
        return instructionKey;
    }

    /**
     * Must be set before setInitializationDataOnScreen, which reads its length.
     */
    public void setInstructionKeyList(String[] instructionKeyList) {
        this.instructionKeyList = instructionKeyList;
    }

    /**
     * Starting position in instructionKeyList; navigation counts from here.
     */
    public void setInstructionKeyIndex(int instructionKeyIndex) {
        this.instructionKeyIndex = instructionKeyIndex;
    }

    /**
     * In this class only its previous and next buttons are used.
     */
    public InstructionDetailsViewPayToPanel getPaymentButtonPnl() {
        if (this.paymentButtonPnl == null) {

            this.paymentButtonPnl = new InstructionDetailsViewPayToPanel();
        }
        return this.paymentButtonPnl;
    }

    public void setInstructionEntityKeyString(String aInstructionEntityKey) {
        instructionEntityKeyString = aInstructionEntityKey;
    }

    public String getInstructionEntityKeyString() {
        return instructionEntityKeyString;
    }

    public void setInstructionKey(Long instructionKey) {
        this.instructionKey = instructionKey;
    }

    public boolean isInstBatchFullyProcessed() {
        return isInstBatchFullyProcessed;
    }

    public void setInstBatchFullyProcessed(boolean isInstBatchFullyProcessed) {
        this.isInstBatchFullyProcessed = isInstBatchFullyProcessed;
    }

    public String getSelTransactionStatus() {
        return selTransactionStatus;
    }

    public void setSelTransactionStatus(String selTransactionStatus) {
        this.selTransactionStatus = selTransactionStatus;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    public Long getTxnVersionNumber() {
        return txnVersionNumber;
    }

    public void setTxnVersionNumber(Long txnVersionNumber) {
        this.txnVersionNumber = txnVersionNumber;
    }

    public String getTxnUnpaidStatus() {
        return txnUnpaidStatus;
    }

    public void setTxnUnpaidStatus(String txnUnpaidStatus) {
        this.txnUnpaidStatus = txnUnpaidStatus;
    }

    public InstructionGroupTemplateTO getRecurringInstructionGroupTO() {
        return recurringInstructionGroupTO;
    }

    public void setRecurringInstructionGroupTO(InstructionGroupTemplateTO recurringInstructionGroupTO) {
        this.recurringInstructionGroupTO = recurringInstructionGroupTO;
    }

    /**
     * For "PayAlertView" it checks the row selected in the pay-to table; any other action, and
     * "PayAlertView" with no row selected, passes. A selected row passes only when its PayAlert
     * cell equals the localised "PAY_INIviewDetails" text; then, if the row has alert details,
     * they and the row's identifiers are stored in fields.
     */
    public boolean validateScreen(String action) {
        if ("PayAlertView".equals(action)) {
            int rowIndex = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
            if (rowIndex != -1) {
                Data data = new DataImpl();
                data = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(rowIndex);
                String selTxnStatus = data.getValue("StatusDesc");
                // The flag is reset just before use, so the stored status always ends in "_false":
                // a status description of "Paid" becomes "Paid_false".
                isInstBatchFullyProcessed = false;
                // The PayAlert cell must be non-null, or equalsIgnoreCase throws
                // NullPointerException.
                String payAlert = data.getValue("PayAlert");
                if (payAlert.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"))) {
                    Data payAlertData = data.getChild("AlertDetailsListTO");
                    if (payAlertData != null) {
                        // Builds the alert list object from the row's child data named
                        // "AlertDetailsListTO".
                        AlertDetailsListTO payAlertDetListTO = (AlertDetailsListTO) TransferObjectUtil
                                .returnInstanceFromData(new AlertDetailsListTO(), payAlertData);
                        setPayAlertDetailsListView(payAlertDetListTO);
                        setSelTransactionStatus(selTxnStatus + "_" + isInstBatchFullyProcessed);
                        setInstBatchFullyProcessed(isInstBatchFullyProcessed);
                        setInstructionKey(instructionKey);
                        // The row's TransactionId must be a decimal number, or parseLong throws
                        // NumberFormatException.
                        setTransactionId(Long.parseLong(data.getValue("TransactionId")));
                    }
                    // Passes even when the row has no alert details, in which case no fields are
                    // changed.
                    return true;

                } else {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * A rate source that StringUtils.isBlank reports blank switches to tab 0, while tab 1 is
     * enabled only for a non-null rate source. Example: null disables the currency tab and sets
     * the rate type to "Auto rate".
     */
    public void updateCurrencyDetailsTab(String rateSource, String exchangeRate) {
        if (StringUtils.isBlank(rateSource)) {
            this.getTabbedPnl().setSelectedIndex(0);
        }
        this.getTabbedPnl().setEnabledAt(1, rateSource != null);
        // The comparison ignores case, so "INR" and "inr" both give "Indicative rate"; every other
        // value, including null, gives "Auto rate".
        if ("iNR".equalsIgnoreCase(rateSource)) {
            this.getCurrencyDetailsPnl().setRateTypeValue("Indicative rate");
        } else {
            this.getCurrencyDetailsPnl().setRateTypeValue("Auto rate");
        }
        // A null exchange rate leaves the previous rate on the tab.
        if (exchangeRate != null) {
            this.getCurrencyDetailsPnl().setRateValue(exchangeRate);
        }
    }

    public AlertDetailsListTO getPayAlertDetailsListView() {
        return payAlertDetailsListView;
    }

    public void setPayAlertDetailsListView(AlertDetailsListTO payAlertDetailsListView) {
        this.payAlertDetailsListView = payAlertDetailsListView;
    }

    /**
     * Appends class-of-entry descriptions to the credit transactions' entry classes when the
     * instruction of the first debit transaction requires a class of entry; otherwise it hides the
     * ClassOfEntry column of the pay-to table. Needs at least one debit transaction; when called
     * after setup(), getPayToPnl() returns the tab's existing panel.
     */
    private void setEntryClassDescription(InstructionDetailsTO instructionDetailsTO) {

        TransactionCRUDTO crudto = new TransactionCRUDTO();
        List<TransactionTemplateCRUDTO> templateCRUDTOs = instructionDetailsTO.getDebitTransactions();
        crudto.setInstructionKey(templateCRUDTOs.get(0).getInstructionKey());
        // The request carries only the instruction key and the description "RecPay"; the same
        // object is reused for the description lookup below.
        crudto.setDescription("RecPay");
        InstrumentTransactionTypeTO instrumentTransactionTypeTO = (InstrumentTransactionTypeTO) TypeCastTransferObject.typeCast(FlowFactory
                .getInstance().getFlowController().getTO("checkClassOfEntryAllowed", crudto));
        // Only a mandatory flag of exactly "Y", case-sensitive, enables descriptions; a null
        // result or any other flag hides the column.
        if (instrumentTransactionTypeTO != null
                && "Y".equals(instrumentTransactionTypeTO.getClassOfEntryMandatory())) {
            List<TransactionTemplateCRUDTO> crudtos = instructionDetailsTO.getCreditTransactions();

            List<TransactionTemplateCRUDTO> creditTrans = new ArrayList<TransactionTemplateCRUDTO>();

            ClassOfEntryTypeTO classOfEntryTypeTO = (ClassOfEntryTypeTO) TypeCastTransferObject.typeCast(FlowFactory
                    .getInstance().getFlowController().getTO("fetchDescriptionForInstruction", crudto));
            // With an empty description list the credit transactions stay as they are.
            if (classOfEntryTypeTO.getClassOfEntryTOList().size() > 0) {
                for (TransactionTemplateCRUDTO transactionTempCRUDTO : crudtos) {
                    for (ClassOfEntryTO classOfEntryTO : classOfEntryTypeTO.getClassOfEntryTOList()) {
                        // The first code equal to the transaction's entry class wins: entry class
                        // "10" with a match described "Salaries" becomes "10-Salaries". Each code
                        // must be non-null, and transactions without a match are kept unchanged.
                        if (classOfEntryTO.getCode().equals(transactionTempCRUDTO.getEntryClass())) {
                            transactionTempCRUDTO.setEntryClass(transactionTempCRUDTO.getEntryClass()
                                    + "-" + classOfEntryTO.getDescription());
                            break;
                        }

                    }
                    // The same objects are edited in place and then collected, so the new list
                    // holds every transaction in its original order rather than copies.
                    creditTrans.add(transactionTempCRUDTO);
                }
                instructionDetailsTO.setCreditTransactions(creditTrans);
            }

        } else {

            // Hide the class of entry column
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().hideColumn("ClassOfEntry");
        }
    }

}
