package za.co.sb.payments.client.instructions.view.tpp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

/**
 * This view allows a user to repair a batch of instructions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RepairBatchView extends SBPanel implements ScreenComponent {

    //Logging Variables
    private final String className = this.getClass().getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    private Map<Long, InstructionDetailsTO> instructionDetailsTOMap;
    //Whether the current action is a repair action
    private boolean repairBatchAction;
    private SBScrollableTable3 tblList;
    private InstructionCRUDTOList instructionCRUDTOList;
    private InstructionCRUDTO originalInstruction = null;

    //Set of bill transactions to be removed from repaired instructions
    private Set<Long> billTxnsFromRepair = new TreeSet<>();

    //Returns the account key of the debit account matching the given account number, or null
    public Long findAccountKey(String fromAccountNumber) {
        Long accountKey = null;
        // Works on a mapped copy of the resolver's debit accounts, so instrumentResolver must be
        // set before this is called.
        List<PaymentAccountTO> debitAccountList = DozerMapper.mapList(instrumentResolver.getPaymentAccountListTO()
                .getDebitAccountList(), PaymentAccountTO.class);
        for (PaymentAccountTO accountTO : debitAccountList) {
            // The number is matched case-insensitively, and the first match wins. A null number
            // throws.
            if (fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber())) {
                accountKey = accountTO.getAccountID();
                break;
            }
        }
        return accountKey;
    }

    public void addNewInstruction(InstructionCRUDTO instructionTemp) {
        //Check if instruction is null
        if (instructionTemp != null) {
            //Initialize currencies
            if (currencies == null) {currencies = new ArrayList<>();}
            // Currencies are appended per instruction, so the list can hold duplicates.
            currencies.add(instructionTemp.getCurrency());

            //Initialize table
            setupTableForNewInstructions(instructionTemp, null);

            //Initialize Instruction CRUDTO list
            if(instructionCRUDTOList == null){
                instructionCRUDTOList = new InstructionCRUDTOList();
            }

            instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);
        }
    }

    //Update currency label and batch total label
    public void updateAfterAddOrEditInstruction() {
        // The currency label must be filled first, because the batch total text reads it.
        populateCurrency();
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue("PAY" + "_INIbatchTotal",
                new String[]{calculateBatchTotal(), getValueCurrencyLabel().getText()}));
        getSubmitBtn().setEnabled(true);
        // Working instructions are cleared so the next add or edit starts without leftover split
        // state.
        instructionCRUDTO = null;
        splittedOnusinstructionCRUDTO = null;
        instructionCRUDTOListTemp = null;
    }

    public Set<Long> getBillTxnsFromRepair() {
        return billTxnsFromRepair;
    }

    public void setBillTxnsFromRepair(Set<Long> billsToBeRemoved) {
        // Stores the given set itself, so later changes by the caller show here.
        billTxnsFromRepair = billsToBeRemoved;
    }

    //Current batch size
    private Integer currentBatchSize;

    public Integer getCurrentBatchSize() {
        return currentBatchSize;
    }

    public void setCurrentBatchSize(Integer currentBatchSize) {
        this.currentBatchSize = currentBatchSize;
    }


    /**
     * Removes the issues with the given message code from the list.
     */
    public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey) {

        List<Integer> issueIndexes = new ArrayList<>();
        Integer issueIndex = 0;
        GroupIssueTO groupIssueTO = null;
        IssueTO issueTO =  null;

        // The list is changed in place, and the same list is returned.
        for(Object issueObj : issues) {

            // Create issue as GroupIssueTO / IssueTO to check if the object needs to be
            // removed from the list.
            if(issueObj instanceof  GroupIssueTO) {
                groupIssueTO = (GroupIssueTO)issueObj;
            } else {
                issueTO = (IssueTO)issueObj;
            }

            if(null != groupIssueTO && groupIssueTO.getMessageCode().equalsIgnoreCase(issueKey)) {
                issueIndexes.add(issueIndex);
            }

            if(null != issueTO && issueTO.getMessageCode().equalsIgnoreCase(issueKey)) {
                issueIndexes.add(issueIndex);
            }

            issueIndex++;
        }

        int tempCounter = 0;
        for(Integer index : issueIndexes) {
            // index is an int here, so remove(int) drops by position, not by value. Each earlier
            // removal shifts later items left by one, so the offset grows. For example, matches at
            // 1 and 3 remove positions 1 and then 2.
            issues.remove(index-tempCounter);
            tempCounter++;
        }

        return issues;
    }


    public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
        return createdInstructionGroupCRUDTO;
    }

    public void setCreatedInstructionGroupCRUDTO(InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
        this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
    }

    private void populateInstructionKeys(final InstructionCRUDTO instructionCRUDTO) {
        final Long instructionId = instructionCRUDTO.getInstructionId();
        if ((instructionId != null) && (instructionCRUDTO.getSelectedInstructionProcessingOption() != null)) {
            switch (instructionCRUDTO.getSelectedInstructionProcessingOption()) {
                case "S":
                    // Keys are appended with no separator, so keys 12 and 34 give "1234".
                    listOfSplitInstructionKeys = listOfSplitInstructionKeys + instructionId;
                    break;
                case "R":
                    listOfReleasedInstructionKeys = listOfReleasedInstructionKeys + instructionId;
                    break;
                case "A":
                    listOfAdjustedInstructionKeys = listOfAdjustedInstructionKeys + instructionId;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method is used to check if an instruction needs to be split or not
     */
    public InstructionCRUDTOList checkForInstructionSplit(InstructionCRUDTO instructionCRUDTO) {
        InstructionCRUDTOList instructionCRUDTOList = new InstructionCRUDTOList();
        try {
            if (instructionCRUDTO.getIsInstructionSplitAllowed() && ("Online capture".equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism()) || "Online capture repaired".equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism()))) {
                //create new instruction
                splittedOnusinstructionCRUDTO = new InstructionCRUDTO();
                //populate the value from the first instruction
                splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
                splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
                splittedOnusinstructionCRUDTO.setInstrumentKey(instructionCRUDTO.getInstrumentKey());
                splittedOnusinstructionCRUDTO.setFundingOptions(instructionCRUDTO.getFundingOptions());
                splittedOnusinstructionCRUDTO.setPaymentMethod(instructionCRUDTO.getPaymentMethod());
                splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
                splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDate());

                //populate from previous debit transactions
                splittedOnusinstructionCRUDTO.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
                // Must run after the split instruction exists, since it writes the on-us credits
                // onto it.
                UpdateCreditTransactions(instructionCRUDTO);

                splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
                splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
                splittedOnusinstructionCRUDTO.setAccountKey(instructionCRUDTO.getAccountKey());

                //clear the deal
                splittedOnusinstructionCRUDTO.setDealConfirm(null);

                // Overwrites the execution date set above with the copy value.
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDateCopy());


                splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());
                splittedOnusinstructionCRUDTO.setSubmissionCode(instructionCRUDTO.getSubmissionCode());

                splittedOnusinstructionCRUDTO.setSelectedInstructionProcessingOption(instructionCRUDTO.getSelectedInstructionProcessingOption());
            }
            instructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
            // Because this is a field, a split instruction stays until
            // updateAfterAddOrEditInstruction clears it. It is appended whenever it is non-null,
            // not only when a split happened in this call.
            if (splittedOnusinstructionCRUDTO != null) {
                instructionCRUDTOList.addInstructionCRUDTO(splittedOnusinstructionCRUDTO);
            }
            return instructionCRUDTOList;
        } catch (Exception ex) {
            log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
        }

        // Reached only when an exception was logged, so callers get null instead of a list.
        return null;

    }

    //Splits the credit transactions into off-us (kept on the instruction) and on-us (moved to the split instruction)
    public void UpdateCreditTransactions(InstructionCRUDTO instructionCRUDTO) {
        List transactionCRUDTOList = instructionCRUDTO.getCreditTransactions();
        List<TransactionCRUDTO> tempOnUs = new ArrayList<>();
        List<TransactionCRUDTO> tempOffUs = new ArrayList<>();
        for (TransactionCRUDTO transactionCRUDTO : (List<TransactionCRUDTO>) transactionCRUDTOList) {
            // A transaction whose destination is "On" in any case counts as on-us, and every other
            // value counts as off-us. A null destination throws.
            if (transactionCRUDTO.getDestination().equalsIgnoreCase("On")) {
                tempOnUs.add(transactionCRUDTO);
            } else {
                tempOffUs.add(transactionCRUDTO);
            }
        }
        // Replaces the instruction's credit list, so it keeps only the off-us transactions.
        instructionCRUDTO.setCreditTransactions(tempOffUs);
        splittedOnusinstructionCRUDTO.setCreditTransactions(tempOnUs);
    }
    private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
    protected InstructionCRUDTO instructionCRUDTO;
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;
    protected InstrumentResolverThirdParty instrumentResolver = null;
    private List<String> currencies;
    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;

    //Instruction keys per processing option
    private String listOfSplitInstructionKeys = "";
    private String listOfAdjustedInstructionKeys = "";
    private String listOfReleasedInstructionKeys = "";

    private boolean isDuplicateInstr = false;

    //The credit transactions list
    private List<TransactionCRUDTO> creditTransactionsList;

    private List<String> billPRNValuesAdded = new ArrayList<>();

    //Asks the user whether to proceed with a duplicate payment; returns true if the user proceeds
    private boolean showDuplicatePaymentWarning(List<GroupIssueTO> issues) {
        if (issues != null && IssueFinder.hasIssue("HistoryOrm", "912345", issues)) {
            // The glasspane is lifted so the dialog can take input, then restored whatever the
            // user picks.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            String[] options = {"INIproceed", "INIcancel"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGDuplicatepaymentInstruction",
                    "INIwarning", 0, 2, options);
            FlowFactory.getInstance().getFlowController().activateGlasspane();
            // The duplicate issue is dropped whether the user proceeds or cancels, so it is not
            // raised again.
            removeIssues(issues, "912345");
            if (returnValue == 0) {
                // Once set, this stays true. No code here resets it.
                isDuplicateInstr = true;
                return true;
            }
        }
        return false;
    }

    public List<TransactionCRUDTO> getCreditTransactionsList() {
        return creditTransactionsList;
    }

    public void setCreditTransactionsList(List<TransactionCRUDTO> creditTransactionsList) {
        this.creditTransactionsList = creditTransactionsList;
    }

    public boolean isRepairBatchAction() {
        return repairBatchAction;
    }

    public void setRepairBatchAction(boolean repairBatchAction) {
        this.repairBatchAction = repairBatchAction;
    }

    //Checks whether any selected instruction has an exchange rate on its first credit transaction
    private boolean getRfqAndPbdAvailableOnSelectedInstruction() {

        int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
        for (int selectedRow : selectedRows) {
            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            if (tblList.getSBErrorTable().getDataForRow(selectedRow).hasValueKey("InstructionKey")) {
                if (fetchInstructionDetailsAndValidate(selectedRow, instructionCRUDTOForEditInstruction)) {
                    return true;
                }
            } else {
                int counter = 0;
                List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
                for (Data data : dataList) {
                    if (data.hasValueKey("InstructionKey")) {
                        counter++;
                    }
                }
                // Rows without an InstructionKey are new instructions held in
                // instructionCRUDTOList. Their list index is the row minus the count of keyed rows
                // in the whole table. For example, 3 keyed rows and selected row 4 give index 1.
                // This holds only while keyed rows come before new ones.
                originalInstruction = (InstructionCRUDTO) instructionCRUDTOList.getInstructionListCRUDTO().get(selectedRow - counter);
                // Expects at least one credit transaction, and only the first one is checked for
                // exchange rates.
                TransactionCRUDTO creditTransactionCRUDTO = (TransactionCRUDTO) originalInstruction.getCreditTransactions().get(0);
                if (creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    //Fetch instruction and check for exchange rate
    private boolean fetchInstructionDetailsAndValidate(int selectedRow, InstructionCRUDTO instructionCRUDTOForEditInstruction) {
        // Long.valueOf throws NumberFormatException if the stored key is not numeric.
        instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(selectedRow).getValue("InstructionKey")));
        InstructionDetailsTO originalInstructionForEditInstruction = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForEditInstruction));
        // Expects the fetched instruction to have at least one credit transaction.
        TransactionCRUDTO creditTransaction = (TransactionCRUDTO) originalInstructionForEditInstruction.getCreditTransactions().get(0);
        return creditTransaction.getTransactionExchangeRateList() != null && !creditTransaction.getTransactionExchangeRateList().isEmpty();
    }

    //Confirm to remove pop-up
    public boolean removePaymentWarningForRealtimeDeals() {
        SBMessage message = new SBMessage(2, "PAY_WRNFxCapturedInstructionRemoveConfirmation");
        String [] options = new String[] { "INIproceed", "INIcancel" };

        int returnValue =
                SBI18NDisplayDialog.showI18NOptionsDialog(
                        message,
                        "INIwarning",
                        0,
                        2,
                        options);
        boolean dialogOption = false;

        // Any result other than 0, including closing the dialog, leaves this false.
        if (returnValue == 0) {
            dialogOption = true;
        } else if (returnValue == 1) {
            dialogOption = false;
        }
        return dialogOption;
    }

    boolean removeInstructions() {
        // The general cancel confirmation comes first. The FX warning is shown only if that is
        // accepted and a selected instruction carries exchange rates.
        if(cancelPaymentEvent()) {
            if(getRfqAndPbdAvailableOnSelectedInstruction()){
                return removePaymentWarningForRealtimeDeals();
            }
            return true;
        }
        return false;
    }

    public Map<Long, InstructionDetailsTO> getInstructionDetailsTOMap() {
        // When no map is set, a fresh empty map is returned each call, so entries put into it are
        // not kept.
        return instructionDetailsTOMap == null ? new HashMap<Long, InstructionDetailsTO>() : instructionDetailsTOMap;
    }

    public void setInstructionDetailsTOMap(Map<Long, InstructionDetailsTO> instructionDetailsTOMap) {
        this.instructionDetailsTOMap = instructionDetailsTOMap;
    }

    //Removes the PRN values of bill transactions from the added bill PRN values
    private void removeBillsFromTheList(List<TransactionCRUDTO> transactionsList) {
        for (int i = 0; i < transactionsList.size(); i++) {
            TransactionCRUDTO txn = transactionsList.get(i);
            if (txn.getBillsTO() != null && txn.getBillsTO().getBillKey() != null) {
                // Removes only the first entry equal to the description. Transactions without a
                // bill key are skipped.
                billPRNValuesAdded.remove(txn.getDescription());
                setBillPRNValuesAdded(billPRNValuesAdded);
            }
        }
    }
}
