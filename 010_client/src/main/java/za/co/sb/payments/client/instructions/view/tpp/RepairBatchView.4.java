package za.co.sb.payments.client.instructions.view.tpp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.model.PaymentInstructionUtil;
import za.co.sb.payments.common.to.CheckCDITO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentMessageTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.LimitBreachTO;
import za.co.sb.payments.instructionservice.to.ListQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * A screen that validates and submits a batch of payment instructions. The table's TemporaryStatus
 * column tells saved rows, rows under repair and rows added only in this view apart.
 */
public class RepairBatchView extends SBPanel implements ScreenComponent {
    private List<Long> existingInstructionIdList;

    private InstrumentTO instrumentTO=null;
    private InstrumentMessageTO messageTO =null;
    private SBScrollableTable3 tblList;
    /**
     * These are instructions added in this view. They are indexed by the "NewlyAddedInstruction"
     * suffix and by row offset past the keyed rows.
     */
    private InstructionCRUDTOList instructionCRUDTOList;
    /**
     * This field is static, so every instance of this view shares one value.
     */
    private static boolean submitFlag;


    protected InstructionCRUDTO instructionCRUDTO;
    protected InstrumentResolverThirdParty instrumentResolver=null;
    private InstructionCRUDTO originalInstruction = null;
    private List<LimitBreachTO> limitBreachTOlist = new ArrayList<LimitBreachTO>();

    private InstructionGroupCRUDTO instructionGroupCRUDTO;
    private InstructionGroupDetailsTO instructionGroupDetailsTO;

    private List<InstructionTO> instructions;

    private InstructionDetailsTO instructionDetailsTO=null;
    private EntityKeyQueryTO entityKeyQueryTO=null;


    private Integer newlyAddedInstructionIndex;
    private String temporaryStatus;


    /**
     * These are repaired instructions, indexed by the numeric suffix of a "Repaired" status.
     */
    private InstructionCRUDTOList instructionCRUDTOListRepair;

    private InstructionAuditListTO instructionAuditListTO=null;
    private boolean shouldDisplayMT101SuccessMsg = false;
    private int issueCountforMT101Warining =0;
    private boolean batchDuplicateOverride = false;
    private boolean isDuplicateInstr = false;
    private boolean billerValidationIndicator = false;




    /**
     * Loads the instruction behind the selected row into originalInstruction, either from the
     * local lists or from the server, depending on TemporaryStatus.
     */
    private void notifyActionForEditInstruction() {
        if (!(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue("TemporaryStatus").contains("NewlyAddedInstruction"))) {

            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(this.tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit().intValue()).getValue("InstructionKey")));
            temporaryStatus = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(getSelectedRowForEdit().intValue(), "TemporaryStatus").toString();
            // A row still marked "ForRepair" becomes exactly "Repaired", with no suffix, so the
            // branch below fetches its details rather than reading the local repair list.
            if (temporaryStatus.contains("ForRepair")) {
                temporaryStatus = "Repaired";
            }
            // "Repaired" has 8 characters, so a longer status carries an index suffix into
            // instructionCRUDTOListRepair. For example, "Repaired3" reads entry 3. A bare
            // "Repaired" falls through and reloads the instruction from the server.
            if (temporaryStatus.contains("Repaired") && temporaryStatus.length() > 8) {
                int index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
                originalInstruction = (InstructionCRUDTO) instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index);
            } else {
                instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForEditInstruction));
                originalInstruction = populateCrudTo();
            }
            entityKeyQueryTO = new EntityKeyQueryTO();
            entityKeyQueryTO.setEntityKey(Long.valueOf(tblList.getSBErrorTable().getDataForRow(0).getValue("InstructionKey")));
            instructionAuditListTO = (InstructionAuditListTO) (Object) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("PaymentHistoryList", entityKeyQueryTO));


        } else {
            temporaryStatus = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(getSelectedRowForEdit().intValue(), "TemporaryStatus").toString();
            // The status is "NewlyAddedInstruction" followed by an index. That prefix is 21
            // characters, so substring(21) is the index into instructionCRUDTOList. For example,
            // "NewlyAddedInstruction2" gives 2. This relies on the prefix being at the start,
            // although the check above only tests contains.
            newlyAddedInstructionIndex = Integer.parseInt(temporaryStatus.substring(21));
            originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(newlyAddedInstructionIndex);
        }


    }

    private void notifyActionForSubmit() {

        // The disclaimer is shown only while issueCountforMT101Warining is still zero.
        // validateScreen increments it on every call.
        if (shouldDisplayMT101SuccessMsg &&
                issueCountforMT101Warining == 0) {
            // The glass pane is lifted so the modal dialog can take input, then restored once the
            // dialog closes.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcdDisclaimerOffshorePayment",
                    "INIwarning", 0, 2, new String[]{"INIok"});
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        }
        instructionGroupCRUDTO = new InstructionGroupCRUDTO();
        // The limit warning is seeded from the shared submitFlag, and the flag is then read back
        // from the new group.
        instructionGroupCRUDTO.setLimitWarning(submitFlag);
        submitFlag=instructionGroupCRUDTO.getLimitWarning();
        prepareInstructionGroupCRUDTO();
        instructionGroupCRUDTO.setDuplicateCheck(batchDuplicateOverride);
        instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().addAll(limitBreachTOlist);
        // Cancel and reset are disabled once submission starts.
        getCancelBtn().setEnabled(false);
        getResetBtn().setEnabled(false);
        if (isRepairBatchAction()) {
            InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = new InstructionGroupActionCRUDTO();
            instructionGroupActionCRUDTO.setInstructionGroupKey(instructionGroupCRUDTO.getInstructionGroupKey());
            // For a repair batch, the group's current version number is fetched and carried on the
            // submit.
            LongTO stoppedInstructionGroupVersion = (LongTO) FlowFactory.getInstance().getFlowController().getTO("FetchInstructionGroupVersion", instructionGroupActionCRUDTO);
            instructionGroupCRUDTO.setVersionNumber(stoppedInstructionGroupVersion.getValue());
        }

    }


    public boolean validateScreen(String action) {
        issueCountforMT101Warining++;
        resetMessage();
        int errorsSize = 0;

        // Action names match case-insensitively. Actions other than Submit and EditInstruction
        // always pass.
        if (action.equalsIgnoreCase("Submit")) {
            return validateScreenForSubmit(errorsSize);
        } else {
            if (action.equalsIgnoreCase("EditInstruction")) {
                return validateScreenForEditInstruction();
            }
        }
        return true;
    }


    /**
     * Checks value dates, then determines the offshore disclaimer, commission tax and duplicate
     * warnings, and the biller validation indicator. Any rejection returns false.
     */
    private boolean validateScreenForSubmit(int errorsSize) {
        List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
        // Every row's ErrorReason is cleared first, so reasons from an earlier submit do not
        // linger on rows that now pass.
        for (Data data : dataList) {
            data.addValue("ErrorReason", "");
        }
        tblList.getSBErrorTable().setData(dataList);
        if (!dataList.isEmpty()) {


            errorsSize = validateValueDateInScreenForSubmit(dataList, errorsSize);

        }

        if (errorsSize > 0) {
            setMessage(new SBMessage(0, "PAY_ERRvalueDateOccursInThePast"));
            return false;
        } else {
            tblList.getSBErrorTable().hideColumn("ErrorReason");

        }

        // Only the first debit and first credit transaction of each repair instruction are
        // checked. The loop stops at the first one that needs the offshore disclaimer. Without a
        // repair list, the flag keeps its earlier value.
        if (instructionCRUDTOListRepair != null) {
            for (InstructionCRUDTO instructionCRUDTORepair : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
                TransactionCRUDTO debitTransactionCRUDTO = instructionCRUDTORepair.getDebitTransactions().
                        get(0);
                TransactionCRUDTO creditTransactionCRUDTO = instructionCRUDTORepair.getCreditTransactions().
                        get(0);

                shouldDisplayMT101SuccessMsg = instrumentResolver.showOffshoreDetailsButton(
                        (debitTransactionCRUDTO).getAccountKey(), debitTransactionCRUDTO.getCurrency(),
                        instructionCRUDTORepair.getServiceLevel(),
                        (creditTransactionCRUDTO).getBankAddressTO().getCountryCode());
                if (shouldDisplayMT101SuccessMsg) {
                    break;
                }

            }

        }

        // When the commission tax warning is shown, the user's choice is returned at once. The
        // duplicate payment check and the biller validation below do not run on that path.
        if (displayCommissionTaxesWarnMsg()) {
            SBMessage message = new SBMessage(2,
                    messageTO.getMessageKey());
            String[] options = new String[]{"INIproceed", "INIcancel"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                    message, "INIwarning", 0,
                    2, options);
            if (returnValue == 0) {
                return true;
            } else {
                return false;
            }

        } else if (!displayDuplicatePaymentCheckMsg(instructionCRUDTOList)) {
            return false;
        }
        if (instructions != null) {
            for (InstructionTO instructionTO : instructions) {
                List<CheckCDITO> transactionTypeList = new ArrayList<CheckCDITO>();
                CheckCDITO cdito = null;
                cdito = new CheckCDITO();
                cdito.setServiceLevel(instructionTO.getServiceLevel());
                cdito.setBeneficiaryCountry(instructionTO.getCountryCode());
                transactionTypeList.add(cdito);
                List<Boolean> billerValidationAllowedList = null;
                billerValidationAllowedList = instrumentResolver.checkBillerValidationAllowed(Long.valueOf(instructionTO.getFromAccount()), instructionTO.getDebitAccountCurrency(),
                        instructionTO.getServiceLevel(), transactionTypeList);
                // The indicator is only ever set to true here, never reset, so one allowing
                // instruction marks the whole batch.
                if (billerValidationAllowedList.contains(true)) {
                    billerValidationIndicator = true;
                }
            }
        }
        return true;
    }


    /**
     * Marks rows whose value date is missing or in the past and returns the
     * given error count increased by the number of such rows.
     */
    private int validateValueDateInScreenForSubmit(List<Data> dataList, int errorsSize) {
        int tableRowIndex = 0;
        for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
            ArrayList<SBMessage> errorMessages = new ArrayList<>();
            Date valueDate = null;
            if (data.getValue("ExecutionDate") != null) {
                // ExecutionDate holds epoch milliseconds as text. A non-numeric value throws
                // NumberFormatException here.
                valueDate = new Date(new Long(data.getValue("ExecutionDate")));
            }

            if (valueDate == null) {
                String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIvalueDate")};
                errorMessages.add(new SBMessage(0, "gERRmandatoryField", params));
            } else {
                // Today is truncated to midnight in the server time zone. A value date later today
                // still passes, and any earlier date is rejected as past.
                Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
                if (currentDate.after(valueDate)) {
                    String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIvalueDate")};
                    errorMessages.add(new SBMessage(0, "gERRdateEnteredisPastDate", params));
                }
            }

            StringBuffer errorMessage = new StringBuffer();
            if (!errorMessages.isEmpty()) {
                for (SBMessage sbMessage : errorMessages) {
                    errorMessage.append(sbMessage.getMessage());
                }
                dataList.get(tableRowIndex).addValue("ErrorReason", errorMessage.toString());
                tblList.getSBErrorTable().setData(dataList);
                tblList.getSBErrorTable().showColumn("ErrorReason");
                // This counts failing rows, not messages, and a row adds at most 1.
                errorsSize++;
            }
            tableRowIndex++;

        }
        return errorsSize;
    }

    /**
     * Selects the row for editing. For a row held only locally, this also loads its instruction
     * from instructionCRUDTOList.
     */
    private boolean validateScreenForEditInstruction() {
        // With no row selected, getSelectedRow is negative and editing proceeds without checks.
        if (tblList.getSBErrorTable().getSelectedRow() >= 0) {
            setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());

            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            if (tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey("InstructionKey")) {
                instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit().intValue()).getValue("InstructionKey")));
                InstructionDetailsTO originalInstructionForEditInstruction = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForEditInstruction));
                TransactionCRUDTO debitTransactionsForEditInstruction = originalInstructionForEditInstruction.getDebitTransactions().get(0);
                String transferCurrency = originalInstructionForEditInstruction.getCurrency();
                String serviceLevel = originalInstructionForEditInstruction.getServiceLevel();
                String bankCountryCode = originalInstructionForEditInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
                InstrumentTO instrumentTOForEditInstruction = getCurrentInstrument(Long.valueOf(debitTransactionsForEditInstruction.getAccountNumber()), transferCurrency, serviceLevel, bankCountryCode);
                TransactionCRUDTO creditTransactionCRUDTO = originalInstructionForEditInstruction.getCreditTransactions().get(0);
                // Editing is blocked when the instrument is RFQ-enabled and the credit leg already
                // holds exchange rates.
                if ((instrumentTOForEditInstruction != null) && ("Y".equalsIgnoreCase(instrumentTOForEditInstruction.getRFQenabled())) && (creditTransactionCRUDTO.getTransactionExchangeRateList() != null) && (!creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty())) {
                    setMessage(new SBMessage(0, "PAY_ERRdisableRFQ"));
                    return false;
                }

            } else {
                int counter = 0;
                List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();

                for (Data data : dataList) {
                    if (data.hasValueKey("InstructionKey")) {
                        counter++;
                    }
                }
                // Rows with an InstructionKey are counted and subtracted, so this assumes all
                // keyed rows come before the new rows in the table. With 3 keyed rows and row 4
                // selected, entry 1 of instructionCRUDTOList is read.
                originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(tblList.getSBErrorTable().getSelectedRow() - counter);

                setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());

                TransactionCRUDTO debitTransactionsForEditInstruction = originalInstruction.getDebitTransactions().get(0);
                String transferCurrency = originalInstruction.getCurrency();
                String serviceLevel = originalInstruction.getServiceLevel();
                String bankCountryCode = originalInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
                InstrumentTO instrumentTOForEditInstruction = getCurrentInstrument(Long.valueOf(debitTransactionsForEditInstruction.getAccountNumber()), transferCurrency, serviceLevel, bankCountryCode);
                TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
                if ((instrumentTOForEditInstruction != null) && ("Y".equalsIgnoreCase(instrumentTOForEditInstruction.getRFQenabled())) && (creditTransactionCRUDTO.getTransactionExchangeRateList() != null) && (!creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty())) {
                    setMessage(new SBMessage(0, "PAY_ERRdisableRFQ"));
                    return false;
                }
            }


        }
        return true;
    }


    /**
     * Returns true when user acknowledges the duplicate payment warning
     * message thereby proceeding to pay with new instruction and ignores
     * the duplicate instruction. Otherwise returns false.
     */
    private boolean displayDuplicatePaymentCheckMsg(InstructionCRUDTOList instructionCRUDTOList) {
        if (instructionCRUDTOList == null) {
            return true;
        }
        PaymentInstructionUtil paymentInstructionUtil = PaymentInstructionUtil.getInstance();
        InstructionCRUDTO duplicateInstruction = paymentInstructionUtil.validateForDuplicateInstruction(instructionCRUDTOList);
        if (duplicateInstruction != null) {
            String[] options = new String[]{"INIproceed", "INIcancel"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGDuplicatepaymentInstruction", "INIwarning",
                    0, 2, options);
            if (returnValue == 0) {
                // Proceeding marks this instruction so the utility skips its duplicate warning
                // from then on.
                isDuplicateInstr = Boolean.TRUE;
                paymentInstructionUtil.skipDuplicatePaymentCheckWrng(duplicateInstruction);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when instrument is Commission Tax enabled and message is associated
     * with it else false.
     */
    public boolean displayCommissionTaxesWarnMsg() {
        // Without group details, no warning is shown.
        if (instructionGroupDetailsTO == null) {
            return false;
        }
        // Without repair instructions, the instrument is looked up from the saved instruction ids.
        // Otherwise the loop stops at the first instrument flagged "Y". If none is flagged,
        // instrumentTO keeps the last one resolved.
        if ((instructionCRUDTOListRepair == null) || (instructionCRUDTOListRepair.getInstructionListCRUDTO().isEmpty())) {
            populateInstrumentTOFromOriginalInstruction();
        } else {
            for (InstructionCRUDTO instrCRD : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
                TransactionCRUDTO transDB = instrCRD.getDebitTransactions().get(0);
                TransactionCRUDTO transCR = instrCRD.getCreditTransactions().get(0);
                String countryCode = transCR.getBankAddressTO().getCountryCode();
                instrumentTO  = (InstrumentTO)DozerMapper.map(instrumentResolver.getCmsnTaxWrnMsgInstrument(Long.valueOf(transDB.getAccountNumber()), instrCRD.getCurrency(), instrCRD.getServiceLevel(), countryCode),InstrumentTO.class);
                if((instrumentTO != null) && (instrumentTO.getCommissionTaxes() != null) &&
                        (!instrumentTO.getCommissionTaxes().isEmpty()) &&
                        (instrumentTO.getCommissionTaxes().equalsIgnoreCase("Y"))){
                    break;
                }
            }
        }

        if ((instrumentTO != null) && (instrumentTO.getInstrumentID() != null) &&
                "Y".equalsIgnoreCase(instrumentTO.getCommissionTaxes())) {
            EntityKeyQueryTO entityKeyQueryTOForDisplayCommissionTaxes = new EntityKeyQueryTO();

            entityKeyQueryTOForDisplayCommissionTaxes.setEntityKey((instrumentTO.getInstrumentID()));

            // messageTO is kept in the field because validateScreenForSubmit reads its message key
            // for the dialog.
            messageTO = (InstrumentMessageTO) (Object)TypeCastTransferObject
                    .typeCast(FlowFactory.getInstance().getFlowController()
                            .getTO("fetchCommisionTaxWarningDetails", entityKeyQueryTOForDisplayCommissionTaxes));


            return messageTO.getMessageKey() != null;
        }
        return false;
    }


    /**
     * Fetches the commission tax enabled instrument for the existing instructions.
     */
    private void populateInstrumentTOFromOriginalInstruction() {

        ListQueryTO<Long> instructionKeyListQueryTO = new ListQueryTO<Long>();
        instructionKeyListQueryTO.setQueryList(existingInstructionIdList);
        instrumentTO = (InstrumentTO) (Object)FlowFactory.getInstance().getFlowController().getTO("FetchCommissionTaxEnabledInstrumentKey", instructionKeyListQueryTO);
    }

    /**
     * Back button event: asks the user to confirm leaving the screen.
     *
     * @return false when the user confirms, true otherwise
     */
    public boolean abortBackEvent() {
        resetMessage();
        // Listeners are detached while the dialog is open. They are re-attached only when the user
        // stays on the screen.
        removeAllListeners();
        String[] options = new String[]{"INIyes", "INIno"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
                0, 2, options);
        if (returnValue == 0) {
            return false;
        }
        addAllListeners();
        return true;
    }

    /**
     * Asks the user to confirm deleting the payment.
     *
     * @return true when the user confirms the delete
     */
    public boolean cancelPaymentEvent() {
        SBMessage message = new SBMessage(2,
                "PAY_WRNconfirmPaymentDelete");
        String[] options = new String[]{"INIdelete", "INIcancel"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                "INIwarning", 0,
                2, options);
        if (returnValue == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }
}
