package za.co.sb.payments.client.instructions.view.iat;

import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import javax.swing.event.TableModelListener;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Keeps each listener in a field so removeAllListeners can detach the same instances later.
 */
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {
    protected SBComboTable3Listener cboTblAccNumListener = null;
    protected ItemListener transferCurrencyItemListener = null;
    protected ItemListener currencyDetailsItemListener = null;
    protected KeyAdapter rateTxtFieldKeyListener = null;
    protected ItemListener quotationCboItemListener = null;
    protected PropertyChangeListener valueDateListener = null;
    protected TableModelListener transferTblModelListener = null;
    protected TableModelListener totalRowListener = null;
    public InstructionGroupDetailsTO instructionGroupDetailsTO = null;
    public InstructionDetailsTO instructionDetailsTO = null;
    protected InstructionCRUDTO originalInstruction = null;
    protected PropertyChangeListener transferAmountItemListener = null;
    protected TableModelListener transferTableListener = null;
    protected ItemListener rateRequestListener = null;
    protected TableModelListener payTableListener = null;
    private AccountExternalDataProvider accountExternalDataProvider;
    private ItemListener exchangeRateCheckBxItemListener = null;

    /**
     * Each listener must be removed from the exact object it was added to. The pay and transfer
     * table listeners sit on getModel(), while transferTblModelListener sits on getTableModel().
     */
    public void removeAllListeners() {
        accountExternalDataProvider.getSbComboTable3().removeComboTableListener(cboTblAccNumListener);
        accountExternalDataProvider.getCurrencyComboBox().removeItemListener(transferCurrencyItemListener);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType()
                .removeItemListener(rateRequestListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(payTableListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().removeKeyListener(rateTxtFieldKeyListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox()
                .removeItemListener(quotationCboItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
                .removeTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel()
                .removeTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3()
                .removePropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel()
                .removeTableModelListener(transferTableListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox()
                .removeItemListener(exchangeRateCheckBxItemListener);
        SBDateFormattedField text = getDetailsPnl().getValueDateTxt().getTxtDate();
        text.removePropertyChangeListener(valueDateListener);
    }

    /**
     * Only the first instruction of the group is used to fetch details, so an empty instruction
     * list fails here. The group must be stored before populateCrudTo runs, because that method
     * reads the payment type key from it.
     */
    public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
        this.instructionGroupDetailsTO = instructionGroupDetailsTO;
        InstructionCRUDTO instructionCRUDTO = new InstructionCRUDTO();
        instructionCRUDTO.setInstructionId(((InstructionTO) instructionGroupDetailsTO.getInstructions().get(0))
                .getInstructionKey());
        instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                .getFlowController().getTO("FetchTPPInstructionDetails", instructionCRUDTO));
        // populateCrudTo already assigns the field, so this assignment stores the same object.
        originalInstruction = populateCrudTo(instructionDetailsTO);
    }

    /**
     * Reuses an existing originalInstruction and overwrites its fields rather than building a new
     * one. A field left unset here, such as the instruction count when it is null, keeps the value
     * from an earlier load. Expects non-null amount and batch id, at least one debit transaction,
     * and instructionGroupDetailsTO already set.
     */
    public InstructionCRUDTO populateCrudTo(InstructionDetailsTO instructionDetailsTO) {
        if (originalInstruction == null) {
            originalInstruction = new InstructionCRUDTO();
        }
        originalInstruction.setVersionNumber(instructionDetailsTO.getVersionNumber());
        originalInstruction.setAmount(instructionDetailsTO.getAmount().toString());
        originalInstruction.setBatchId(instructionDetailsTO.getBatchId().toString());
        originalInstruction.setBaseCurrency(instructionDetailsTO.getCurrency());
        originalInstruction.setBatchStatus(instructionDetailsTO.getBatchStatus());
        originalInstruction.setServiceLevel(instructionDetailsTO.getServiceLevel());
        originalInstruction.setStatusCode(instructionDetailsTO.getCustomerStatus());
        originalInstruction.setStatusDesc(instructionDetailsTO.getStatus());
        originalInstruction.setExecutionDate(instructionDetailsTO.getExecutionDate());
        // Charges-paid-by is read from the first debit transaction only, so an empty debit list
        // fails here.
        originalInstruction.setChargesPaidBy(((TransactionCRUDTO) instructionDetailsTO.getDebitTransactions().get(0))
                .getChargesPaidBy());
        originalInstruction.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
        originalInstruction.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
        // The count is copied only when present, and the previous value stays otherwise.
        if (instructionDetailsTO.getTotalNumberOfCreditTxns() != null) {
            originalInstruction.setTotalNoOfInstructions(instructionDetailsTO.getTotalNumberOfCreditTxns().toString());
        }
        originalInstruction.setBaseAmount(instructionDetailsTO.getBatchTotal());
        originalInstruction.setInstructionId(instructionDetailsTO.getInstructionId());
        originalInstruction.setPaymentType(instructionDetailsTO.getPaymentType());
        originalInstruction.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
        originalInstruction.setFxOnInstruction(instructionDetailsTO.getFxOnInstruction());
        return originalInstruction;
    }
}
