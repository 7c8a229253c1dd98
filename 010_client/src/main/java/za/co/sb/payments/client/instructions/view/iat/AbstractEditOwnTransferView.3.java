package za.co.sb.payments.client.instructions.view.iat;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Logger;
import javax.swing.event.TableModelListener;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel {

    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    protected SBComboTable3Listener cboTblAccNumListener = null;
    protected ItemListener transferCurrencyItemListener = null;
    protected ItemListener currencyDetailsItemListener = null;
    protected KeyAdapter rateTxtFieldKeyListener = null;
    protected ItemListener quotationCboItemListener = null;
    protected TableModelListener transferTblModelListener = null;
    protected TableModelListener totalRowListener = null;

    public InstructionGroupCRUDTO instructionGroupCRUDTO = null;
    protected InstructionCRUDTO originalInstruction = null;
    protected PropertyChangeListener transferAmountItemListener = null;
    protected TableModelListener transferTableListener = null;

    public String perTransaction = null;
    protected TableModelListener payTableListener = null;
    protected ItemListener rateRequestListener = null;
    protected PropertyChangeListener valueDateListener = null;
    private AccountExternalDataProvider accountExternalDataProvider;

    private ItemListener exchangeRateCheckBxItemListener = null;

    /**
     * Each remove call must receive the same instance that was registered on that component,
     * otherwise the listener stays attached. Fields that were never assigned are still null here.
     */
    public void removeAllListeners() {
        accountExternalDataProvider.getSbComboTable3().removeComboTableListener(cboTblAccNumListener);
        accountExternalDataProvider.getCurrencyComboBox().removeItemListener(transferCurrencyItemListener);
        // payTableListener and transferTableListener are both registered on the same transfer
        // table model.
        getTransferToPnl().getTblTransfers().getSBAbstractTable3()
                .getModel().removeTableModelListener(payTableListener);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().removeKeyListener(rateTxtFieldKeyListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationCboItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().removeTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().removeTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().removePropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(transferTableListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().removeItemListener(rateRequestListener);
        SBDateFormattedField text = getValueDateTxt().getTxtDate();
        text.removePropertyChangeListener(valueDateListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().removeItemListener(exchangeRateCheckBxItemListener);
    }

    public void setInstructionGroupDetailsTO(InstructionGroupCRUDTO instructionGroupDetailsTO) {
        instructionGroupCRUDTO = instructionGroupDetailsTO;
        InstructionCRUDTO instructionCRUDTO = new InstructionCRUDTO();

        // The "FetchTPPInstructionDetails" flow is called with a new, empty transfer object, and
        // its result is cast back to InstructionCRUDTO. instructionGroupCRUDTO must already be set
        // above, because populateCrudTo reads its customer payment profile key.
        instructionCRUDTO = (InstructionCRUDTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails", instructionCRUDTO));
        originalInstruction = populateCrudTo(instructionCRUDTO);
    }

    protected FXRequestTO preparePBDRequestTO(FXRequestTO pBDRequestTO) {

        // A request passed in is returned as is. Only a null argument leads to a new
        // pre-booked-deal request.
        if (pBDRequestTO == null) {
            pBDRequestTO = new FXRequestTO();
            pBDRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
            pBDRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
            pBDRequestTO.setInstrumentType("IAT");
            pBDRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
            pBDRequestTO.setBeneficaryCurrency(getTransferToPnl().getSelectedCreditAccountCurrency());
            pBDRequestTO.setReqtimestamp(new Date());
            // On a date error the request goes out with no value date, and the caller is not told.
            try {
                pBDRequestTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
            } catch (TanzaniteBusinessException e) {
                log.info("Error occured in " + e);
            }
            pBDRequestTO.setReqType("Pre booked deal");
        }

        return pBDRequestTO;

    }

    protected FXRequestTO prepareRFQRequestTOforTransaction(FXRequestTO rfqRequestTO, boolean isPBDRFQ) {

        // A request passed in is returned untouched. Fields are filled only when a new request is
        // built here.
        if (rfqRequestTO == null) {
            rfqRequestTO = new FXRequestTO();
            rfqRequestTO.setInitiatinguserid(UserSingleton.getUserName());
            // Amount precedence: a non-null perTransaction uses the selected row's amount.
            // Otherwise a pre-booked-deal RFQ uses the typed request amount. Otherwise the table
            // total is used.
            if (perTransaction != null) {
                rfqRequestTO.setAmount(getTransferToPnl().getSelectedTransferAmount());
            } else if (isPBDRFQ) {
                // The BigDecimal constructor throws NumberFormatException when the trimmed text is
                // empty or not a number.
                rfqRequestTO.setAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText().toString().trim()));
            } else {
                rfqRequestTO.setAmount(getTransferToPnl().getTransferAmountTotal());
            }

            rfqRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
            rfqRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
            rfqRequestTO.setSourceApplication("nBOL");
            rfqRequestTO.setInstrumentType("IAT");
            rfqRequestTO.setOrderingAccount(getTransferFromPnl().getSelectedAccountNumber());
            rfqRequestTO.setCountry("ZA");
            rfqRequestTO.setSegmentCode("Retail");
            rfqRequestTO.setReqtimestamp(new Timestamp(new Date().getTime()));

            // If the value date cannot be read, the error is only logged. The request is still
            // returned without a value date.
            try {
                rfqRequestTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
            } catch (TanzaniteBusinessException e) {
                log.info("Error occured in " + e);
            }
            rfqRequestTO.setReqType("Request for quote");
        }

        return rfqRequestTO;
    }

    public InstructionCRUDTO populateCrudTo(InstructionCRUDTO instructionCRUDTO) {

        // An existing originalInstruction is overwritten in place rather than replaced. Any field
        // not set below keeps its value from an earlier call.
        if (originalInstruction == null) {
            originalInstruction = new InstructionCRUDTO();
        }
        originalInstruction.setVersionNumber(instructionCRUDTO.getVersionNumber());
        // The source instruction must have a non-null amount and at least one debit transaction.
        // Charges-paid-by is taken only from the first debit transaction.
        originalInstruction.setAmount(instructionCRUDTO.getAmount().toString());
        originalInstruction.setBatchId(instructionCRUDTO.getBatchId());
        originalInstruction.setBaseCurrency(instructionCRUDTO.getCurrency());
        originalInstruction.setBatchStatus(instructionCRUDTO.getBatchStatus());
        originalInstruction.setServiceLevel(instructionCRUDTO.getServiceLevel());
        originalInstruction.setStatusCode(instructionCRUDTO.getStatusCode());
        originalInstruction.setStatusDesc(instructionCRUDTO.getStatusDesc());
        originalInstruction.setExecutionDate(instructionCRUDTO.getExecutionDate());
        originalInstruction.setChargesPaidBy(((TransactionCRUDTO) instructionCRUDTO.getDebitTransactions().get(0)).getChargesPaidBy());
        originalInstruction.setCreditTransactions(instructionCRUDTO.getCreditTransactions());
        originalInstruction.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
        // When the credit transaction count is null, the previous total is left as it was.
        if (instructionCRUDTO.getTotalNumberOfCreditTxns() != null) {
            originalInstruction.setTotalNoOfInstructions(instructionCRUDTO.getTotalNumberOfCreditTxns().toString());
        }
        originalInstruction.setBaseAmount(instructionCRUDTO.getBatchTotal());
        originalInstruction.setInstructionId(instructionCRUDTO.getInstructionId());
        originalInstruction.setPaymentType(instructionCRUDTO.getPaymentType());
        // This reads the group passed to setInstructionGroupDetailsTO, so that setter must run
        // before this method.
        originalInstruction.setCustomerPaymentProfileKey(instructionGroupCRUDTO.getCustomerPaymentProfileKey());

        return originalInstruction;
    }

}
