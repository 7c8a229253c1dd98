/*
 * Shows the details of one unpaid transaction (returned, redirected or dispute) as read-only
 * labels, and on Print packs those details into a report transfer object. The caller must set the
 * transaction type and the unpaid transaction record before initializeAndLayoutComponents runs,
 * because the layout picks its borders, rows and columns from them. fetchInitializationData asks
 * the flow controller for the detail record and the logo BIC. setInitializationDataOnScreen copies
 * both records into the lazily created labels, and notifyAction reads those label texts back when
 * Print is chosen. fetchNotifyReturnData hands back the report object that Print built.
 */
package za.co.sb.payments.client.transactionsreports.unpaid.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.beneficiary.to.CounterPartyQueryTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.transactionsreportsservice.to.ReturnedRedirectedReportsTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionsQueryTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionsListTO;

public class UnpaidReportsViewScreen extends SBPanel implements ScreenComponent {

	/**
	 * Preferred width passed to PaymentsUIUtils.getNewLabel for the action date, transaction id
	 * and instruction id labels; every other value label uses WIDTH_150.
	 */
	private static final int WIDTH_180 = 180;
	private static final int WIDTH_150 = 150;
	/**
	 * notifyAction compares the record's return type with this word case-sensitively, while the
	 * layout and population code compare the screen's transaction type with the same word ignoring
	 * case.
	 */
	private static final String RETURNED = "Returned";
	/**
	 * Static and final, so it is read once when the class loads and later toggle changes do not
	 * reach screens opened afterwards in the same JVM. It gates the short name, class of entry and
	 * user code columns and the matching fields of the printed report.
	 */
	private static final boolean CVA_UNPAID_VET_FOR_FINACLE_FEATURE = FeatureToggleEnhanced.getInstance()
			.isFeatureEnabled(PaymentFeatureToggleConstants.CVA_UNPAID_VET_FOR_FINACLE);
	private SBLabel lblDisputeReason = null;
	private SBLabel disputeReferenceLabel = null;
	/**
	 * Wraps the dispute reference label. setupTransactionPanel creates it hidden and only
	 * setDisputeReferenceDetails shows it, so it stays null until the transaction panel is built.
	 */
	private StateAwareField disputeReferenceField = null;

	private SBNavButton btnPrint = null;
	private SBNavButton btnBack = null;

	private SBPanel detailsPanel, mainPanel, buttonPanel;
	private SBPanel transactionPanel = null;
	private SBPanel accountPanel = null;
	private SBPanel nominateAccPanel = null;
	private SBPanel redirectAccPanel = null;
	private SBLabel lblTraceNumber = null;
	private SBLabel lblReturnDate = null;
	private SBLabel lblActionDate = null;

	private SBLabel lblTranAmount = null;
	private SBLabel lblTranReference = null;
	private SBLabel lblAccNumber = null;
	private SBLabel lblAccName = null;
	private SBLabel lblSortCode = null;
	private SBLabel lblReasonCode = null;
	private SBLabel lblReasonDesc = null;
	private SBLabel lblRedirectedReason = null;
	private SBLabel lblNominatedAccNo = null;
	private SBLabel lblNominatedSortCode = null;
	private SBLabel lblRedirectedAccNo = null;
	private SBLabel lblRedirectedSortCode = null;
	private SBLabel lblNominatedAccName = null;
	private SBLabel lblNominatedBic = null;
	private SBLabel lblRedirectedAccName = null;
	private SBLabel lblRedirectedBIC = null;
	private SBLabel lblTransactionId = null;
	private SBLabel lblInstructionId = null;
	private SBLabel lblBatchId = null;
	private SBLabel lblTransactionCurrency = null;
	private SBLabel lblTransactionType = null;
	private SBLabel lblTransactionBic = null;
	private SBLabel lblNib = null;
	private SBLabel lblNuit = null;
	private SBLabel lblMandateID = null;
	private SBLabel lblDebitOrCredit = null;
	private SBLabel lblOrderingAccount = null;
	private SBLabel shortName;
	private SBLabel classOfEntry;
	private SBLabel userCode;

	private SBI18NTitledBorder borderTransaction = new SBI18NTitledBorder("PAY_INItransactionDetails");
	private SBI18NTitledBorder borderNominatedAcc = new SBI18NTitledBorder("PAY_INInominatedAccountDetail");
	private SBI18NTitledBorder borderRedirectedAcc = new SBI18NTitledBorder("PAY_INIredirectedAccountDetail");

	/**
	 * Created anew on each Print action and returned by fetchNotifyReturnData. It is null until
	 * the first Print; a Print with no loaded record leaves it as a new, empty object.
	 */
	private ReturnedRedirectedReportsTO returnedRedirectedReportsTO = null;
	/**
	 * Query built in fetchInitializationData. setInitializationDataOnScreen reads the transaction
	 * id and instruction key back from it, so the fetch must run first.
	 */
	private TransactionsQueryTO transactionsQueryTO = null;
	/**
	 * After fetchInitializationData this is the same object as unpaidTransactionReportTO, not a
	 * copy. Population and Print both read it, and Print writes nib visibility and service level
	 * into it.
	 */
	private UnpaidTransactionTO unpaidTransactionTO = null;
	/**
	 * Detail record returned by the UnpaidReportsDetail call. It supplies the nominated (domestic)
	 * and redirected account columns, and population expects it to be non-null.
	 */
	private UnpaidTransactionTO tempUnpaidTransactionTO = null;

	private BigInteger instructionKey;
	private BigInteger transactionId;
	private String transactionType;
	/**
	 * Initial report type on the detail query; fetchInitializationData then sets the report type
	 * again from the record's feedback type.
	 */
	private static final String REPORT_TYPE = "UNPAID";

	/**
	 * Get transactionType,to get type of UnpaidReportsViewScreen
	 * 
	 * @return String transactionType
	 */
	public String getTransactionType() {
		return transactionType;
	}

	/**
	 * Sets transactionType, to set type of UnpaidReportsViewScreen
	 * 
	 * @param transactionType
	 */
	public void setTransactionType(String transactionType) {
		// The code tells apart Returned, Redirected and any type containing DISPUTE. It must be
		// set before layout because setupDetailsPanel, setupTransactionPanel and setupAccountPanel
		// call methods on it.
		this.transactionType = transactionType;
	}

	/**
	 * Record the caller supplies before layout. The transaction panel reads its bank trace number,
	 * ordering account BIC, instruction type, short name, class of entry and user code to decide
	 * which columns exist.
	 */
	private UnpaidTransactionTO unpaidTransactionReportTO = null;
	/**
	 * Set by alignComponentsBasedOnMOZNibFeature during layout and copied into the record on
	 * Print, so the printed report follows the columns shown on screen.
	 */
	private boolean nibVisible;
	/**
	 * Unlike the static toggle, this one is read once for each screen instance, when it is
	 * constructed.
	 */
	private boolean mozNibFeature = FeatureToggleEnhanced.getInstance()
			.isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO);
	private String customerId;
	private String customerName;
	private String orderingAccount = null;
	/**
	 * Logo BIC for the printed report. It holds the beneficiary-list lookup result, the fixed
	 * fallback when that result is null or empty, or null when no customer key is available.
	 */
	private String reportBIC = null;
	private SBLabel lblSubmissionCode = null;
	/**
	 * Feedback types mapped on Print: UNPAID becomes Bank return and VET becomes ACH return. Any
	 * other value leaves the report's feedback type unset.
	 */
	public static final String REPORT_TYPE_UNPAID = "UNPAID";
	public static final String REPORT_TYPE_VET = "VET";
	private SBLabel lblBankTraceNumber = null;

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 */
	@Override
	public Object fetchInitializationData() {
		// Builds the detail query from the ids and customer values the caller set on this screen.
		transactionsQueryTO = new TransactionsQueryTO();
		transactionsQueryTO.setInstructionKey(getInstructionKey());
		transactionsQueryTO.setTransactionId(getTransactionId());
		transactionsQueryTO.setCustomerId(getCustomerId());
		transactionsQueryTO.setCustomerName(getCustomerName());
		transactionsQueryTO.setReportType(REPORT_TYPE);
		transactionsQueryTO.setTransactionType(getTransactionType());
		// Keeps a reference to the caller's record, so changes Print makes later land on that same
		// object.
		unpaidTransactionTO = getUnpaidTransactionReportTO();
		// The caller's record must already be set, since it is dereferenced here; its feedback
		// type becomes the report type the detail call uses.
		transactionsQueryTO.setReportType(getUnpaidTransactionReportTO().getFeedBackType());
		// The flow controller returns the detail record whose account fields fill the nominated
		// and redirected panels.
		tempUnpaidTransactionTO = (UnpaidTransactionTO) FlowFactory.getInstance().getFlowController()
				.getTO("UnpaidReportsDetail", transactionsQueryTO);
		CounterPartyQueryTO queryBic = new CounterPartyQueryTO();
		Long customerKey = UserSingleton.getCustomerKey();
		// Without a customer key the logo lookup is skipped and reportBIC keeps its previous
		// value, which is null on a new screen.
		if (customerKey != null) {
			queryBic.setCustomerKey(customerKey);
			CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController()
					.getTO("fetchBeneficiaryListReportLogo", queryBic);
			// An empty BIC counts as missing; for example, a result BIC of "" falls through to the
			// fixed logo key.
			if (resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
				reportBIC = resultBic.getBic();
			} else {
				reportBIC = "SBLOGO";
			}
		}
		// setInitializationDataOnScreen does not read its argument; it uses the fields set above
		// instead.
		return tempUnpaidTransactionTO;
	}

	/**
	 * Gets the Notify Return data
	 * 
	 * 
	 * @return returnedRedirectedReportsTO
	 */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// Returns the object built by the last Print, or null when Print has not run.
		return returnedRedirectedReportsTO;
	}

	/**
	 * 
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setupForNotifyReturn(java.lang.String)
	 */
	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		super.setupForNotifyReturn(originalActionKey);
	}

	/**
	 * This method builds the panel holding the print and back buttons.
	 * 
	 * @return SBPanel
	 */
	private SBPanel getButtonPanel() {
		// Built once. Print sits at column 0, anchored west with a 15-pixel right inset, and Back
		// at column 1, anchored east. Both carry weightx 0.3, so the spare width is shared across
		// the row.
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 2, 2, 15);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.3;
			buttonPanel.add(getPrintButton(), gbc);
			gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(5, 2, 2, 0);
			buttonPanel.add(getBackButton(), gbc);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes Button
	 * 
	 * @return SBNavButton
	 */
	private SBNavButton getBackButton() {
		if (btnBack == null) {
			// Same 85 by 22 size as the Print button.
			btnBack = new SBNavButton("back", "INIbackToList", 85, 22);
		}
		return btnBack;
	}

	/**
	 * This method initializes Button
	 * 
	 * @return SBNavButton
	 */
	private SBNavButton getPrintButton() {
		if (btnPrint == null) {
			// Its first argument is the same string notifyAction compares the action key with.
			btnPrint = new SBNavButton("Print", "INIprint", 85, 22);
		}
		return btnPrint;
	}

	/**
	 * This method makes the call to other methods that builds the layout if the form.
	 */
	public void initializeAndLayoutComponents() {
		// A one-by-one grid makes the main panel fill the whole screen.
		setLayout(new GridLayout(1, 1));

		setSize(new Dimension(918, 286));
		// Building the main panel builds every subpanel, so transactionType and
		// unpaidTransactionReportTO must already be set when this runs.
		add(setupMainPanel());

	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeScreen()
	 */
	@Override
	public void initializeScreen() {

	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	public void notifyAction(String actionKey) {
		// Only the Print key is handled; every other action key is ignored.
		if ("Print".equals(actionKey)) {
			returnedRedirectedReportsTO = new ReturnedRedirectedReportsTO();
			// With no loaded record the report object stays empty and no audit call is made.
			if (unpaidTransactionTO != null) {
				// nibVisible is set during layout, so Print relies on the screen having been laid
				// out first.
				unpaidTransactionTO.setNibVisible(nibVisible);
				UnpaidTransactionsListTO unpaidTransactionsListTO = new UnpaidTransactionsListTO();
				// Rewrites the shared record's service level, so after the first Print the value
				// already reads Synchronous credit.
				if ("Synch".equalsIgnoreCase(unpaidTransactionTO.getServiceLevel())) {
					unpaidTransactionTO.setServiceLevel("Synchronous credit");
				}
				unpaidTransactionsListTO.addUnpaidTransactionTO(unpaidTransactionTO);
				returnedRedirectedReportsTO.setUnpaidTransactionTOList(unpaidTransactionsListTO.getUnpaidTransactionTOList());
				returnedRedirectedReportsTO.setCustomerId(getCustomerId());
				returnedRedirectedReportsTO.setCustomerName(getCustomerName());
				returnedRedirectedReportsTO.setUserReference(transactionType);
				// These parse the label texts filled from the query's transaction id and
				// instruction key. Both labels must hold plain digits; a label reading N/A makes
				// Long.valueOf throw NumberFormatException.
				returnedRedirectedReportsTO.setCapturerId(Long.valueOf(getTransactionIdLabel().getText()));
				returnedRedirectedReportsTO.setSequenceNumber(Long.valueOf(getInstructionIdLabel().getText()));
				returnedRedirectedReportsTO.setReturnRedirectedReason(unpaidTransactionTO.getReasonCodeDescription());
				// A case-sensitive match on the record's return type picks the nominated labels
				// for account, sort code and BIC. Any other value, null included, takes the
				// redirected labels.
				if (RETURNED.equals(unpaidTransactionTO.getReturnType())) {
					returnedRedirectedReportsTO.setStatementReference(getValueNomiAccNoLabel().getText());
					returnedRedirectedReportsTO.setSortCode(getValueNomiAccSortCodeLabel().getText());
					returnedRedirectedReportsTO.setErrorDescription(getValueNomiBic().getText());
				} else {
					returnedRedirectedReportsTO.setStatementReference(getValueRedirectAccNoLabel().getText());
					returnedRedirectedReportsTO.setSortCode(getValueRedirectSortCodeLabel().getText());
					returnedRedirectedReportsTO.setErrorDescription(getValueRedirectBicLabel().getText());
				}
				// The remaining values are read back from the on-screen labels, so they carry N/A
				// wherever population found no value.
				returnedRedirectedReportsTO.setServiceLevel(getTransactionTypeLabel().getText());
				returnedRedirectedReportsTO.setAccountName(getValueAccNameLabel().getText());
				returnedRedirectedReportsTO.setAccountNumber(getValueAccNumberLabel().getText());
				returnedRedirectedReportsTO.setDebitCreditValue(getValueActionDateLabel().getText());
				returnedRedirectedReportsTO.setCurrency(getValueReturnDateLabel().getText());
				returnedRedirectedReportsTO.setOrderingAccount(getOrderingAccountLabel().getText());
				returnedRedirectedReportsTO.setBic(unpaidTransactionTO.getBic());
				returnedRedirectedReportsTO.setReportLogoBic(reportBIC);
				returnedRedirectedReportsTO.setInstrumentTransactionType(unpaidTransactionTO.getInstrumentTransactionType());
				returnedRedirectedReportsTO.setSubmissioncode(getSubmissionCodeLabel().getText());
				returnedRedirectedReportsTO.setBankTraceNumber(unpaidTransactionTO.getBankTraceNumber());
				if (REPORT_TYPE_UNPAID.equalsIgnoreCase(unpaidTransactionTO.getFeedBackType())) {
					returnedRedirectedReportsTO.setFeedbacktype("Bank return");
				} else if (REPORT_TYPE_VET.equalsIgnoreCase(unpaidTransactionTO.getFeedBackType())) {
					returnedRedirectedReportsTO.setFeedbacktype("ACH return");
				}
				if (CVA_UNPAID_VET_FOR_FINACLE_FEATURE) {
					returnedRedirectedReportsTO.setUserCode(unpaidTransactionTO.getUserCode());
					returnedRedirectedReportsTO.setShortName(unpaidTransactionTO.getShortName());
					// A blank class of entry is sent as null instead of an empty or whitespace
					// string.
					returnedRedirectedReportsTO.setClassOfEntry(StringUtils.isBlank(unpaidTransactionTO.getClassOfEntry()) ? null
							: unpaidTransactionTO.getClassOfEntry());
				}
				// Records the print through a separate flow call whose result is not used. It
				// parses the transaction id label as a BigInteger, so that label must hold digits.
				TransactionsQueryTO query = new TransactionsQueryTO();
				query.setTransactionId(new BigInteger(getTransactionIdLabel().getText()));
				FlowFactory.getInstance().getFlowController().getTO("CVAAuditPrintUnpaidTransaction", query);
			}
		}
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
	 */
	public boolean validateScreen(String action) {
		// Every requested action is allowed; the screen has no editable input to check.
		return true;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
	 */
	public void notifyReturn(String notifyReturn) {

	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setCRUDTO(za.co.sb.core.to.TransferObject)
	 */
	public void setCRUDTO(TransferObject transferObject) {

	}

	/**
	 * Populates the screen labels from the unpaid transaction details.
	 * 
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Ignores case, unlike the return-type test in notifyAction.
		boolean isReturned = RETURNED.equalsIgnoreCase(getTransactionType());
		// With no record loaded, none of the labels is set.
		if (unpaidTransactionTO != null) {
			getLblNib().setText(doNullCheck(unpaidTransactionTO.getNib()));
			getLblNuit().setText(doNullCheck(unpaidTransactionTO.getNuit()));
			getLblMandateID().setText(doNullCheck(unpaidTransactionTO.getMandateID()));
			getValueTraceNumberLabel().setText(doNullCheck(unpaidTransactionTO.getTraceNumber()));
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			//unpaid transactions information - trans id instruction id and batch id
			getTransactionIdLabel().setText(doNullCheck(transactionsQueryTO.getTransactionId()));
			getInstructionIdLabel().setText(doNullCheck(transactionsQueryTO.getInstructionKey()));
			getBatchIdLabel().setText(doNullCheck(unpaidTransactionTO.getBatchId()));
			// Dates appear as two-digit day, two-digit month and four-digit year separated by
			// slashes; a missing date shows N/A.
			getValueReturnDateLabel().setText(doNullCheck(unpaidTransactionTO.getBusinessDate() == null ? null : dateFormat.format(unpaidTransactionTO.getBusinessDate())));
			getValueActionDateLabel().setText(doNullCheck(unpaidTransactionTO.getValueDate() == null ? null : dateFormat.format(unpaidTransactionTO.getValueDate())));
			// The dispute reference field can only be shown if this runs after layout, because
			// setupTransactionPanel creates that field.
			setDisputeReferenceDetails();

			//Nominated Account detail
			getValueNomiAccNoLabel().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticAccountNumber()));
			getValueNomiAccNameLabel().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticAccountName()));
			getValueNomiAccSortCodeLabel().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticBranchIdentifier()));
			getValueNomiBic().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticSwiftBicCode()));

			// Amount formatting and its null fallback are handled in setTransactionAmount.
			setTransactionAmount();
			// "ROA" and "SA" country categories show the transaction BIC and the dispute reason description
			if ("ROA".equalsIgnoreCase(unpaidTransactionTO.getCountryCategory())
					|| "SA".equalsIgnoreCase(unpaidTransactionTO.getCountryCategory())) {
				// Both branches fill the same labels from the same getters except for the BIC and
				// the debit/credit lines, and only this branch fills the dispute reason.
				getValueAccNumberLabel().setText(doNullCheck(unpaidTransactionTO.getBeneficiaryAccountNumber()));
				getValueAccNameLabel().setText(doNullCheck(unpaidTransactionTO.getBeneficiaryAccountName()));
				getValueSortCodeLabel().setText(doNullCheck(unpaidTransactionTO.getSortCode()));
				getValueReasonCodeLabel().setText(doNullCheck(unpaidTransactionTO.getReasonCode()));
				getValueTranReferenceLabel().setText(doNullCheck(unpaidTransactionTO.getStatementReference()));
				setReasonDescription();
				getTransactionCurrrencyLabel().setText(doNullCheck(unpaidTransactionTO.getTransferCurrency()));
				getTransactionTypeLabel().setText(doNullCheck(unpaidTransactionTO.getTransactionType()));

				// This branch shows the record's transaction BIC; the other branch shows its plain
				// BIC.
				getTransactionBicabel().setText(doNullCheck(unpaidTransactionTO.getTransactionBic()));

				// Any debit/credit value other than C, in any case, shows as Dr. This branch calls
				// toString on the value, so it needs a non-null value; the other branch compares
				// with the literal first, so a null there shows Dr.
				getDebitOrCreditlabel().setText(
						doNullCheck(unpaidTransactionTO.getDebitCredit().toString().equalsIgnoreCase("C") ? "Cr" : "Dr"));

				getSubmissionCodeLabel().setText(doNullCheck(unpaidTransactionTO.getSubmissionCode()));

			} else {
				getValueAccNumberLabel().setText(doNullCheck(unpaidTransactionTO.getBeneficiaryAccountNumber()));
				getValueAccNameLabel().setText(doNullCheck(unpaidTransactionTO.getBeneficiaryAccountName()));
				getValueSortCodeLabel().setText(doNullCheck(unpaidTransactionTO.getSortCode()));
				getValueReasonCodeLabel().setText(doNullCheck(unpaidTransactionTO.getReasonCode()));
				getValueTranReferenceLabel().setText(doNullCheck(unpaidTransactionTO.getStatementReference()));
				getTransactionCurrrencyLabel().setText(doNullCheck(unpaidTransactionTO.getTransferCurrency()));
				getTransactionTypeLabel().setText(doNullCheck(unpaidTransactionTO.getTransactionType()));

				getTransactionBicabel().setText(doNullCheck(unpaidTransactionTO.getBic()));

				getDebitOrCreditlabel().setText("C".equalsIgnoreCase(unpaidTransactionTO.getDebitCredit()) ? "Cr" : "Dr");

				getSubmissionCodeLabel().setText(doNullCheck(unpaidTransactionTO.getSubmissionCode()));

			}

			// Fills either the redirected or the returned columns, depending on the transaction
			// type.
			setNominatedOrRedirectedAccountDetails(isReturned);
			// These four labels get the raw values without the N/A substitution used above.
			getShortName().setText(unpaidTransactionTO.getShortName());
			getClassOfEntry().setText(unpaidTransactionTO.getClassOfEntry());
			getUserCode().setText(unpaidTransactionTO.getUserCode());
			getLblBankTraceNumber().setText(unpaidTransactionTO.getBankTraceNumber());
		}
	}

	private void setReasonDescription() {
		// Only types containing DISPUTE in any case, for example Dispute, fill this label. Only
		// the ROA/SA branch calls this method, and setupTransactionPanel adds the label only for
		// those types.
		if (getTransactionType().toUpperCase().contains("DISPUTE")) {
			getValueDisputeReasonLabel().setText(doNullCheck(unpaidTransactionTO.getReasonCodeDescription()));
		}
	}

	private void setDisputeReferenceDetails() {
		// The label text is set on every call. The surrounding field becomes visible only for
		// service level EnDO, ignoring case, and nothing here hides it again.
		getDisputeReferenceLabel().setText(doNullCheck(unpaidTransactionTO.getDisputeReference()));
		// The null check covers population that runs before the transaction panel has been built.
		if ("EnDO".equalsIgnoreCase(unpaidTransactionTO.getServiceLevel()) && disputeReferenceField != null) {
			disputeReferenceField.setVisible(true);
		}
	}

	private void setNominatedOrRedirectedAccountDetails(boolean isReturned) {
		// Redirected is tested before the isReturned flag. Dispute and other types match neither
		// branch and fill none of these labels.
		if ("Redirected".equalsIgnoreCase(getTransactionType())) {
			getValueRedirectedReasonLabel().setText(doNullCheck(unpaidTransactionTO.getReasonCodeDescription()));
			getValueRedirectAccNoLabel().setText(doNullCheck(tempUnpaidTransactionTO.getBeneficiaryAccountNumber()));
			getValueRedirectAccNameLabel().setText(doNullCheck(tempUnpaidTransactionTO.getBeneficiaryAccountName()));
			getValueRedirectSortCodeLabel().setText(doNullCheck(tempUnpaidTransactionTO.getBeneficiaryBranchCode()));
			getValueRedirectBicLabel().setText(doNullCheck(tempUnpaidTransactionTO.getRedirectedBicSwift()));
		} else if (isReturned) {
			getValueReasonDescLabel().setText(doNullCheck(unpaidTransactionTO.getReasonCodeDescription()));

			// The ordering account comes from the value the caller set, not from either record.
			getOrderingAccountLabel().setText(doNullCheck(getOrderingAccount()));

			getValueNomiAccNoLabel().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticAccountNumber()));
			getValueNomiAccNameLabel().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticAccountName()));
			getValueNomiAccSortCodeLabel().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticBranchIdentifier()));
			getValueNomiBic().setText(doNullCheck(tempUnpaidTransactionTO.getDomesticSwiftBicCode()));
		}
	}

	private void setTransactionAmount() {
		// A non-null amount is passed as its toString text to CurrencyDetails for formatting. A
		// null amount shows 0.00 rather than N/A.
		if (unpaidTransactionTO.getTransactionAmount() != null) {
			getValueTranAmountLabel().setText(
					CurrencyDetails.getInstance().getformattedAmount(unpaidTransactionTO.getTransactionAmount().toString()));
		} else {
			getValueTranAmountLabel().setText("0.00");
		}
	}

	/**
	 * This method sets the main panel in which the details, transaction, account and button panels are placed.
	 * 
	 * @return SBPanel
	 */
	public SBPanel setupMainPanel() {

		// Stacks the details, transaction, account and button panels in rows 0 to 3. The
		// transaction row gets weighty 0.6, so it takes most of the spare height.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.setSize(new Dimension(937, 106));
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

			helper.x(0).y(0).anchorNW().insets(5, 15, 10, 15).fillBoth().weightX(1).weightY(0.2f).add(setupDetailsPanel());
			helper.x(0).y(1).anchorNW().insets(10, 15, 10, 15).fillBoth().weightX(1).weightY(0.6f).add(setupTransactionPanel());
			helper.x(0).y(2).anchorNW().insets(5, 15, 10, 15).fillBoth().weightX(1).weightY(0.2f).add(setupAccountPanel());

			// The button row fills only horizontally, so the buttons keep their fixed height.
			helper.x(0).y(3).anchorNW().insets(10, 15, 10, 15).fillHoriz().weightX(1).weightY(0.1f).add(getButtonPanel());
		}
		return mainPanel;
	}

	/**
	 * Built once: five id and date fields across row 0, each with weightx of about a third,
	 * followed by a zero-weight empty label at column 5. The title border reads returned when
	 * transactionType equals Returned, ignoring case, and redirected for any other type, dispute
	 * types included.
	 */
	public SBPanel setupDetailsPanel() {
		if (detailsPanel == null) {
			detailsPanel = new SBPanel();
			detailsPanel.setLayout(new GridBagLayout());
			SBI18NTitledBorder borderDetails = null;
			if (getTransactionType().equalsIgnoreCase("Returned")) {
				borderDetails = new SBI18NTitledBorder("PAY_INIreturnedTransaction");
			} else {
				borderDetails = new SBI18NTitledBorder("PAY_INIredirectedTransaction");
			}
			detailsPanel.setBorder(borderDetails);

			FluentGridBagHelper helper = new FluentGridBagHelper(detailsPanel);

			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 25).fillNone().weightX(0.35F).weightY(1).addSimpleField("valueTransactionId",
					getTransactionIdLabel(), false, FillBehavior.NONE, "PAY_INItransactionId");
			helper.x(1).y(0).anchorNW().insets(5, 5, 5, 25).fillNone().weightX(0.35F).weightY(1).addSimpleField(
					"valueInstructionId", getInstructionIdLabel(), false, FillBehavior.NONE, "PAY_INIinstructionId");
			helper.x(2).y(0).anchorNW().insets(5, 5, 5, 25).fillNone().weightX(0.35F).weightY(1).addSimpleField("valueBatchId",
					getBatchIdLabel(), false, FillBehavior.NONE, "PAY_INIbatchId");
			helper.x(3).y(0).anchorNW().insets(5, 5, 5, 25).fillNone().weightX(0.33F).weightY(1).addSimpleField(
					"valueReturnDate", getValueReturnDateLabel(), false, FillBehavior.NONE, "PAY_INIreturnDate");
			helper.x(4).y(0).anchorNW().insets(5, 5, 5, 25).fillNone().weightX(0.32F).weightY(1).addSimpleField(
					"valueActionDate", getValueActionDateLabel(), false, FillBehavior.NONE, "PAY_INIactionDate");
			helper.x(5).y(0).anchorNW().insets(5, 5, 5, 25).fillHoriz().gridHeight(1).gridWidth(1).weightX(0).weightY(1)
					.add(new SBLabel());
		}
		return detailsPanel;
	}

	/**
	 * Built once, in three rows. Row 0 holds amount, currency, reference, type and one
	 * trace-related column. Row 1 is chosen by alignComponentsBasedOnMOZNibFeature. Row 2 holds
	 * reason, debit/credit, the dispute reference and the toggle-gated columns.
	 */
	public SBPanel setupTransactionPanel() {
		if (transactionPanel == null) {
			transactionPanel = new SBPanel();
			transactionPanel.setLayout(new GridBagLayout());
			transactionPanel.setBorder(borderTransaction);
			FluentGridBagHelper helper = new FluentGridBagHelper(transactionPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueTranAmount", getValueTranAmountLabel(), false, FillBehavior.NONE, "PAY_INItransactionAmount");
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueTranCurrency", getTransactionCurrrencyLabel(), false, FillBehavior.NONE, "PAY_INItransferCurrency");
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueTranReference", getValueTranReferenceLabel(), false, FillBehavior.NONE, "PAY_INItransactionReference");
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueTranType", getTransactionTypeLabel(), false, FillBehavior.NONE, "PAY_INItransactionType");
			helper.x(4).y(0).anchorNW().fillHoriz().weightX(0.5F).weightY(1).gridWidth(2).gridHeight(1).insets(5, 10, 5, 10)
					.add(new SBLabel());
			// A blank bank trace number on the caller's record puts the submission code in column
			// 5; otherwise the bank trace number takes that column. The record is dereferenced
			// here, so it must be set before layout.
			if (StringUtils.isBlank(unpaidTransactionReportTO.getBankTraceNumber())) {
				helper.x(5).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valuSubmissionCode", getSubmissionCodeLabel(), false, FillBehavior.NONE, "PAY_INIsubmissionCode");
			} else {
				helper.x(5).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valueBankTraceNumber", getLblBankTraceNumber(), false, FillBehavior.NONE, "PAY_INIbankTraceNumber");
			}
			// Lays out row 1 and sets nibVisible as a side effect.
			alignComponentsBasedOnMOZNibFeature(helper);

			helper.x(0).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueReasonCode", getValueReasonCodeLabel(), false, FillBehavior.NONE, "PAY_INIreasonCode");

			// Returned types get the returned-reason and ordering-account columns, dispute types
			// the dispute reason, and every other type the redirected reason. Both non-returned
			// branches put a two-column empty label at column 3 where the ordering account would
			// go.
			if (getTransactionType().equalsIgnoreCase("Returned")) {
				helper.x(1).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valueReturnedReason", getValueReasonDescLabel(), false, FillBehavior.NONE, "PAY_INIreturnedReason");

				helper.x(3).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valueOrderingAccount", getOrderingAccountLabel(), false, FillBehavior.NONE, "PAY_INIorderingAccount");
			} else {
				if (getTransactionType().toUpperCase().contains("DISPUTE")) {
					helper.x(1).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
							"valueDisputeReason", getValueDisputeReasonLabel(), false, FillBehavior.NONE, "PAY_INIdisputeReason");
					helper.x(3).y(2).anchorNW().fillHoriz().weightX(0.5F).weightY(1).gridWidth(2).gridHeight(1).insets(5, 10, 5,
							10).add(new SBLabel());
				} else {
					helper.x(1).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
							"valueRedirectedReason", getValueRedirectedReasonLabel(), false, FillBehavior.NONE,
							"PAY_INIredirectedReason");
					helper.x(3).y(2).anchorNW().fillHoriz().weightX(0.5F).weightY(1).gridWidth(2).gridHeight(1).insets(5, 10, 5,
							10).add(new SBLabel());
				}
			}
			helper.x(2).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueDebitOrCredit", getDebitOrCreditlabel(), false, FillBehavior.NONE, "PAY_INIdebitOrCredit");
			// Kept in a field so setDisputeReferenceDetails can change its visibility after
			// layout.
			disputeReferenceField = new StateAwareField("disputeReference", getDisputeReferenceLabel(), false, FillBehavior.NONE,
					"PAY_INIdisputeReference");
			helper.x(4).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).add(disputeReferenceField);
			// Hidden by default; population shows it only for the EnDO service level.
			disputeReferenceField.setVisible(false);

			// The class of entry and user code columns appear only when the static toggle is on
			// and the caller's record holds a non-blank value at layout time. Population later
			// fills them from the loaded record.
			if (CVA_UNPAID_VET_FOR_FINACLE_FEATURE && (!StringUtils.isBlank(unpaidTransactionReportTO.getClassOfEntry()))) {
				helper.x(5).y(2).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valueClassOfEntry", getClassOfEntry(), false, FillBehavior.NONE, "PAY_INIclassOfEntry");
			}

			if (CVA_UNPAID_VET_FOR_FINACLE_FEATURE && (!StringUtils.isBlank(unpaidTransactionReportTO.getUserCode()))) {
				helper.x(6).y(2).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 10, 5, 5).addSimpleField("valueUserCode",
						getUserCode(), false, FillBehavior.NONE, "PAY_INIuserCode");
			}
		}
		return transactionPanel;
	}

	/**
	 * Lays out row 1 of the transaction panel and records in nibVisible whether the NIB variant
	 * applies. Three conditions must all hold: the instance toggle is on, the ordering account BIC
	 * passes CollectionsUtils.isBICCountryCode for MZ, and the instruction type equals Collection,
	 * ignoring case. When all three hold, the BIC moves from column 3 to column 4.
	 */
	private void alignComponentsBasedOnMOZNibFeature(FluentGridBagHelper helper) {
		/*For Mozambique collections, the account number and sort code are replaced by NIB, NUIT and MandateID
		columns*/
		nibVisible = mozNibFeature
				&& CollectionsUtils.isBICCountryCode(unpaidTransactionReportTO.getOrderingAccountBic(), "MZ")
				&& "Collection".equalsIgnoreCase(unpaidTransactionReportTO.getInstructionType());

		if (nibVisible) {
			helper.x(0).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueAccName", getValueAccNameLabel(), false, FillBehavior.NONE, "PAY_INIaccountName");
			helper.x(1).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField("valueNib",
					getLblNib(), false, FillBehavior.NONE, "INInibNumber");
			helper.x(2).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField("valueNuit",
					getLblNuit(), false, FillBehavior.NONE, "INInuitNumber");
			helper.x(3).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField("valueMandateID",
					getLblMandateID(), false, FillBehavior.NONE, "INImandateID");
			helper.x(4).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField("valueBic",
					getTransactionBicabel(), false, FillBehavior.NONE, "PAY_INIbicSwift");

			// The short name column follows the BIC, so it sits at column 5 here and at column 4
			// in the other branch.
			if (CVA_UNPAID_VET_FOR_FINACLE_FEATURE && (!StringUtils.isBlank(unpaidTransactionReportTO.getShortName()))) {
				helper.x(5).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valueShortName", getShortName(), false, FillBehavior.NONE, "PAY_INIshortName");
			}
		} else {
			helper.x(0).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueAccNumber", getValueAccNumberLabel(), false, FillBehavior.NONE, "PAY_INIaccountNum");
			helper.x(1).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueAccName", getValueAccNameLabel(), false, FillBehavior.NONE, "PAY_INIaccountName");
			helper.x(2).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueSortCode", getValueSortCodeLabel(), false, FillBehavior.NONE, "PAY_INIsortCode");
			helper.x(3).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField("valueBic",
					getTransactionBicabel(), false, FillBehavior.NONE, "PAY_INIbicSwift");

			if (CVA_UNPAID_VET_FOR_FINACLE_FEATURE && (!StringUtils.isBlank(unpaidTransactionReportTO.getShortName()))) {
				helper.x(4).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
						"valueShortName", getShortName(), false, FillBehavior.NONE, "PAY_INIshortName");
			}
		}

	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueDisputeReasonLabel() {
		// Filled only by setReasonDescription, for dispute types.
		if (lblDisputeReason == null) {
			lblDisputeReason = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblDisputeReason;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getDisputeReferenceLabel() {
		if (disputeReferenceLabel == null) {
			disputeReferenceLabel = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return disputeReferenceLabel;
	}

	/**
	 * Shows a single account panel: nominated for Returned, ignoring case, and redirected for
	 * every other type. The redirected panel sits at gridx 1, with column 0 left empty.
	 */
	private SBPanel setupAccountPanel() {
		if (accountPanel == null) {
			accountPanel = new SBPanel();
			accountPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(accountPanel);

			if (getTransactionType().equalsIgnoreCase("Returned")) {
				helper.x(0).y(0).anchorNW().fillBoth().weightX(0.1F).weightY(1).insets(5, 5, 5, 5).add(setupNominateAccPanel());
			} else {
				helper.x(1).y(0).anchorNW().fillBoth().weightX(0.1F).weightY(1).insets(5, 5, 5, 5).add(setupRedirectAccPanel());
			}
			
		}
		return accountPanel;
	}

	/**
	 * One row of four columns, filled from the detail record's domestic account fields.
	 */
	private SBPanel setupNominateAccPanel() {
		if (nominateAccPanel == null) {
			nominateAccPanel = new SBPanel();
			nominateAccPanel.setLayout(new GridBagLayout());
			nominateAccPanel.setBorder(borderNominatedAcc);
			FluentGridBagHelper helper = new FluentGridBagHelper(nominateAccPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.15F).weightY(1).insets(5, 10, 5, 5).addSimpleField("valueNominatedAccNo",
					getValueNomiAccNoLabel(), false, FillBehavior.NONE, "PAY_INInominateAccNo");
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 10, 5, 5).addSimpleField(
					"valueNominatedAccNumber", getValueNomiAccNameLabel(), false, FillBehavior.NONE, "PAY_INInominateAccName");
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 10, 5, 5).addSimpleField(
					"valueNominatedSortCode", getValueNomiAccSortCodeLabel(), false, FillBehavior.NONE, "PAY_INInominatedSortCode");
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 10, 5, 5).addSimpleField("valueNominatedBic",
					getValueNomiBic(), false, FillBehavior.NONE, "PAY_INInominatedBic");

		}
		return nominateAccPanel;
	}

	/**
	 * Its four labels are filled by setNominatedOrRedirectedAccountDetails only when
	 * transactionType is Redirected; for dispute types they stay unset.
	 */
	private SBPanel setupRedirectAccPanel() {
		if (redirectAccPanel == null) {
			redirectAccPanel = new SBPanel();
			redirectAccPanel.setLayout(new GridBagLayout());
			redirectAccPanel.setBorder(borderRedirectedAcc);
			FluentGridBagHelper helper = new FluentGridBagHelper(redirectAccPanel);

			helper.x(0).y(0).anchorNW().fillNone().weightX(0.15F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueRedirectedAccNo", getValueRedirectAccNoLabel(), false, FillBehavior.NONE, "PAY_INIredirectedAccuntNoUnpaid");
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.15F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueRedirectedAccName", getValueRedirectAccNameLabel(), false, FillBehavior.NONE, "PAY_INIredirectedAccuntName");
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueRedirectedSortCode", getValueRedirectSortCodeLabel(), false, FillBehavior.NONE, "PAY_INIredirectedSortCode");
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 10, 5, 10).addSimpleField(
					"valueRedirectedBic", getValueRedirectBicLabel(), false, FillBehavior.NONE, "PAY_INIredirectedBic");
		}
		return redirectAccPanel;
	}

	public SBLabel getValueTraceNumberLabel() {

		if (lblTraceNumber == null) {
			lblTraceNumber = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblTraceNumber;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueReturnDateLabel() {
		// Like every value-label getter here, this creates its label on the first call and returns
		// that same instance afterwards, so layout, population and Print all work on one
		// component.
		if (lblReturnDate == null) {
			lblReturnDate = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblReturnDate;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueActionDateLabel() {
		if (lblActionDate == null) {
			// Uses the wider WIDTH_180, as the transaction id and instruction id labels do.
			lblActionDate = PaymentsUIUtils.getNewLabel(WIDTH_180);
		}
		return lblActionDate;
	}

	public SBLabel getTransactionIdLabel() {
		if (lblTransactionId == null) {
			// Print parses this label's text as a Long and as a BigInteger.
			lblTransactionId = PaymentsUIUtils.getNewLabel(WIDTH_180);
		}
		return lblTransactionId;
	}

	public SBLabel getInstructionIdLabel() {
		if (lblInstructionId == null) {
			// Print parses this label's text as a Long for the report's sequence number.
			lblInstructionId = PaymentsUIUtils.getNewLabel(WIDTH_180);
		}
		return lblInstructionId;
	}

	public SBLabel getBatchIdLabel() {
		if (lblBatchId == null) {
			lblBatchId = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblBatchId;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueTranAmountLabel() {
		// Shows the formatted amount, or 0.00, as set by setTransactionAmount.
		if (lblTranAmount == null) {
			lblTranAmount = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblTranAmount;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueTranReferenceLabel() {
		if (lblTranReference == null) {
			lblTranReference = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblTranReference;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueAccNumberLabel() {
		if (lblAccNumber == null) {
			lblAccNumber = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblAccNumber;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueAccNameLabel() {
		if (lblAccName == null) {
			lblAccName = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblAccName;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueSortCodeLabel() {
		if (lblSortCode == null) {
			lblSortCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblSortCode;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueReasonCodeLabel() {
		if (lblReasonCode == null) {
			lblReasonCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblReasonCode;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueReasonDescLabel() {
		// Filled and placed in row 2 only for Returned transactions.
		if (lblReasonDesc == null) {
			lblReasonDesc = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblReasonDesc;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueRedirectedReasonLabel() {
		// Placed on screen for types that are neither returned nor dispute, but filled only when
		// the type is Redirected.
		if (lblRedirectedReason == null) {
			lblRedirectedReason = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblRedirectedReason;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getTransactionCurrrencyLabel() {
		if (lblTransactionCurrency == null) {
			lblTransactionCurrency = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblTransactionCurrency;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getTransactionTypeLabel() {
		if (lblTransactionType == null) {
			lblTransactionType = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblTransactionType;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getTransactionBicabel() {
		// Shows the transaction BIC or the plain BIC, depending on the country category; its
		// column depends on nibVisible.
		if (lblTransactionBic == null) {
			lblTransactionBic = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblTransactionBic;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getDebitOrCreditlabel() {
		// Holds Cr or Dr once population has run.
		if (lblDebitOrCredit == null) {
			lblDebitOrCredit = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblDebitOrCredit;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueNomiAccNoLabel() {
		// Print reads this back as the report's statement reference when the return type is
		// Returned.
		if (lblNominatedAccNo == null) {
			lblNominatedAccNo = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNominatedAccNo;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueNomiAccSortCodeLabel() {
		if (lblNominatedSortCode == null) {
			lblNominatedSortCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNominatedSortCode;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueNomiAccNameLabel() {
		if (lblNominatedAccName == null) {
			lblNominatedAccName = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNominatedAccName;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueNomiBic() {
		if (lblNominatedBic == null) {
			lblNominatedBic = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNominatedBic;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueRedirectAccNoLabel() {
		// Print reads this back as the report's statement reference when the return type is
		// anything other than Returned.
		if (lblRedirectedAccNo == null) {
			lblRedirectedAccNo = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblRedirectedAccNo;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueRedirectSortCodeLabel() {
		if (lblRedirectedSortCode == null) {
			lblRedirectedSortCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblRedirectedSortCode;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueRedirectAccNameLabel() {
		if (lblRedirectedAccName == null) {
			lblRedirectedAccName = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblRedirectedAccName;
	}

	/**
	 * This method initializes the value label
	 * 
	 * @return SBLabel
	 */
	public SBLabel getValueRedirectBicLabel() {
		if (lblRedirectedBIC == null) {
			lblRedirectedBIC = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblRedirectedBIC;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#getCRUDTO()
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// No CRUD object backs this screen, so null is returned.
		return null;
	}

	public void setTransactionIdString(String value) {

	}

	/**
	 * Carry out null check and return either value or N/A.
	 * 
	 * @param forNullCheck
	 * @return Valuefield or N/A
	 */
	private String doNullCheck(Object forNullCheck) {
		// For example, null gives N/A, and so does a String reading NULL or any object whose
		// toString is null in any case; BigInteger 42 gives 42.
		if (forNullCheck != null && !forNullCheck.toString().equalsIgnoreCase("null")) {
			return forNullCheck.toString();
		}
		return "N/A";
	}

	public BigInteger getInstructionKey() {
		return instructionKey;
	}

	/**
	 * Sent as the detail query's instruction key and later shown in the instruction id label.
	 */
	public void setInstructionKey(BigInteger instructionKey) {
		this.instructionKey = instructionKey;
	}

	public BigInteger getTransactionId() {
		return transactionId;
	}

	/**
	 * Sent in the detail query and shown in the transaction id label that Print parses.
	 */
	public void setTransactionId(BigInteger atransactionId) {
		this.transactionId = atransactionId;
	}

	public ReturnedRedirectedReportsTO getReturnedRedirectedReportsTO() {
		return returnedRedirectedReportsTO;
	}

	public void setReturnedRedirectedReportsTO(ReturnedRedirectedReportsTO returnedRedirectedReportsTO) {
		this.returnedRedirectedReportsTO = returnedRedirectedReportsTO;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public UnpaidTransactionTO getUnpaidTransactionReportTO() {
		return unpaidTransactionReportTO;
	}

	/**
	 * Must be called before layout and before fetchInitializationData, since both dereference this
	 * record.
	 */
	public void setUnpaidTransactionReportTO(UnpaidTransactionTO unpaidTransactionReportTO) {
		this.unpaidTransactionReportTO = unpaidTransactionReportTO;
	}

	public SBLabel getOrderingAccountLabel() {
		// Filled only for Returned transactions, from the ordering account the caller set.
		if (lblOrderingAccount == null) {
			lblOrderingAccount = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblOrderingAccount;
	}

	public String getOrderingAccount() {
		return orderingAccount;
	}

	/**
	 * Shown as given, or N/A when null, for returned transactions.
	 */
	public void setOrderingAccount(String orderingAccount) {
		this.orderingAccount = orderingAccount;
	}

	public SBLabel getSubmissionCodeLabel() {
		// Shown in column 5 of row 0 only when the record's bank trace number is blank, but Print
		// copies its text into every report.
		if (lblSubmissionCode == null) {
			lblSubmissionCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblSubmissionCode;
	}

	public SBLabel getLblNib() {
		// Added to the layout only when nibVisible is true, though population fills it in every
		// case.
		if (lblNib == null) {
			lblNib = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNib;
	}

	public SBLabel getLblNuit() {
		if (lblNuit == null) {
			lblNuit = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNuit;
	}

	public SBLabel getLblMandateID() {
		if (lblMandateID == null) {
			lblMandateID = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblMandateID;
	}

	public SBLabel getShortName() {
		// Added to row 1 only when the static toggle is on and the caller's record has a non-blank
		// short name.
		if (shortName == null) {
			shortName = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return shortName;
	}

	public SBLabel getClassOfEntry() {
		if (classOfEntry == null) {
			classOfEntry = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return classOfEntry;
	}

	public SBLabel getUserCode() {
		if (userCode == null) {
			userCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return userCode;
	}

	public SBLabel getLblBankTraceNumber() {
		// Added in place of the submission code when the record's bank trace number is not blank.
		if (lblBankTraceNumber == null) {
			lblBankTraceNumber = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblBankTraceNumber;
	}

}
