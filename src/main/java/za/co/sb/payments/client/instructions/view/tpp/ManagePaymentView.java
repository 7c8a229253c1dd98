/*
 * Shows one third-party payment read-only, with the buttons its status allows. The key comes in
 * through setInstructionEntityKey. fetchInitializationData then loads the instruction and its
 * batch through the flow controller, and setInitializationDataOnScreen fills the panels and adds
 * the button row. notifyAction records the credit selected when a popup is asked for, and the
 * popup getters below read from that record. The three static fields are shared by all instances,
 * and each fetch overwrites them.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.client.instructions.view.iat.CVASummaryAuditReportUtils;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.BillerRegionObligationTO;
import za.co.sb.payments.instructionservice.to.InstructionActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;

/**
 * One payment (instruction) of a third-party payment batch, read-only: its batch, details, the
 * account paid from, the beneficiaries paid and the audit trail, with the buttons its status
 * allows (stop, re-release, audit reports). The instruction comes from the batch screen
 * (setInstructionEntityKey). The status, execution system and transaction feedback of the payment
 * shown last are kept for the button panel, which reads them when it builds its report buttons.
 */
public class ManagePaymentView extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by getInstructionType to the reason popups.
	 */
	private static final String INSTRUCTION_TYPE = "ThirdPartyPayment";

	/**
	 * Static, so the button panel can read these three values through the static getters without a
	 * reference to this view. They stay null until the first fetch, and the last fetch by any
	 * instance wins.
	 */
	private static String instructionStatusCodeForInterimAudit = null;
	private static String executionSystemForFinalAudit = null;
	private static String transactionFeedbackStatusForFinalAudit = null;

	/**
	 * Stays null until setInstructionEntityKey is called; a fetch made before that sends a null
	 * instruction id.
	 */
	private Long instructionEntityKey = null;
	/**
	 * Set by fetchInitializationData; showPayment and most of the getters below dereference it, so
	 * they need a fetch first.
	 */
	private InstructionDetailsTO instructionDetailsTO = null;
	private InstructionGroupDetailsTO batchDetailsTO = null;
	/**
	 * Built on a ReRelease action or set through setCRUDTO, and handed out by getCRUDTO; it stays
	 * null until one of these happens.
	 */
	private InstructionActionCRUDTO instructionActionCRUDTO = null;
	private static final String PAY_ALERT_VIEW = "PayAlertView";
	/**
	 * Each of these three transactions is the credit selected when its popup action arrived, or
	 * null when no row was selected.
	 */
	private TransactionCRUDTO payAlertTransaction = null;
	private static final String VIEW_DOCUMENT = "ViewDocument";
	private TransactionCRUDTO documentTransaction = null;
	private static final String TAX_DETAILS_VIEW = "AdditionalPaymentDetailView";
	private TransactionCRUDTO taxDetailsTransaction = null;
	/**
	 * Fetched only on the tax details action; it is cleared to null when that action finds no row
	 * selected.
	 */
	private BillerRegionObligationTO billerRegionObligationTO = null;

	private BatchDetailsPanel batchDetailsPnl = null;
	private PaymentDetailsPanel detailsPnl = null;
	private PaymentPayFromPanel payFromPnl = null;
	private PaymentPayToPanel payToPnl = null;
	private InstructionAuditTrail instructionAuditTrailPnl = null;
	private SBI18NTabbedPane tabbedPane = null;
	private ManagePaymentButtonPanel paymentButtonPnl = null;

	public static String getInstructionStatusCodeForInterimAudit() {
		return instructionStatusCodeForInterimAudit;
	}

	public static String getExecutionSystemForFinalAudit() {
		return executionSystemForFinalAudit;
	}

	public static String getTransactionFeedbackStatusForFinalAudit() {
		return transactionFeedbackStatusForFinalAudit;
	}

	public void setInstructionEntityKey(Long instructionEntityKey) {
		this.instructionEntityKey = instructionEntityKey;
	}

	/**
	 * Fills grid rows 0 to 3; row 4 is left for the button row that setInitializationDataOnScreen
	 * adds. Only the tabbed pane gets vertical weight, so it takes any extra height.
	 */
	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		getBatchDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIpaymentBatchDetails"));
		getDetailsPnl().setBorder(new SBI18NTitledBorder("INIpaymentDetails"));
		getPayFromPnl().setBorder(new SBI18NTitledBorder("INIpayFrom"));
		add(getBatchDetailsPnl(), constraints(0, 0.0));
		add(getDetailsPnl(), constraints(1, 0.0));
		add(getPayFromPnl(), constraints(2, 0.0));
		add(getTabbedPane(), constraints(3, 1.0));
	}

	/**
	 * A positive weightY also selects BOTH fill. Row 3 with 1.0 stretches both ways, while rows 0
	 * to 2 with 0.0 fill only the width and keep their preferred height.
	 */
	private static GridBagConstraints constraints(int row, double weightY) {
		return new GridBagConstraints(0, row, 1, 1, 1.0, weightY, GridBagConstraints.NORTHWEST,
				weightY > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
	}

	/**
	 * Each panel getter creates its panel on the first call and reuses it afterwards. The bordered
	 * instance laid out here is therefore the same one showPayment later fills.
	 */
	public BatchDetailsPanel getBatchDetailsPnl() {
		if (batchDetailsPnl == null) {
			batchDetailsPnl = new BatchDetailsPanel();
		}
		return batchDetailsPnl;
	}

	public PaymentDetailsPanel getDetailsPnl() {
		if (detailsPnl == null) {
			detailsPnl = new PaymentDetailsPanel();
		}
		return detailsPnl;
	}

	public PaymentPayFromPanel getPayFromPnl() {
		if (payFromPnl == null) {
			payFromPnl = new PaymentPayFromPanel();
		}
		return payFromPnl;
	}

	public PaymentPayToPanel getPayToPnl() {
		if (payToPnl == null) {
			payToPnl = new PaymentPayToPanel();
		}
		return payToPnl;
	}

	public InstructionAuditTrail getInstructionAuditTrail() {
		if (instructionAuditTrailPnl == null) {
			instructionAuditTrailPnl = new InstructionAuditTrail();
		}
		return instructionAuditTrailPnl;
	}

	/**
	 * Creating the pane also creates the pay-to and audit trail panels as its two tabs, in that
	 * order.
	 */
	public SBI18NTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("PAY_INIpayTo", getPayToPnl());
			tabbedPane.addTab("INIauditTrail", getInstructionAuditTrail());
		}
		return tabbedPane;
	}

	public ManagePaymentButtonPanel getPaymentButtonPnl() {
		if (paymentButtonPnl == null) {
			paymentButtonPnl = new ManagePaymentButtonPanel();
		}
		return paymentButtonPnl;
	}

	/**
	 * Makes two server calls, and their order matters: the batch is looked up by the batch id of
	 * the instruction just read. The method returns null and keeps its results in fields. The
	 * audit trail is queried here, but its table is only built later in showPayment.
	 */
	public Object fetchInitializationData() {
		InstructionCRUDTO query = new InstructionCRUDTO();
		query.setInstructionId(instructionEntityKey);
		query.setAction("read");
		instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(
				FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails", query));
		// The static audit values are refreshed here, before the batch fetch, on every initial
		// load and every refetch.
		instructionStatusCodeForInterimAudit = instructionDetailsTO.getStatus();
		executionSystemForFinalAudit = instructionDetailsTO.getExecutionSystem();
		transactionFeedbackStatusForFinalAudit = instructionDetailsTO.getTransactionFeedbackStatus();
		EntityKeyQueryTO batchQuery = new EntityKeyQueryTO();
		batchQuery.setEntityKey(instructionDetailsTO.getBatchId());
		batchDetailsTO = (InstructionGroupDetailsTO) TypeCastTransferObject.typeCast(
				FlowFactory.getInstance().getFlowController().getTO("FetchInstructionGroupDetails", batchQuery));
		getInstructionAuditTrail().setupQuery(instructionEntityKey);
		getInstructionAuditTrail().performQuery();
		return null;
	}

	/**
	 * Each call adds a new button panel at row 4, so the return paths repaint through
	 * setNotifyReturnDataOnScreen instead of calling this again.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		showPayment();
		SBPanel buttons = new SBPanel(new GridBagLayout());
		// The print and export buttons take columns 0 and 1 and the summary button takes column 2.
		// The button panel itself sits in column 3 with weightx 1.0, so it takes the remaining
		// width.
		buttons.add(getPaymentButtonPnl().getPrintAuditReportBtn(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		buttons.add(getPaymentButtonPnl().getExportAuditReportBtn(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// the summary audit report is offered as for the payment's batch
		getPaymentButtonPnl().getPrtSmryAuditBtn().setVisible(CVASummaryAuditReportUtils.isInstructionPrintAllowed(batchDetailsTO));
		getPaymentButtonPnl().getPrtSmryAuditBtn().setEnabled(CVASummaryAuditReportUtils.isInstructionPrintEnabled(batchDetailsTO, instructionDetailsTO));
		buttons.add(getPaymentButtonPnl().getPrtSmryAuditBtn(), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		buttons.add(getPaymentButtonPnl(), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(buttons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * The checks are independent, and at most one key can match a given action.
	 */
	public void notifyAction(String action) {
		if (PAY_ALERT_VIEW.equals(action)) {
			payAlertTransaction = selectedCredit();
		}
		if (VIEW_DOCUMENT.equals(action)) {
			documentTransaction = selectedCredit();
		}
		if (TAX_DETAILS_VIEW.equals(action)) {
			// the tax region and obligations of the biller the credit pays, to name its own
			taxDetailsTransaction = selectedCredit();
			// The fetch is skipped when no row is selected, which leaves getBillerID returning
			// null.
			billerRegionObligationTO = taxDetailsTransaction == null ? null : (BillerRegionObligationTO) TypeCastTransferObject.typeCast(
					FlowFactory.getInstance().getFlowController().getTO("FetchBillerRegionObligations", taxDetailsTransaction));
		}
		if ("ReRelease".equals(action)) {
			// The version number comes from the last fetch. A re-release therefore uses the
			// version that was on screen when the button was pressed.
			instructionActionCRUDTO = new InstructionActionCRUDTO();
			instructionActionCRUDTO.setInstructionKey(instructionEntityKey);
			instructionActionCRUDTO.setVersionNumber(instructionDetailsTO.getVersionNumber());
			instructionActionCRUDTO.setAction("rerelease");
		}
	}

	/** The credit of the selected row (the table sorts its rows, the credits stay in their order), or null. */
	private TransactionCRUDTO selectedCredit() {
		// getSelectedRow gives -1 when no row is selected, which yields null.
		// convertRowIndexToModel maps the view row to the list index: with three credits sorted in
		// reverse, view row 0 maps to model 2, the third credit.
		int row = getPayToPnl().getSelectedRow();
		return row < 0 ? null : instructionDetailsTO.getCreditTransactions().get(
				getPayToPnl().getTransactionTable().getSBAbstractTable3().convertRowIndexToModel(row));
	}

	/** A re-release changes the payment: it is shown again as it is now. */
	public void notifyActionDone(String action) {
		if ("ReRelease".equals(action)) {
			// The refetch updates the fields and statics first, and the repaint then reads them;
			// null stands in for the unused fetch result.
			fetchInitializationData();
			setNotifyReturnDataOnScreen(action, null);
		}
	}

	/** After a popup opened from here closes, the payment is shown as it is now. */
	public Object fetchNotifyReturnData(String originalActionKey) {
		// This always returns null because the fetch keeps its data in fields;
		// setNotifyReturnDataOnScreen ignores the argument.
		return fetchInitializationData();
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// The button panel is emptied so that setupButtonPanel in showPayment can rebuild it for
		// the new status. revalidate and repaint are needed because Swing does not lay out changed
		// children by itself.
		getPaymentButtonPnl().removeAll();
		showPayment();
		getPaymentButtonPnl().getPrtSmryAuditBtn().setVisible(CVASummaryAuditReportUtils.isInstructionPrintAllowed(batchDetailsTO));
		getPaymentButtonPnl().getPrtSmryAuditBtn().setEnabled(CVASummaryAuditReportUtils.isInstructionPrintEnabled(batchDetailsTO, instructionDetailsTO));
		revalidate();
		repaint();
	}

	private void showPayment() {
		// A missing instrument is replaced by an empty one, so both panels always receive a
		// non-null instrument.
		InstrumentDetailsTO instrument = instructionDetailsTO.getInstrumentDetailsTO() == null ? new InstrumentDetailsTO()
				: instructionDetailsTO.getInstrumentDetailsTO();
		// the batch panel shows the batch's total in the batch's currency, not the amount of this payment (as the batch screen does)
		BigDecimal paymentAmount = instructionDetailsTO.getAmount();
		String paymentCurrency = instructionDetailsTO.getCurrency();
		instructionDetailsTO.setAmount(instructionDetailsTO.getBatchTotal());
		instructionDetailsTO.setCurrency(instructionDetailsTO.getBaseCurrency());
		getBatchDetailsPnl().populateBatchDetails(instructionDetailsTO);
		instructionDetailsTO.setAmount(paymentAmount);
		instructionDetailsTO.setCurrency(paymentCurrency);
		getDetailsPnl().populateInstructionLevelDetail(instructionDetailsTO, instrument);
		// Only the first debit is shown. When there are no debits, the pay-from panel keeps
		// whatever it showed before.
		if (instructionDetailsTO.getDebitTransactions() != null && !instructionDetailsTO.getDebitTransactions().isEmpty()) {
			getPayFromPnl().populateDetails(instructionDetailsTO.getDebitTransactions().get(0));
		}
		if (instructionDetailsTO.getCreditTransactions() != null) {
			// True if any credit has an alert list: with three credits of which one has alerts,
			// payAlerts is true.
			boolean payAlerts = false;
			for (TransactionCRUDTO credit : instructionDetailsTO.getCreditTransactions()) {
				payAlerts |= credit.getAlertDetailsListTO() != null;
			}
			// The currency passed here is the payment's own, because it was restored above.
			getPayToPnl().populateTransactions(instructionDetailsTO.getCreditTransactions(), instructionDetailsTO.getCurrency(),
					instructionDetailsTO.getStatus(), payAlerts, payAlerts, instrument, instructionDetailsTO.getFxOnInstruction());
		}
		// Builds the audit table from the query already performed in fetchInitializationData.
		getInstructionAuditTrail().setupTable();
		// The button panel is set up last, for the status just shown.
		getPaymentButtonPnl().setupButtonPanel(instructionDetailsTO.getStatus());
	}

	public AbstractCRUDTO getCRUDTO() {
		return instructionActionCRUDTO;
	}

	public void setCRUDTO(TransferObject transferObject) {
		// A transfer object of any other type throws ClassCastException here.
		instructionActionCRUDTO = (InstructionActionCRUDTO) transferObject;
	}

	/** The audit reports of the payment go to the server with its key and the report asked for. */
	public Object setupForFetchReportTO(String action) {
		return instructionEntityKey;
	}

	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		InstructionCRUDTO reportQuery = new InstructionCRUDTO();
		// objectFromSetup is the key returned by setupForFetchReportTO, and the action string
		// names the report.
		reportQuery.setInstructionId((Long) objectFromSetup);
		reportQuery.setAction(action);
		return reportQuery;
	}

	// values handed to the reason popups

	public String getInstructionType() {
		return INSTRUCTION_TYPE;
	}

	public Long getInstructionKey() {
		return instructionEntityKey;
	}

	public Long getInstructionVersionNumber() {
		// Returns null before the first fetch; otherwise the version number is boxed as a Long.
		return instructionDetailsTO == null ? null : Long.valueOf(instructionDetailsTO.getVersionNumber());
	}

	/** The payment shown, handed to the audit export popup. */
	public InstructionCRUDTO getOriginalInstruction() {
		InstructionCRUDTO instruction = new InstructionCRUDTO();
		instruction.setInstructionId(instructionDetailsTO.getInstructionId());
		instruction.setExecutionDate(instructionDetailsTO.getExecutionDate());
		instruction.setServiceLevel(instructionDetailsTO.getServiceLevel());
		instruction.setStatusCode(instructionDetailsTO.getStatus());
		// The status description is looked up under "cvainstructionstatus" using the same status
		// code set on the line above.
		instruction.setStatusDesc(RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", instructionDetailsTO.getStatus()));
		instruction.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
		instruction.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
		return instruction;
	}

	// values handed to the pay alerts popup: the beneficiary (credit) whose alerts were asked for

	public AlertDetailsListTO getPayAlertDetailsListView() {
		return payAlertTransaction == null ? null : payAlertTransaction.getAlertDetailsListTO();
	}

	/** The credit's status text and whether its payment is fully processed, as "status_true". */
	public String getSelTransactionStatus() {
		// The equals call runs before the concatenation. A status text "Paid" on an instruction
		// with status IS gives "Paid_true", and any other status gives "Paid_false".
		return payAlertTransaction == null ? null : payAlertTransaction.getStatusDesc() + "_" + "IS".equals(instructionDetailsTO.getStatus());
	}

	public String getTxnUnpaidStatus() {
		return payAlertTransaction == null ? null : String.valueOf(payAlertTransaction.getTxnUnpaidReturnedStatus());
	}

	public Long getTransactionId() {
		return payAlertTransaction == null ? null : payAlertTransaction.getTransactionId();
	}

	public Long getTxnVersionNumber() {
		// Boxed as a Long; null when no credit was selected.
		return payAlertTransaction == null ? null : Long.valueOf(payAlertTransaction.getVersionNumber());
	}

	// values handed to the document sighting popup: the documents of the beneficiary (credit) asked for, to view only

	public boolean isViewDoc() {
		// Always true, so the document popup opens for viewing only.
		return true;
	}

	public List<TransferDocTO> getDocSightDetailsTO() {
		return documentTransaction == null ? null : documentTransaction.getDocSightFundsTransferDocumentList();
	}

	// values handed to the tax details popup: the tax region, category and obligation of the credit selected, named by its biller's

	public BillerRegionObligationTO getBillerRegionObligationTO() {
		return billerRegionObligationTO;
	}

	public Long getBillerID() {
		// Takes the first key in the map's iteration order. The result is null when there is no
		// fetched object, no map, or an empty map.
		return billerRegionObligationTO == null || billerRegionObligationTO.getBillerRegionMap() == null ? null
				: billerRegionObligationTO.getBillerRegionMap().keySet().stream().findFirst().orElse(null);
	}

	public String getRegionCode() {
		// The region and the two obligation keys below come from the credit itself, not from the
		// fetched BillerRegionObligationTO.
		return taxDetailsTransaction == null ? null : taxDetailsTransaction.getBillerRegion();
	}

	public String getTaxCode() {
		return taxDetailsTransaction == null ? null : taxDetailsTransaction.getBillerObligationCategoryKey();
	}

	public String getTaxObligation() {
		return taxDetailsTransaction == null ? null : taxDetailsTransaction.getBillerObligationKey();
	}

	// values handed to the offshore details popup: those of the beneficiary (credit) selected

	public String getRegulatoryReporting() {
		// These three values are read from the pay-to panel when the popup asks for them, not
		// captured in notifyAction.
		return getPayToPnl().getRegulatoryReporting();
	}

	public String getInstructionCode() {
		return getPayToPnl().getInstructionCode();
	}

	public String getInstructionText() {
		return getPayToPnl().getInstructionText();
	}
}
