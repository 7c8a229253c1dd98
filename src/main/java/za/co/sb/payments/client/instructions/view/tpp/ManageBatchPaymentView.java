/*
 * Shows one third-party payment batch and drives the actions taken on it. The navigation flow
 * calls the methods here in a set order. fetchInitializationData or fetchNotifyReturnData load the
 * batch, its first payment, its audit trail and, for some statuses, a limit check.
 * setInitializationDataOnScreen then fills the header, payment list, print button and action
 * buttons from those results. For an action, validateScreen confirms it and checks the overall
 * customer limit. notifyAction then builds the InstructionGroupActionCRUDTO that getCRUDTO hands
 * to the flow. The status and submission mechanism are kept in static fields, shared by every
 * instance and overwritten by each fetch.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;
import za.co.sb.payments.instructionservice.to.InstructionActionResultTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.TransferAgainQueryTO;

/**
 * One third-party payment batch (instruction group): its details, its payments and audit trail,
 * and the buttons its status allows (authorise, approve, decline, stop, cancel, delete, repair,
 * copy, audit). The batch comes from the batch list (setInstructionGroupKey, setStatusCode,
 * setSubmissionMechanism); the status and submission mechanism of the batch shown last are kept
 * for the list and button panels, which read them when they are built.
 */
public class ManageBatchPaymentView extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private static final String INSTRUCTION_TYPE = "ThirdPartyPayment";
	private static final String DECLINE = "Decline";
	private static final String STOP = "StopPayment";
	private static final String CANCEL = "CancelPayment";
	private static final String DELETE = "DeletePayment";
	private static final String VIEW_INSTRUCTION = "ViewInstructionDetails";
	private static final String EXPORT_AUDIT = "ExportAudit";
	private static final String INI_WARNING = "INIwarning";
	private static final String INI_CANCEL = "INIcancel";

	/**
	 * Static, so it holds the value from the batch fetched or set last, whichever instance did it.
	 */
	private static String submissionMechanism = null;
	/**
	 * Written both by setStatusCode and by every fetchData, so after a fetch it holds the status
	 * returned by the server.
	 */
	private static String instructionStatusCodeForInterimAudit = null;

	private Long instructionGroupKey = null;
	private Long instructionEntityKey = null;
	private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
	private InstructionDetailsTO instructionDetailsTO = null;
	private InstructionActionResultTO instructionActionResultTO = null;
	private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;
	private InstructionCRUDTO instructionCRUDTO = null;
	private List<InstructionCRUDTO> copiedInstructions = null;
	private String instructionAction = null;
	/**
	 * Starts as true, so every action is allowed until the screen that opens this one sets it to
	 * false.
	 */
	private boolean overallCustomerLimitExist = true;
	/**
	 * Set to true by the repair button before the Repair action fires, and set back to false when
	 * Copy is validated. Screens opened afterwards read it through isRepairBatchAction.
	 */
	private boolean repairBatchAction = false;

	private BatchDetailsPanel batchDetailsPnl = null;
	private PaymentsListPanel paymentsListPnl = null;
	private InstructionAuditTrail instructionAuditTrailPnl = null;
	private SBI18NTabbedPane tabbedPane = null;
	private ManageBatchPaymentButtonPanel batchPaymentButtonPnl = null;

	public static String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public static void setSubmissionMechanism(String aSubmissionMechanism) {
		submissionMechanism = aSubmissionMechanism;
	}

	public static String getInstructionStatusCodeForInterimAudit() {
		return instructionStatusCodeForInterimAudit;
	}

	/** Prints the interim audit report of the uploaded batch on show. */
	public static void printUploadReport() {
		FlowFactory.getInstance().getFlowController().fireAction("PrintInterimAuditReport");
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	/** The status of the batch opened; the list and button panels read it when they are built. */
	public void setStatusCode(String statusCode) {
		instructionStatusCodeForInterimAudit = statusCode;
	}

	public void setOverallCustomerLimitExist(boolean overallCustomerLimitExist) {
		this.overallCustomerLimitExist = overallCustomerLimitExist;
	}

	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		getBatchDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIpaymentBatchDetails"));
		add(getBatchDetailsPnl(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(getTabbedPane(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		add(getBatchPaymentButtonPnl(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	public BatchDetailsPanel getBatchDetailsPnl() {
		if (batchDetailsPnl == null) {
			batchDetailsPnl = new BatchDetailsPanel();
		}
		return batchDetailsPnl;
	}

	public PaymentsListPanel getPaymentsListPnl() {
		if (paymentsListPnl == null) {
			paymentsListPnl = new PaymentsListPanel();
		}
		return paymentsListPnl;
	}

	public InstructionAuditTrail getInstructionAuditTrail() {
		if (instructionAuditTrailPnl == null) {
			instructionAuditTrailPnl = new InstructionAuditTrail();
		}
		return instructionAuditTrailPnl;
	}

	public SBI18NTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("PAY_INIpayments", getPaymentsListPnl());
			tabbedPane.addTab("INIauditTrail", getInstructionAuditTrail());
		}
		return tabbedPane;
	}

	public ManageBatchPaymentButtonPanel getBatchPaymentButtonPnl() {
		if (batchPaymentButtonPnl == null) {
			batchPaymentButtonPnl = new ManageBatchPaymentButtonPanel();
			batchPaymentButtonPnl.getRepairBatchBtn().addActionListener(e -> {
				// The flag is set before fireAction, so it is already true while the flow runs
				// validateScreen and opens the next screen.
				repairBatchAction = true;
				FlowFactory.getInstance().getFlowController().fireAction(BatchAction.REPAIR.getName());
			});
		}
		return batchPaymentButtonPnl;
	}

	public Object fetchInitializationData() {
		fetchData();
		return null;
	}

	/**
	 * The batch, the details of its first payment (for the batch header and the payment list), the
	 * audit trail and, when the user may authorise or approve, the limit check of the batch.
	 */
	private void fetchData() {
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(instructionGroupKey);
		instructionGroupDetailsTO = (InstructionGroupDetailsTO) TypeCastTransferObject.typeCast(
				FlowFactory.getInstance().getFlowController().getTO("FetchInstructionGroupDetails", entityKeyQueryTO));
		// These static copies are refreshed on every fetch, so the list and button panels see this
		// batch's values.
		instructionStatusCodeForInterimAudit = instructionGroupDetailsTO.getStatus();
		submissionMechanism = instructionGroupDetailsTO.getSubmissionMechanism();
		// Cleared first, so a batch with no instructions does not keep the first-payment details
		// of a batch fetched earlier.
		instructionDetailsTO = null;
		if (!CollectionUtils.isEmpty(instructionGroupDetailsTO.getInstructions())) {
			InstructionCRUDTO query = new InstructionCRUDTO();
			query.setInstructionId(instructionGroupDetailsTO.getInstructions().get(0).getInstructionKey());
			query.setAction("read");
			// Only the first instruction is read. Its details fill the batch header and the
			// payments list for the whole batch.
			instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(
					FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails", query));
		}
		getInstructionAuditTrail().setupQuery(instructionGroupKey);
		getInstructionAuditTrail().performQuery();
		// Cleared so that for other statuses canAct and cutOffTimeExceeded both come out false
		// instead of using an older result.
		instructionActionResultTO = null;
		String status = instructionGroupDetailsTO.getStatus();
		if ("AA".equals(status) || "PA".equals(status) || "CA".equals(status)) {
			InstructionGroupActionCRUDTO limitQuery = newGroupAction();
			// A batch with status CA is checked for approval, and one with AA or PA is checked for
			// authorisation.
			limitQuery.setAction("CA".equals(status) ? "approve" : "authorise");
			instructionActionResultTO = (InstructionActionResultTO) FlowFactory.getInstance().getFlowController()
					.getTO("LimitCheck", limitQuery);
		}
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		String status = instructionGroupDetailsTO.getStatus();
		if (instructionDetailsTO != null) {
			// the header shows the batch's total, not the amount of the payment it reads the rest from
			BigDecimal paymentAmount = instructionDetailsTO.getAmount();
			instructionDetailsTO.setAmount(instructionDetailsTO.getBatchTotal());
			getBatchDetailsPnl().populateBatchDetails(instructionDetailsTO);
			// The payment's own amount is put back after the header is filled, so the payments
			// list gets the details with their original amount.
			instructionDetailsTO.setAmount(paymentAmount);
			getPaymentsListPnl().setInstructionDetailsTO(instructionDetailsTO);
			getPaymentsListPnl().setupTable(instructionGroupDetailsTO.getInstructions(), status, null);
		}
		getInstructionAuditTrail().setupTable();
		// The print button is shown only when the toggle and the BIC allow it, and enabled only
		// when the batch is final and domestic. So it can be visible but disabled.
		getPaymentsListPnl().getPrintSummaryAuditBtn().setVisible(CVASummaryAuditReportUtils.isPrintAllowed(instructionGroupDetailsTO));
		getPaymentsListPnl().getPrintSummaryAuditBtn().setEnabled(CVASummaryAuditReportUtils.isPrintEnabled(instructionGroupDetailsTO));
		// One flag enables both buttons. It is true only when a limit check ran and allowed the
		// action.
		boolean canAct = instructionActionResultTO != null && instructionActionResultTO.getCanAuthorise();
		getBatchPaymentButtonPnl().setEnableAuthoriseBtn(canAct);
		getBatchPaymentButtonPnl().setEnableApproveBtn(canAct);
		getBatchPaymentButtonPnl().setupButtonPanel(status, instructionGroupKey, instructionGroupDetailsTO.getVersionNumber(),
				instructionGroupDetailsTO.getCanRepair());
	}

	/** After a popup or a screen opened from here closes, the batch is shown as it is now. */
	public Object fetchNotifyReturnData(String originalActionKey) {
		// Every return reloads from the server, so statuses and version numbers changed by the
		// closed popup or screen are shown.
		fetchData();
		return null;
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		setInitializationDataOnScreen(dataFromFetch);
	}

	/** Confirms the batch actions and checks the customer's overall limit before the limited ones. */
	public boolean validateScreen(String action) {
		resetMessage();
		if (BatchAction.AUTHORISATION.getName().equals(action)) {
			// Because of &&, the confirmation dialog does not appear when the limit check refuses
			// the action. The message changes when the limit check reported that the cut-off time
			// was passed.
			return checkOverallCustomerLimit(BatchAction.AUTHORISATION)
					&& confirm(cutOffTimeExceeded() ? "PAY_WRNcutOffTimeAuthorisation" : "PAY_WRNproceedAuthorisePaymentBatch",
							"INIproceedWithAuthorisation");
		}
		if (BatchAction.APPROVAL.getName().equals(action)) {
			return checkOverallCustomerLimit(BatchAction.APPROVAL)
					&& confirm(cutOffTimeExceeded() ? "PAY_WRNcutOffTimeApproval" : "PAY_WRNproceedApprovePaymentBatch",
							"INIproceedWithApproval");
		}
		if (BatchAction.AUDIT_REPORT.getName().equals(action)) {
			return checkOverallCustomerLimit(BatchAction.AUDIT_REPORT) && confirm("PAY_WRNproceedAuditPaymentBatch", "INIproceed");
		}
		if (BatchAction.REPAIR.getName().equals(action)) {
			// fetchForCopy always returns true, so Repair and Copy pass even when no instructions
			// come back. getInstructionCRUDTO is then null.
			return checkOverallCustomerLimit(BatchAction.REPAIR) && fetchForCopy(action);
		}
		if (BatchAction.COPY.getName().equals(action)) {
			repairBatchAction = false;
			return checkOverallCustomerLimit(BatchAction.COPY) && fetchForCopy(action);
		}
		// Every other action, such as Decline, Stop, Cancel or Delete, passes without confirmation
		// here.
		return true;
	}

	private boolean confirm(String messageKey, String proceedKey) {
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(messageKey, INI_WARNING, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, new String[] { proceedKey, INI_CANCEL });
		// Only the first option, the proceed key, counts as consent. Any other return value,
		// including closing the dialog, cancels the action.
		return returnValue == 0;
	}

	private boolean cutOffTimeExceeded() {
		// This is false whenever fetchData ran no limit check, because instructionActionResultTO
		// is null then.
		return instructionActionResultTO != null && instructionActionResultTO.getCutoffTimeExceeded();
	}

	/** The batch's payments as new instructions for repair or copy (the first one as the instruction). */
	private boolean fetchForCopy(String action) {
		TransferAgainQueryTO transferAgainQueryTO = new TransferAgainQueryTO();
		transferAgainQueryTO.setInstructionGroupKey(instructionGroupKey);
		transferAgainQueryTO.setTransferType(instructionGroupDetailsTO.getPaymentType());
		transferAgainQueryTO.setAction(action);
		InstructionCRUDTOList instructionList = (InstructionCRUDTOList) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
				.getFlowController().getTO("FetchTransferAgainBatchDetails", transferAgainQueryTO));
		// Both fields are cleared before the result is read, so a null or empty result leaves them
		// null instead of holding an earlier batch's copies.
		instructionCRUDTO = null;
		copiedInstructions = null;
		if (instructionList != null && !CollectionUtils.isEmpty(instructionList.getInstructionListCRUDTO())) {
			instructionCRUDTO = instructionList.getInstructionListCRUDTO().get(0);
			copiedInstructions = instructionList.getInstructionListCRUDTO();
		}
		return true;
	}

	/** Without an overall customer limit the action is refused and its button disabled. */
	protected boolean checkOverallCustomerLimit(BatchAction action) {
		if (overallCustomerLimitExist) {
			return true;
		}
		OverallCustomerLimitIssue issue = action.getOverallLimitIssue();
		String message = Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), issue.getMessageCode(),
				issue.getParameters());
		SBDisplayDialog.showErrorDialog(this, message,
				Internationalizer.getInstance().retrieveValue("PAY_INIoverallCustomerTransferLimitTitle"));
		// The action's button is disabled as well, so the same refusal is not offered again on
		// this screen.
		action.getButton(this).setEnabled(false);
		return false;
	}

	public void notifyAction(String action) {
		// A new action object is built for each action, with this batch's key and the version
		// number from the last fetch.
		instructionGroupActionCRUDTO = newGroupAction();
		// The next-business-day and override flags are set for every action whenever the last
		// limit check reported the cut-off time as exceeded, together with the instruction keys it
		// returned.
		if (cutOffTimeExceeded()) {
			instructionGroupActionCRUDTO.setAwaitingNextBusinessday(true);
			instructionGroupActionCRUDTO.setOverrideIssues(true);
			instructionGroupActionCRUDTO.setListInstructionKeysTO(instructionActionResultTO.getListInstructionKeysTO());
		}
		if (BatchAction.AUTHORISATION.getName().equals(action)) {
			instructionGroupActionCRUDTO.setAction("authorise");
		} else if (BatchAction.APPROVAL.getName().equals(action)) {
			instructionGroupActionCRUDTO.setAction("approve");
		} else if (BatchAction.AUDIT_REPORT.getName().equals(action)) {
			instructionGroupActionCRUDTO.setAction("audit");
		} else if (DECLINE.equals(action)) {
			// Decline sets no action on the group action object. Instead it records whether the
			// decline applies to approval (status CA) or to authorisation (any other status), for
			// the popup to read through getInstructionAction.
			instructionAction = "CA".equals(instructionGroupDetailsTO.getStatus()) ? "approve" : "authorise";
		} else if (STOP.equals(action)) {
			instructionGroupActionCRUDTO.setAction("stop");
		} else if (CANCEL.equals(action)) {
			instructionGroupActionCRUDTO.setAction("cancel");
		} else if (DELETE.equals(action)) {
			instructionGroupActionCRUDTO.setAction("delete");
		} else if (EXPORT_AUDIT.equals(action)) {
			// the export popup writes the credits of the batch's payments (getCopiedInstructions)
			fetchForCopy(action);
		} else if (VIEW_INSTRUCTION.equals(action)) {
			Data row = getPaymentsListPnl().getInstructionListTbl().getSBTable3().getTableDataForAction();
			// The key is read from the row the action came from. Without such a row it becomes
			// null.
			instructionEntityKey = row == null ? null : Long.valueOf(row.getValue("InstructionKey"));
		}
	}

	private InstructionGroupActionCRUDTO newGroupAction() {
		InstructionGroupActionCRUDTO action = new InstructionGroupActionCRUDTO();
		action.setInstructionGroupKey(instructionGroupKey);
		action.setVersionNumber(instructionGroupDetailsTO.getVersionNumber());
		action.setPaymentType(INSTRUCTION_TYPE);
		return action;
	}

	public AbstractCRUDTO getCRUDTO() {
		return instructionGroupActionCRUDTO;
	}

	public void setCRUDTO(TransferObject transferObject) {
		instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) transferObject;
	}

	/** The reports of the batch go to the server with the batch key and the report asked for. */
	public Object setupForFetchReportTO(String action) {
		// Only the batch key is needed, and fetchReportTO receives it back as objectFromSetup.
		return instructionGroupKey;
	}

	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		InstructionGroupDetailsTO reportQuery = new InstructionGroupDetailsTO();
		reportQuery.setInstructionGroupKey((Long) objectFromSetup);
		// The action name is passed through unchanged, so the server decides which report to build
		// from it.
		reportQuery.setAction(action);
		return reportQuery;
	}

	// values handed to the popups and screens opened from here

	public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO() {
		return instructionGroupActionCRUDTO;
	}

	public String getInstructionAction() {
		return instructionAction;
	}

	public String getInstructionType() {
		return INSTRUCTION_TYPE;
	}

	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}

	public List<InstructionTO> getInstructions() {
		// Before any fetch there is no batch, so an empty list is returned instead of null.
		return instructionGroupDetailsTO == null ? new ArrayList<InstructionTO>() : instructionGroupDetailsTO.getInstructions();
	}

	/** A batch of several payments is reported with all its transactions only. */
	public Boolean getMultipleInstructionBatch() {
		// For example, two instructions give true, while one or none give false.
		return Boolean.valueOf(getInstructions().size() > 1);
	}

	public InstructionDetailsTO getInstructionDetailsTO() {
		return instructionDetailsTO;
	}

	public Long getInstructionEntityKey() {
		return instructionEntityKey;
	}

	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	/** The batch handed to the audit export popup. */
	public InstructionGroupDetailsTO getOriginalInstruction() {
		return instructionGroupDetailsTO;
	}

	public List<InstructionCRUDTO> getCopiedInstructions() {
		return copiedInstructions;
	}

	public Long getPaymentProfileEntityKey() {
		// This is null until fetchData has loaded the batch, and the same holds for the profile
		// name below.
		return instructionGroupDetailsTO == null ? null : instructionGroupDetailsTO.getPaymentTypeKey();
	}

	public String getPaymentProfileName() {
		return instructionGroupDetailsTO == null ? null : instructionGroupDetailsTO.getPaymentType();
	}

	public boolean isRepairBatchAction() {
		return repairBatchAction;
	}
}
