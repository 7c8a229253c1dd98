package za.co.sb.payments.client.instructions.view.tpp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

public class RepairBatchView extends SBPanel implements ScreenComponent {

	private static final String TEMPORARY_STATUS = "TemporaryStatus";
	private static final String AMOUNT = "Amount";
	private static final String FX_AMOUNT = "FXAmount";
	private static final String EXECUTION_DATE = "ExecutionDate";
	private static final String TRANSFER_CURRENCY = "TransferCurrency";
	private static final String INIPROCEED = "INIproceed";
	private static final String INICANCEL = "INIcancel";
	private static final String INIWARNING = "INIwarning";
	private static final String FORREPAIR = "ForRepair";
	private static final String REPAIRED = "Repaired";
	private static final String ISSUELEVELERROR = "ValidationErrorCMPAY";
	private static final String HISTORYORM = "HistoryOrm";
	private static final String ISSUEKEYWARNING = "19165";
	private static final String ISSUEKEYWARNING1 = "19162";
	private static final String FETCHFXAMOUNTS = "FetchFXAmounts";
	private static final String NEWLY_ADDED_INSTRUCTION = "NewlyAddedInstruction";

	private SBScrollableTable3 tblList;
	private InstructionCRUDTOList instructionCRUDTOList;
	private List<Data> instrDataList = null;
	private String transferCurrencyParam = null;
	private InstructionCRUDTO originalInstruction = null;
	private List<String> currencies;
	private InstructionGroupDetailsTO instructionGroupDetailsTO;
	private List<InstructionTO> instructions;
	private List<Integer> deletedNewInstructionIndexes = new ArrayList<Integer>();
	private InstructionDetailsTO instructionDetailsTO = null;
	private String temporaryStatus;
	long uniqueIdCount = 0;
	private boolean performSubmitAgain = false;
	protected boolean canProceed = false;
	private String action;
	private InstructionCRUDTOList instructionCRUDTOListRepair;
	private InstructionAuditListTO instructionAuditListTO = null;
	private Double batchtotal = 0.0;
	private List<InstructionCRUDTO> tempBills = new ArrayList<InstructionCRUDTO>();
	private boolean afcRequired = true;
	private Boolean isValueDateUpdated = false;

	public boolean validateDueDateForSubmit(List<GroupIssueTO> issues) {
		// A match on code "38" blocks submission and displays the issues instead.
		if(IssueFinder.hasIssue(ISSUELEVELERROR, "38", issues)) {
			setupIssues(issues);
			return false;
		}
		return true;
	}

	private List prepareAFCWarningMessage(List issues) {
		SBMessage message;
		// When both keys are present, one combined message replaces the two separate ones. Both
		// issues are removed and the method returns early, so the user sees only one dialog.
		if(IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING, issues) && (IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING1, issues))) {
			message = new SBMessage(2, "WRNsinglePaymentBatchAFCConfirmationRequest");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, ISSUEKEYWARNING);
			issues = removeIssues(issues, ISSUEKEYWARNING1);
			return issues;
		}
		// These two checks run one after the other, so each remaining key can raise its own
		// dialog. Each dialog can set the proceed flags on its own.
		if(IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING, issues)) {
			message = new SBMessage(2, "WRNamountExceedsBalance");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, ISSUEKEYWARNING);
		}
		if(IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING1, issues)) {
			message = new SBMessage(2, "WRNunableToFetchBalance");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, ISSUEKEYWARNING1);
		}
		return issues;
	}

	private void displayAFCWarningMessage(SBMessage message) {
		String[] options = {INIPROCEED, INICANCEL};
		// The glasspane is lifted so the modal dialog can take input, then restored afterwards
		// whatever the user chooses.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INIWARNING, 0,
				2, options);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		// Index 0 is INIproceed, the first option. Cancelling or closing the dialog leaves the
		// flags as they were.
		if(returnValue == 0) {
			afcRequired = false;
			performSubmitAgain = true;
			canProceed = true;
		}
	}

	private void populateExecutionDate(InstructionGroupCRUDTO responseCRUDTO) {
		for(InstructionCRUDTO instructionTO: responseCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()) {
			// The unique id is the table row index assigned in updateValueDates. An id outside
			// instrDataList throws IndexOutOfBoundsException.
			instrDataList.get(instructionTO.getUniqueId().intValue()).addValue(EXECUTION_DATE, instructionTO.getExecutionDate().toString());
		}
		tblList.getSBErrorTable().setData(instrDataList);
	}

	public void setInstructions(List<InstructionTO> instructions) {
		this.instructions = instructions;
	}

	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}

	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}

	private InstructionCRUDTO populateCrudTo() {
		// The field is reused, so each call overwrites the same object rather than building a new
		// one.
		if(originalInstruction == null) {
			originalInstruction = new InstructionCRUDTO();
		}
		return populate(originalInstruction);
	}

	private InstructionCRUDTO populateCrudTo(InstructionTO instructionTo) {
		// A fresh object keeps rows independent. Afterwards the row's unique id, date and transfer
		// currency replace the batch-level values.
		InstructionCRUDTO originalInstructionUpdated = new InstructionCRUDTO();
		originalInstructionUpdated = populate(originalInstructionUpdated);
		if(instructionTo != null) {
			originalInstructionUpdated.setUniqueId(instructionTo.getUniqueId());
			originalInstructionUpdated.setExecutionDate(instructionTo.getExecutionDate());
			originalInstructionUpdated.setCurrency(instructionTo.getTransferCurrency());
		}
		return originalInstructionUpdated;
	}

	private InstructionCRUDTO populate(InstructionCRUDTO originalInstruction) {
		originalInstruction.setInstrumentClassification("ThirdPartyPayment");
		originalInstruction.setVersionNumber(instructionDetailsTO.getVersionNumber());

		originalInstruction.setAmount(instructionDetailsTO.getAmount().toString());
		originalInstruction.setBatchId(instructionDetailsTO.getBatchId().toString());
		originalInstruction.setBaseCurrency(instructionDetailsTO.getCurrency());
		originalInstruction.setBatchStatus(instructionDetailsTO.getBatchStatus());
		originalInstruction.setServiceLevel(instructionDetailsTO.getServiceLevel());
		originalInstruction.setPostingOption(instructionDetailsTO.getPostingOption());
		originalInstruction.setStatusCode(instructionDetailsTO.getCustomerStatus());
		originalInstruction.setCurrency(instructionDetailsTO.getCurrency());
		originalInstruction.setStatusDesc(instructionDetailsTO.getStatus());
		originalInstruction.setExecutionDate(instructionDetailsTO.getExecutionDate());
		// Requires at least one debit transaction. The first one supplies the charges and the
		// account number.
		originalInstruction.setChargesPaidBy(instructionDetailsTO.getDebitTransactions().get(0).getChargesPaidBy());

		for(TransactionCRUDTO transactionCRUDTOObj: instructionDetailsTO.getCreditTransactions()) {
			transactionCRUDTOObj.setEditPaymentAction(true);
			for(InstructionCRUDTO crud: tempBills) {
				for(TransactionCRUDTO trans: crud.getCreditTransactions()) {
					// A stored bill is attached only when both the transaction id and the
					// instruction key match.
					if(trans.getTransactionId().equals(transactionCRUDTOObj.getTransactionId()) && Objects.nonNull(trans.getBillsTO()) && trans.getBillsTO().getInstructionKey().equals(transactionCRUDTOObj.getInstructionKey())) {
						setBillDueDate(transactionCRUDTOObj, trans);
						transactionCRUDTOObj.setBillsTO(trans.getBillsTO());
					}
				}
			}
		}

		originalInstruction.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
		originalInstruction.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
		// Requires at least one credit transaction. The first credit's beneficiary key is copied
		// onto the first debit.
		instructionDetailsTO.getDebitTransactions().get(0).setBeneficiaryKey(instructionDetailsTO.getCreditTransactions().get(0).getBeneficiaryKey());
		if(instructionDetailsTO.getTotalNumberOfCreditTxns() != null) {
			originalInstruction.setTotalNoOfInstructions(instructionDetailsTO.getTotalNumberOfCreditTxns().toString());
		}
		originalInstruction.setBaseAmount(instructionDetailsTO.getBatchTotal());
		originalInstruction.setInstructionId(instructionDetailsTO.getInstructionId());
		originalInstruction.setPaymentType(instructionDetailsTO.getPaymentType());
		originalInstruction.setSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism());
		originalInstruction.setSubmissionCode(instructionDetailsTO.getSubmissionCode());
		originalInstruction.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
		originalInstruction.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
		originalInstruction.setCustomerPaymentProfileName(instructionGroupDetailsTO.getPaymentType());
		originalInstruction.setInstrumentKey(instructionDetailsTO.getInstrumentId());
		originalInstruction.setFundingOptions(instructionDetailsTO.getFundingOptions());
		originalInstruction.setInstructionCustomerPayCodeValues(instructionDetailsTO.getInstructionCustomerPayCodeValueTOList());
		originalInstruction.setAccountKey(findAccountKey(instructionDetailsTO.getDebitTransactions().get(0).getAccountNumber()));
		originalInstruction.setFxOnInstruction(instructionDetailsTO.getFxOnInstruction());
		// Set legalNumber Key to InstructionCRUDTO object.
		originalInstruction.setLegalDebitCustomerNumber(instructionDetailsTO.getLegalDebitCustomerNumber());
		originalInstruction.setAmlInfo(instructionDetailsTO.getAmlInfo());
		originalInstruction.setEnhancedUnpaidNarrativeValue(instructionDetailsTO.getEnhancedUnpaidNarrativeValue());
		return originalInstruction;
	}

	public void setBillDueDate(TransactionCRUDTO transactionCRUDTOObj, TransactionCRUDTO trans) {
		// Fills the due date only when the bill has none, so an existing bill due date always
		// wins.
		if((transactionCRUDTOObj.getBillDueDate() != null) && (trans.getBillsTO().getDueDate() == null)) {
			trans.getBillsTO().setDueDate(transactionCRUDTOObj.getBillDueDate());
		}
	}

	public String getI18NSubmissionMechanism(String submissionMechanism) {
		// Values with spaces become lookup keys. For example, "Bulk Upload" looks up
		// "INIBulkUpload". Values without spaces are returned unchanged, and a null value throws
		// NullPointerException.
		return (submissionMechanism.contains(" ") ? Internationalizer.getInstance().retrieveValue(
				"INI" + submissionMechanism.replace(" ", "")) : submissionMechanism);
	}

	public void updateInstructionList(InstructionCRUDTO editedInstructionCRUDTO, int index) {
		for(InstructionTO instructionTO: instructions) {
			// Every instruction whose key matches the edited instruction id is updated. The
			// currency comes from transferCurrencyParam, not from the edited object.
			if(instructionTO.getInstructionKey().equals(editedInstructionCRUDTO.getInstructionId())) {
				instructionTO.setFromAccount(editedInstructionCRUDTO.getDebitTransactions().get(0).getAccountNumber());
				instructionTO.setExecutionDate(editedInstructionCRUDTO.getExecutionDate());
				instructionTO.setInstructionAmount(editedInstructionCRUDTO.getBatchTotal());
				instructionTO.setTransferCurrency(transferCurrencyParam);
				instructionTO.setTotalNoOfInstructions(editedInstructionCRUDTO.getTotalNoOfInstructions());
				instructionTO.setTotalCreditTransactions((long) editedInstructionCRUDTO.getCreditTransactions().size());
				setupTableForEdit(instructionTO);
			}
		}
	}

	public String calculateBatchTotal() {
		batchtotal = 0.0;
		// Rows are summed in their own currency when every currency matches. Otherwise FX_AMOUNT
		// is summed, which setupFxAmount must have filled in first, or Double.valueOf fails on a
		// missing value.
		for(Data data: tblList.getSBErrorTable().getTableModel().getData()) {
			if(checkIfAllCurrenciesAreEqual(currencies)) {
				batchtotal = batchtotal + Double.valueOf(data.getValue(AMOUNT));
			}
			else {
				batchtotal = batchtotal + Double.valueOf(data.getValue(FX_AMOUNT));
			}
		}

		// An empty currency label yields "" rather than a total.
		return getValueCurrencyLabel().getText().isEmpty() ? "" : batchtotal.toString();
	}

	public InstructionAuditListTO getInstructionAuditListTO() {
		return instructionAuditListTO;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void getFXAmounts() {
		FXQueryListTO fxQueryListTO = null;
		FXQueryTO fxQueryTO = null;
		for(Data data: tblList.getSBErrorTable().getTableModel().getData()) {
			fxQueryTO = new FXQueryTO();
			// One query is built per table row, all with the same target currency, which is the
			// label's currency.
			fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data.getValue(AMOUNT)));
			fxQueryTO.setOriginatingCurrencyCode(data.getValue(TRANSFER_CURRENCY));
			fxQueryTO.setTargetCurrencyCode(getValueCurrencyLabel().getText());
			if(fxQueryListTO == null) {
				fxQueryListTO = new FXQueryListTO();
			}
			fxQueryListTO.addFXQueryTO(fxQueryTO);

		}
		fxQueryListTO = (FXQueryListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
				.getTO(FETCHFXAMOUNTS, fxQueryListTO));
		setupFxAmount(fxQueryListTO);
	}

	public void setupFxAmount(FXQueryListTO fxQueryListTO) {
		int fxQueryListIndex = 0;
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		for(Data data: dataList) {
			// Results are paired with rows by position, so the response must hold at least one
			// entry per row, in table order.
			data.addValue(FX_AMOUNT, fxQueryListTO.getList().get(fxQueryListIndex).getTargetCurrencyAmount()
					.toString());
			fxQueryListIndex++;
		}
		tblList.getSBErrorTable().setData(dataList);
	}

	public InstructionCRUDTOList getNewlyAddedinstructions(List<Integer> deletedNewInstructionIndexes) {
		InstructionCRUDTOList newInstructionCRUDTOList = new InstructionCRUDTOList();

		for(int index = 0; index < instructionCRUDTOList.getInstructionListCRUDTO().size(); index++) {
			// Indexes refer to positions in the full list. The parameter hides the field of the
			// same name.
			if(!deletedNewInstructionIndexes.contains(index)) {
				newInstructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTOList.getInstructionListCRUDTO().get(index));
			}
		}
		return newInstructionCRUDTOList;
	}

	public void updateValueDates() {
		if(! tblList.getSBErrorTable().getTableModel().getData().isEmpty()) {
			int index = 0;
			// Unique ids restart at zero on every pass, so they always reflect the current row
			// order.
			uniqueIdCount = 0;
			for(Data data: tblList.getSBErrorTable().getTableModel().getData()) {
				temporaryStatus = data.getValue(TEMPORARY_STATUS);
				// Throws NumberFormatException if the cell is empty or not a plain epoch number.
				Long longDate = new Long(data.getValue(EXECUTION_DATE));
				//instructionCRUDTOList
				if(instructionCRUDTOList != null && instructionCRUDTOList.getInstructionListCRUDTO().size() > index
						&& instructionCRUDTOList.getInstructionListCRUDTO().get(index).getExecutionDate()
								.longValue() != longDate.longValue()) {
					// This flag is only ever set to true in this class; nothing shown here clears
					// it.
					isValueDateUpdated = true;
				}
				//instructionCRUDTOListRepair
				if(instructionCRUDTOListRepair != null
						&& instructionCRUDTOListRepair.getInstructionListCRUDTO().size() > index
						&& instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getExecutionDate()
								.longValue() != longDate.longValue()) {
					isValueDateUpdated = true;
				}
				//instructions
				if(instructions != null && instructions.size() > index
						&& instructions.get(index).getExecutionDate().longValue() != longDate.longValue()) {
					isValueDateUpdated = true;
				}
				// the list index follows the status prefix
				if(temporaryStatus.contains(FORREPAIR)) {
					// The offsets 9, 8 and 21 are the lengths of "ForRepair", "Repaired" and
					// "NewlyAddedInstruction", so the digits after the prefix are read as the
					// index. For example, "Repaired4" gives index 4. A status without a number
					// throws NumberFormatException.
					index = Integer.parseInt(String.valueOf(temporaryStatus.substring(9)));
					instructions.get(index).setExecutionDate(new Long(data.getValue(EXECUTION_DATE)));
					instructions.get(index).setUniqueId(uniqueIdCount);
				}
				else if(temporaryStatus.contains(REPAIRED)) {
					index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setExecutionDate(
							new Long(data.getValue(EXECUTION_DATE)));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				}
				else if(temporaryStatus.contains(NEWLY_ADDED_INSTRUCTION)) {
					index = Integer.parseInt(String.valueOf(temporaryStatus.substring(21)));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setExecutionDate(
							new Long(data.getValue(EXECUTION_DATE)));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				}
				// The counter is the row's position in the table. populateExecutionDate later uses
				// this unique id to index instrDataList, so the two must stay in the same row
				// order.
				uniqueIdCount++;
			}
		}
	}

	public boolean checkPayAlertsFap() {
		return AccessPermissionsSingleton.getInstance().hasPermission(
				"SelfPaymentsThirdPartyPaymentPayAlerts");

	}

}
