package za.co.sb.payments.client.instructions.view.tpp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.LimitBreachTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Repair screen for a third-party payment batch. It turns the issues returned on Submit into
 * dialogs and sets the flags that decide whether the batch is submitted again.
 */
public class RepairBatchView extends SBPanel implements ScreenComponent
{
	private SBScrollableTable3 tblList;
	/**
	 * Static, so one value is shared by every instance of this view. The shown code only ever
	 * assigns it true.
	 */
	private static boolean submitFlag;
	
	protected InstrumentResolverThirdParty instrumentResolver = null;
	private LimitBreachTO limitBreachTO;
	private List<LimitBreachTO> limitBreachTOlist = new ArrayList<LimitBreachTO>();
	
	private InstructionGroupCRUDTO instructionGroupCRUDTO;
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
	boolean errorFlag = false;
	private boolean performSubmitAgain = false;
	
	protected boolean canProceed = false;
	private boolean shouldDisplayMT101SuccessMsg = false;
	
	private boolean batchDuplicateOverride = false;
	
	/**
	 * A null argument leaves the table and issue keys untouched. Any other argument must be an
	 * InstructionGroupCRUDTO, or the cast throws ClassCastException.
	 */
	public void setCRUDTO(TransferObject arg0)
	{
		if (arg0 != null)
		{
			createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) arg0;
			List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
			// Each instruction's uniqueId is used as a row index into the table data, so ids must
			// be zero-based positions of existing rows, or get() throws. A null AFC state is shown
			// as the NOT_APPLICABLE state.
			for(InstructionCRUDTO createdInstructionCRUDTO : createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO())
					dataList.get(createdInstructionCRUDTO.getUniqueId().intValue()).addValue("AFCState", createdInstructionCRUDTO.getAfcState() != null ? createdInstructionCRUDTO.getAfcState().toString() : String.valueOf(AvailableFundsState.NOT_APPLICABLE.getState()));
				
			tblList.getSBErrorTable().setData(dataList);
			if(shouldDisplayMT101SuccessMsg)
				createdInstructionGroupCRUDTO.setIssueKey(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction() ? "PAY_MSGoffshoreSuccessfullyRepairDuplicate" : "PAY_MSGoffshoreSuccessfullyRepair");
			else
				createdInstructionGroupCRUDTO.setIssueKey(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction() ? "PAY_MSGDuplicatepaymentInstructionRepair"  : "PAY_MSGsucessfulTPPrepair");
		}
	}

	/**
	 * Only the "Submit" action is handled; every other action key returns false. The checks run in
	 * a fixed order and several return early, so moving one changes which dialog the user sees.
	 */
	@Override
	public boolean overrideIssues(String actionKey, List issues) {
		boolean limitMsgDisplayed = false;
		if (actionKey.equalsIgnoreCase("Submit"))
		{
			if (!validateDueDateForSubmit(issues))
				return false;
			// The duplicate-payment warning is checked before any other issue handling, and only
			// when a group is loaded.
			if(instructionGroupCRUDTO != null && showDuplicatePaymentWarning(issues))
			{
				performSubmitAgain = true;
				canProceed = true;
				return true;
			}
			List<IssueTO> instrErrorIssueTO = new ArrayList<IssueTO>();
			List<SBMessage> listErrorMessages = new ArrayList<SBMessage>();
			final IssueMapper issueMapper = new IssueMapper(issues);
			// Taken from the list as passed in, before prepareAFCWarningMessage replaces issues.
			instrErrorIssueTO = issueMapper.getAllNonTransactionalIssues();
			IssueTO issue = new IssueTO();
			
			issues = prepareAFCWarningMessage(issues);
			// 70003 is removed so it never adds to listErrorMessages, which would otherwise force
			// a false return at the end.
			if ( (issue = IssueFinder.findIssue("HistoryOrm", "70003", instrErrorIssueTO)) != null)
			{
				instrErrorIssueTO.remove(issue);
			}

			for(IssueTO errorIssueTO : instrErrorIssueTO)
				listErrorMessages.add(new SBMessage(0, errorIssueTO.getMessageCode(), errorIssueTO.getMessage(), errorIssueTO.getDomain(), errorIssueTO.getMessageParams(), errorIssueTO.getConstraint()));
			// setupIssues receives the whole list, not just the matched issue. It may be called
			// again further down.
			if (IssueFinder.hasIssue("HistoryOrm", "1400064", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400071", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400072", issues)
					|| IssueFinder.hasIssue("HistoryOrm","1400073",issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400097", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400057", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400058", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400074", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400079", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400081", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400096", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400072", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "150111", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "140008", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "150112", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400075", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400076", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400090", issues)){
				setupIssues(issues);
			}

			// Displaying Siress warnings
			List<SBMessage> siressIssues = SiressUtil.getSiressMessages(issues);
			if (!CollectionUtils.isEmpty(siressIssues)) {
				// Every modal dialog here is wrapped the same way: the glasspane is deactivated
				// before showing it and reactivated after it closes.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog(siressIssues, "INIwarning", 0, 2, new String[] { "INIok"});
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
				
			// The first instruction and its first debit and credit transactions pick the
			// supporting-documents message. If the CRUDTO list is empty, the InstructionTO list is
			// used instead. If both are empty, the message stays null and the key becomes
			// "PAY_INInull" through string concatenation.
			if(IssueFinder.hasIssue("HistoryOrm","90000",issues)){
				String supportingDocsRequiredMessage = null;
				if(instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()!=null && !(instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().isEmpty())){
					InstructionCRUDTO firstInstructionCRUDTO=(InstructionCRUDTO) instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0);
					TransactionCRUDTO debitTransactionCRUDTO=(TransactionCRUDTO) (firstInstructionCRUDTO.getDebitTransactions()).get(0);
					TransactionCRUDTO creditTransactionCRUDTO=(TransactionCRUDTO) (firstInstructionCRUDTO.getCreditTransactions()).get(0);

					supportingDocsRequiredMessage=instrumentResolver.getSupportingDocsRequiredMessageWithAccountNumber(
							debitTransactionCRUDTO.getAccountNumber(),debitTransactionCRUDTO.getInternationalBankCode(),debitTransactionCRUDTO.getCurrency(),
							firstInstructionCRUDTO.getServiceLevel(),creditTransactionCRUDTO.getBankAddressTO().getCountryCode());
					createdInstructionGroupCRUDTO.setIssueKey("PAY_INI"+supportingDocsRequiredMessage);	
				}else if(instructionGroupCRUDTO.getInstructionTOList()!=null && !(instructionGroupCRUDTO.getInstructionTOList().isEmpty())){
					InstructionTO instructionTO = (InstructionTO) instructionGroupCRUDTO.getInstructionTOList().get(0);
					supportingDocsRequiredMessage = instrumentResolver.getSupportingDocsRequiredMessageWithAccountNumber(
							instructionTO.getFromAccount(),instructionTO.getBankCode(),instructionTO.getTransferCurrency(),
							instructionTO.getServiceLevel(),instructionTO.getBankCountryCode());
				}
				createdInstructionGroupCRUDTO.setIssueKey("PAY_INI"+supportingDocsRequiredMessage);
				return true;
			}
			else if(IssueFinder.hasIssue("HistoryOrm", "70003", issues))
			{
				// Information only: the flag is cleared and true is returned without asking the
				// user anything.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcreatedAchLimitExceeded", "INIinformation", 0, 1, new String[] { "INIok" });
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				performSubmitAgain=false;
				return true;
			}
			else
			{
				this.errorFlag = true;
				// 60365 only produces a screen message and is then removed, so none of the checks
				// below see it.
				if(IssueFinder.hasIssue("HistoryOrm", "60365", issues))
				{
					setMessage(new SBMessage(0, "PAY_ERRunableToMeetCutoffTimeForHighlightedPayments"));
				}
				issues = removeIssues(issues, "60365");

				// When the 8006 limit warning is present, setupIssues is skipped and the issues
				// are shown in the proceed dialog instead.
				if (!(IssueFinder.hasIssue("HistoryOrm", "8006", issues)))
					setupIssues(issues);
				if(IssueFinder.hasIssue("ValidationWarningOrm", "170100", issues))
				{
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					if(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction())
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsgRepairDuplicate", "INIinformation", 0, 1, new String[] { "INIok" });
					else
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsgRepair", "INIinformation", 0, 1, new String[] { "INIok" });
					FlowFactory.getInstance().getFlowController().activateGlasspane();
				}
				// The limit codes 8006, 8009, 8010, 8011 and 2411003 share limitMsgDisplayed, so
				// only the first one found in this order opens a dialog. A return value of 0 means
				// Proceed and 1 means Cancel. Any other value leaves the flags unchanged.
				if ((IssueFinder.hasIssue("HistoryOrm", "8006", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", 0, 2,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						// On Proceed every issue in the list becomes a LimitBreachTO, not just the
						// limit issue. Each one goes to this view's list and to the group's audit
						// records.
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							// Every issue's message code must parse as an int here, or
							// NumberFormatException is thrown.
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Same handling as the 8006 block; it is skipped once an earlier limit dialog has
				// been shown.
				if ((IssueFinder.hasIssue("HistoryOrm", "8009", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", 0, 2,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Cut-off breach. On Proceed the execution date is populated and both codes are
				// removed. The single-issue checks below can then still match.
				if (IssueFinder.hasIssue("HistoryOrm", "60364", issues) || IssueFinder.hasIssue("HistoryOrm", "60393", issues)) {
					String[] buttonOptions = { "INIproceedWithSubmit", "INIcancel" };
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", "INIwarning", 0, 2, buttonOptions);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					if (returnValue == 0)
					{
						populateExecutionDate(createdInstructionGroupCRUDTO);
						if (IssueFinder.hasIssue("HistoryOrm", "60364", issues))
							issues = removeIssues(issues, "60364");
						if (IssueFinder.hasIssue("HistoryOrm", "60393", issues))
							issues = removeIssues(issues, "60393");
						performSubmitAgain = true;
						canProceed = true;
					}
				}
				// Batch-not-unique. Proceed sets the resubmit and duplicate-override flags but
				// leaves canProceed as it was.
				if (IssueFinder.hasIssue("HistoryOrm", "120037", issues)) {
					String[] buttonOptions = { "INIproceed", "INIcancel" };
					IssueTO issueTO = IssueFinder.findIssue("HistoryOrm", "120037", issues);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(new SBMessage(2, "PAY_WRNbatchNotUnique",
							issueTO.getMessageParams()), "INIwarning", 0, 2, buttonOptions);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					if (returnValue == 0)
					{
						performSubmitAgain = true;
						batchDuplicateOverride = true;
					}
				}
				// Same handling as the 8006 block; it is skipped once an earlier limit dialog has
				// been shown.
				if ((IssueFinder.hasIssue("HistoryOrm", "8010", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", 0, 2,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Same handling as the 8006 block; it is skipped once an earlier limit dialog has
				// been shown.
				if ((IssueFinder.hasIssue("HistoryOrm", "8011", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", 0, 2,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Same handling as the 8006 block; it is skipped once an earlier limit dialog has
				// been shown.
				if ((IssueFinder.hasIssue("HistoryOrm", "2411003", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", 0, 2,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Runs before the single-issue checks below, so any change it makes to the list
				// affects their size test.
				IssueUtil.ignoreDuplicateIssuesAtBatchLevel(issues);

				/***** lets handle payee name mismatches in Repair batch (issue code 900030)*****/
				if ((issues.size()==1)&&(IssueFinder.hasIssue("HistoryOrm", "900030", issues))) {
					// Reached only when the payee-name mismatch is the sole remaining issue.
					// Proceed sets ignoreValidationExceptions and returns true. Cancel falls
					// through to the checks below.
					IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900030", issues);
					String[] options = new String[] {"INIproceed", "INIcancel"};
					List<IssueTO> issuesList = new ArrayList<IssueTO>();
					IssueTO issueTO = new IssueTO();
					issueTO.setIssueType("WARNING");
					issueTO.setMessageCode("gWRNNIPActNameMismatch");
					issueTO.setMessageParams(serverIssueTO.getMessageParams());
					issuesList.add(issueTO);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNNIPpleaseProceedWithPayment", "gINIaccountNameMisatch", 0, 2, options, issuesList);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						performSubmitAgain = true;
						canProceed = true;
						instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
						return true;
					}
				}

			// send Pay message for "gMSGNIPPayActNameMatch" when the issue code is 900034	
			if ((issues.size()==1)&&(IssueFinder.hasIssue("HistoryOrm", "900034", issues))) {
					// Reached only when the name-match notice is the sole remaining issue. It has
					// a single OK button, so it always resubmits with validation exceptions
					// ignored.
					IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900034", issues);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					SBMessage message = new SBMessage(1, "gMSGNIPPayActNameMatch", serverIssueTO.getMessageParams());
					String[] okOption = new String[] {"INIok"};
					
					SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIaccountNameMatch", 0, 1, okOption);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					performSubmitAgain = true;
					canProceed = true;
					instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
					return true;
			}		

				// Any non-transactional error returns false, even after the user chose Proceed in
				// a dialog above.
				if(!listErrorMessages.isEmpty())
					return false;
				
				else if (!canProceed && !performSubmitAgain )
				{
					// Cancel and Reset are re-enabled only when no dialog set either proceed flag.
					getCancelBtn().setEnabled(true);
					getResetBtn().setEnabled(true);
				}
			}
		}
		return false;
	}

}
