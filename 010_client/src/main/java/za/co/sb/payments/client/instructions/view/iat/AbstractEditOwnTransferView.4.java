package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import org.mapstruct.factory.Mappers;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.editors.SBCurrencyEditor3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.client.instructions.view.FxWarningMessageEvaluator;
import za.co.sb.payments.client.instructions.view.RequestForQouteHelper;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * Panel base for editing an own-account transfer. It holds the listener objects and the state they
 * share about accounts, currencies, FX selections and value dates.
 */
public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel {
	private final String className = AbstractEditOwnTransferView.class.getName();
	
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	private KycValidator kycValidator = new KycValidator();

	SBComboTable3 sbComboTable3;


	/**
	 * Used internally to resolve the to instrument for the selected debit account.
	 */
	protected InstrumentResolverOwnTransfer instrumentResolver = null;

	/**
	 * SBComboTable3Listener for the debitAccountCmbox field.
	 */
	protected SBComboTable3Listener cboTblAccNumListener = null;

	/**
	 * ItemListener for the transferCurrencyCmbox field in SBTransferFromPnl.
	 */
	protected ItemListener transferCurrencyItemListener = null;

	/**
	 * ActionListener for the multipleDebitAcctButton.
	 */
	protected ActionListener multipleAccountActionListener = null;

	/**
	 * ActionListener for the deleteButton.
	 */
	protected ActionListener removeBeneficiaryActionListener = null;

	/**
	 * ItemListener for the cmboxFxType field in SBCurrencyDetailsPnl.
	 */
	protected ItemListener currencyDetailsItemListener = null;

	/**
	 * KeyListener for the rateTxt field in SBIndicativePnl.
	 */
	protected KeyAdapter rateTxtFieldKeyListener = null;

	/**
	 * ItemListener for the cmboxQuotation field in SBFecPnl.
	 */
	protected ItemListener quotationCboItemListener = null;

	/**
	 * TableModelListener for the tblTransfers field in SBTransferToPanel.
	 */
	protected TableModelListener transferTblModelListener = null;

	/**
	 * TableModelListener for the transaction total row.
	 */
	protected TableModelListener totalRowListener = null;

	/**
	 * boolean to step tracking for Currency Details.
	 */
	private boolean currenciesRestricted = false;

	/**
	 * BOPSynthesisDetails holder for updated data.
	 */
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();

	/**
	 * boolean that holds the present rate request type status
	 */
	protected boolean isRateRequestTypeReset;

	/**
	 * Original instruction that will be used to compare fields with the edited instruction.
	 */
	protected InstructionCRUDTO originalInstruction = null;

	/**
	 * PropertyChangeListener for the transferAmount column in the tblTransfers field in SBTransferToPanel.
	 */
	protected PropertyChangeListener transferAmountItemListener = null;

	/**
	 * boolean to check if need to send PBD RequestTO when user changes from PBD to RFQ/RFQSA or vice versa
	 */
	protected boolean requestDealBookingFlag = true;

	/**
	 * TransferAmount Total of payments in the instruction before capture.
	 */
	protected BigDecimal previousTransferAmount;

	/**
	 * TransferAmount Total of payments in the instruction after capture.
	 */
	protected BigDecimal currentTransferAmount;

	/**
	 * TableModelListener for the transfer tableModel in Transfer To Pnl.
	 */
	protected TableModelListener transferTableListener = null;

	public String perTransaction = null;

	/**
	 * To hold RFQ Request TO
	 */
	protected FXRequestTO rfqRequestTO = null;

	/**
	 * To Item Listener for FX Pnl
	 */
	protected ItemListener quotationComboBoxListener = null;

	/**
	 * To CurrencyDetailsListener.
	 */
	protected ItemListener currencyDetailsListener = null;

	/**
	 * To TableModelListener for Payment Table.
	 */
	protected TableModelListener payTableListener = null;

	/**
	 * Item listener for rate request type field.
	 */
	protected ItemListener rateRequestListener = null;

	/**
	 * Property change event listener for value date
	 */
	protected PropertyChangeListener valueDateListener = null;

	private Date previousDate = null;
	private Date currentDate = null;


	public boolean isRateRequestTypeSelected = false;
	private AccountExternalDataProvider accountExternalDataProvider;


	/**
	 * Variable to hold previous selected rate request type.
	 */
	private String previousRateRequestType = null;
	/**
	 * Store last processed request for PBD
	 */
	protected FXRequestTO pBDRequestTO = null;
	/**
	 * fx processor to
	 */
	protected FxProcessorTO fxProcessorTO;
	/**
	 * fx response holder
	 */
	protected Map<String,FxProcessorTO> fxResponseHolder = new HashMap<String,FxProcessorTO>();

	/**
	 * For helping to fetch data from FX and UI
	 */
	protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();

	/**
	 * For evaluating FX warning messages
	 */
	protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();

	/**
	 * For maintaining transaction wise Rate Request Type
	 */
	protected Map<String,String> previouslyCapturedRateRequest = new HashMap<String, String>();

	/**
	 * Kept from the last valid pre-booked deal response for later value date validation.
	 */
	private FXResponseTO finalPrebookDealValidResponseTO = null;

	protected boolean isSpotValueDateValidationDone = false;

	protected boolean isSpotWrnMsgNeeded = false;
	
	protected FXResponseTO pBDresponseTO = null;
	
	private ItemListener exchangeRateCheckBxItemListener = null;
	public boolean exchangeRateCheckBoxFromPBD = false;
	
	/**
	 * Holds the add to Batch Button.
	 */
	protected SBI18NButton addToBatchBtn = null;

	/**
	 * Unboxed when passed to setEnabled, so it must never be null.
	 */
	protected Boolean isAllowedInBatch = false;
	
	/**
	 * Last value date already confirmed or corrected. It is null when the next change should be
	 * checked again.
	 */
	private Date lastSelectedDate = null;
	
	private boolean isFutureDateValidation = false;
	
	private boolean isPastDate = false;

	private boolean isOnSelectionOfBeneficiary = false;

	/**
	 * One mapper instance shared by every view.
	 */
	private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);

	private List<InstrumentTO> instrumentListTO = null;
	/**
	 * Initializes all listeners.
	 */
	public void setupListeners() {

		cboTblAccNumListener = new SBComboTable3Listener() {
			@Override
			public void comboTableClicked(final SBComboTable3 comboTable) {


				// This local list uses a different InstrumentTO type from the field of the same
				// name.
				List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentListTO = instrumentResolver.getOwnTransferInstrumentList(
						getTransferFromPnl().getSelectedAccountId(), null, null);

				// A single instrument flagged "Y" is enough to require KYC validation of the
				// selected account. A failure resets the account combo.
				if(instrumentListTO != null){
					boolean shouldKycBeValidated = false;

					for(za.co.sb.payments.common.to.instruction.InstrumentTO instrumentTO : instrumentListTO){
						if(instrumentTO != null &&
								instrumentTO.getKycValidation() != null && "Y".equalsIgnoreCase(instrumentTO.getKycValidation()))
						{
							shouldKycBeValidated = true;
							break;
						}
					}

					if(shouldKycBeValidated && ! kycValidator.isKycValidationSuccess(sbComboTable3.getScrollableTable().getSBTable3())){
						sbComboTable3.reset();
					}
				}

				try {
					// reset the warning and then based situation decide
					resetMessage();
					SBTable3 table = accountExternalDataProvider.getSbComboTable3().getScrollableTable().getSBTable3();
					if(table.getSelectedRow()!=-1){
						// The selected row is compared in model coordinates because the previously
						// selected index is stored as a model index. The view index can differ
						// once the table is sorted.
						if(table.convertRowIndexToModel(table.getSelectedRow()) != getTransferFromPnl().getPreviouslySelectedAccountRowIndx()){
							//check BIC and CId is same
							if(isBicCountrySame() || isAccountNumberSame()){
								//check if payments exist
								if(isGridPopulated()){
									InstrumentTO instrumentTO = getCurrentInstrument();
									if(instrumentTO == null){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNdebitAccountChangeTransferNotValid", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										// Cancel and closing the dialog both revert the account.
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											changeDebitAccountRepopulateTransferCurrencies();
										}
									} else if(instrumentTO.getMaxCreditTransactionsAllowed() < getTransferToPnl().getTblRowCount()){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNmaxTransactionsExceededANDDeleteTransactions", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											repopulateTransferCurrencies();
											calculateDebitAmount();
											// The new row index is recorded only once a change is
											// accepted. Revert paths leave the earlier index for
											// the next comparison.
											getTransferFromPnl().setPreviousSelectedAccountRowIdx();
										}
									}else if(debitAccountMatchesACreditAccount()){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNdebitCreditAccountSame", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											repopulateTransferCurrencies();
											calculateDebitAmount();
											getTransferFromPnl().setPreviousSelectedAccountRowIdx();
										}
									} else if(currencyDetailsRequired()){
										restrictTransferCurrencies();
										calculateDebitAmount();
										getTransferFromPnl().setPreviousSelectedAccountRowIdx();
									} else {//Currency restrictions are not required
										revertDebitAccount();
									}
								}else if(currencyDetailsRequired()){
									repopulateTransferCurrencies();
									calculateDebitAmount();
									getTransferFromPnl().setPreviousSelectedAccountRowIdx();
								}else {//Currency restrictions are not required
									revertDebitAccount();
								}
							}else{
								if(isGridPopulated()){
									// Debit transaction 0 of the original instruction carries the
									// rate source. If it was Request for quote or Auto rate, the
									// debit account cannot move to a different BIC country while
									// transfers exist, and the change is reverted.
									if(originalInstruction != null && ((TransactionCRUDTO)
											originalInstruction.getDebitTransactions().get(0)).getRateSource() != null &&
											("Request for quote".equals(PaymentConstants.getRateRequestType( //
													((TransactionCRUDTO)originalInstruction.getDebitTransactions().get(0)).getRateSource())) ||
													("Auto rate").equals(PaymentConstants.getRateRequestType( //
															((TransactionCRUDTO)originalInstruction.getDebitTransactions().get(0)).getRateSource())))) { // Not allowed to load another instruction with difference account number and debit account
										resetMessage();
										showInformationMessage("PAY_ERRnotUpdatetransferAmount");
										revertDebitAccount();
									} else {
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNdebitAccountBICchangedANDresetAllTransferDetails", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											changeDebitAccountRepopulateTransferCurrencies();
											// BOP synthesis details are keyed by row id, so they
											// are dropped together with the cleared rows.
											updatedBopSynthesisDetailsTO.clear();
										}
									}
								}else{
									changeDebitAccountRepopulateTransferCurrencies();
								}
							}
							// select the base currency of the newly selected debit account
							if(getTransferFromPnl().getSelectedAccountId() != null){
								PaymentAccountTO paymentAccTo = (PaymentAccountTO) DozerMapper.map(
										instrumentResolver.getOrderingAccount(getTransferFromPnl().getSelectedAccountId()), PaymentAccountTO.class);
								getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(paymentAccTo.getBaseCurrencyCode());
							}
						}
					}
					// Skipped when CurrencyRateNotDefinedException is thrown; the exception ends
					// handling with no message.
					enableValidComponents();
				}catch (CurrencyRateNotDefinedException crnde) {
					// nothing further to do
				}
			}

		};

		payTableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableModelEvent) {

				if(getTabbedPane().isEnabledAt(1)){
					if (!isTransactionFxApplicableOnBoth()) {
						// FX POPULATION TO COMBO BASED ON THE NEW RULE
						if(originalInstruction != null){
							TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
							if(transactionCRUDTO.getRateSource() != null){
								String source = transactionCRUDTO.getRateSource().toString().trim();
								String rateRequestType = PaymentConstants.getRateRequestType(source);
								if (!("Request for quote".equalsIgnoreCase(rateRequestType)) && !("Auto rate".equalsIgnoreCase(rateRequestType))) {
									fxTypesPopulate();
								}
							}
						}else{
							fxTypesPopulate();
						}
					}
				}

				SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
				// Per-transaction rate handling applies when a per-transaction mode is set and
				// rows exist, or when the original instruction has FX on instruction "No".
				if ((perTransaction !=null && tableModel.getRowCount() > 0) ||
						(originalInstruction !=null && originalInstruction.getFxOnInstruction() !=null &&
						"No".equalsIgnoreCase(originalInstruction.getFxOnInstruction()))) {
					int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
					int column = tableModelEvent.getColumn();
					// Whole-row events report column -1 and are ignored here. The selected row
					// must also be set.
					if (row > -1 && column > -1) {
						if ("RateRequestType".equalsIgnoreCase(tableModel.getColumnKey(column)) &&
								null !=tableModel.getAbsoluteValueAt(row, "RateRequestType")) {
							String gmContactDetails = getCurrentInstrument()!=null?getCurrentInstrument().getGmContactdetails():null;
							String rateRequestTyp = tableModel.getAbsoluteValueAt(row, "RateRequestType").toString();
							String uniqueRowID = tableModel.getDataForRow(row).getValue("UniqueColumnID");
							boolean checkIfFxAlreadyCapturedValidator =checkIfFxAlreadyCapturedValidator(rateRequestTyp);
							boolean overrideExistingFxRateRquestType = false;
							if("Exchange rate Information".equalsIgnoreCase(rateRequestTyp)) {
								if(checkIfFxAlreadyCapturedValidator){
									overrideExistingFxRateRquestType = fxWarningMessageEvaluator.warningRateRequestTypeChange(
											previouslyCapturedRateRequest.get(uniqueRowID),gmContactDetails, originalInstruction);
								}
								// Reselecting the row's current type does nothing.
								if(!(rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID)))){
									// Runs when both flags agree: nothing was captured (no prompt,
									// override false), or FX was captured and the user agreed to
									// override it. Captured but declined gives true ^ false =
									// true, so the else branch puts the row's captured type back
									// into the cell.
									if(!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)){
										alreadyCapturedFxRemover();
										previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
										fxProcessorTO = getFxProcessorCreator();
										fxProcessorTO.setAlreadyFxCaptured(false);
										fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
										//set current row id
										fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
										FlowFactory.getInstance().getFlowController()
										.fireAction("ExchangeRateInformation");
									} else {
										// Restores the rate request type held in fxResponseHolder
										// for the selected row. This expects an entry for that row
										// whenever FX was already captured.
										tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
									}
								}
							} else if ("Pre booked deal".equalsIgnoreCase(rateRequestTyp)) {
								if(checkIfFxAlreadyCapturedValidator){
									overrideExistingFxRateRquestType = fxWarningMessageEvaluator.warningRateRequestTypeChange(
											previouslyCapturedRateRequest.get(uniqueRowID),gmContactDetails, originalInstruction);
								}
								if(!(rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID)))){
									if(!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)){
										alreadyCapturedFxRemover();
										fxProcessorTO = getFxProcessorCreator();
										FXRequestTO rfqRequestTO1 = prepareRFQRequestTOforTransaction(rfqRequestTO,false);
										// Clearing the stored request makes preparePBDRequestTO
										// build a new request rather than reuse the one from an
										// earlier row.
										pBDRequestTO = null;
										FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
										// The row's type is recorded before the deal lookup. On an
										// invalid response it is left to
										// resetRateRequestTypePerTransaction to undo the
										// selection.
										previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
										pBDresponseTO = requestForQouteHelper.fxIntegrationResponseEvaluator(preparedPBDRequestTO);
										if(pBDresponseTO.isValidResponse()){
											FXResponseTO fxResponseTO = requestForQouteHelper.calculateAvailableDealBalance(pBDresponseTO);
											pBDresponseTO.setPreBookedResults(fxResponseTO.getPreBookedResults());
											fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(pBDresponseTO));
											fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
											fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
											fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
											fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(rfqRequestTO1));
											fxProcessorTO.setCurrencyPair(currencyPair());
											FlowFactory.getInstance().getFlowController()
											.fireAction("PreBookedDeal");
										} else {
											resetRateRequestTypePerTransaction();
										}
									} else {
										tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
									}
								}
							} else if ("Request for quote".equalsIgnoreCase(rateRequestTyp)) {
								if(checkIfFxAlreadyCapturedValidator){
									overrideExistingFxRateRquestType = fxWarningMessageEvaluator.warningRateRequestTypeChange(
											previouslyCapturedRateRequest.get(uniqueRowID),gmContactDetails, originalInstruction);
								}
								if(!(rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID)))){
									if(!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)){
										alreadyCapturedFxRemover();
										previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
										fxProcessorTO = getFxProcessorCreator();
										fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
										fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO,false)));
										fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
										// The request that is sent and the one stored at 526 are
										// built by separate calls from the same inputs.
										FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO,false));
										if(fxResponseTO != null && fxResponseTO.isValidResponse()){
											//Recording RFQ response
											fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
											fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
											FlowFactory.getInstance().getFlowController()
											.fireAction("RFQSAConfirmMsgId");
										} else {
											resetRateRequestTypePerTransaction();
										}
									} else {
										tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
									}
								}
							}
						}
					}
				}
			}
		};

		transferCurrencyItemListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				try {
					resetMessage();
					// transfer currency has been changed
					if ((getTransferFromPnl().getSelectedTransferCurrency() != null) && //
							(!getTransferFromPnl().getSelectedTransferCurrency().equals(getTransferFromPnl()
									.getPreviouslySelectedTransferCurrency()))) {

						if ((e.getStateChange() == ItemEvent.SELECTED) || //
								(e.getStateChange() == ItemEvent.DESELECTED)) {

							if (currencyDetailsRequired()) {
								if(isGridPopulated()){
									SBI18NDisplayDialog.showI18NMessageDialog("WRNtransferCurrencyChangedANDFECValid" //
											, "INIwarning");
									InstrumentTO instrumentTO = getCurrentInstrument();
									if(instrumentTO == null){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNinvalidTransferCurrencyForTransfer", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertTransferCurrency();
										} else {
											getTransferToPnl().clearTable();
											changeTransferCurrency();
										}
									} else if(originalInstruction != null && ((TransactionCRUDTO)
											originalInstruction.getDebitTransactions().get(0)).getRateSource() != null &&
											("Request for quote".equals(PaymentConstants.getRateRequestType( //
													((TransactionCRUDTO)originalInstruction.getDebitTransactions().get(0)).getRateSource())) ||
													("Auto rate").equals(PaymentConstants.getRateRequestType( //
															((TransactionCRUDTO)originalInstruction.getDebitTransactions().get(0)).getRateSource())))) {
										// Not allowed to load another instruction with difference account number and debit account
										resetMessage();
										showInformationMessage("PAY_ERRnotUpdatetransferCurrency");
										repaint();
										revalidate();
										revertTransferCurrency();
										TransactionCRUDTO debitTransactionCRUDTO  = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
										String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(), debitTransactionCRUDTO.getAccountCurrency());
										getTransferFromPnl().getDebitAmountTxt().setText(debitAmountString + " (" + debitTransactionCRUDTO.getAccountCurrency() + ")");
										getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountString, 0, "TransferAmount");
										getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitTransactionCRUDTO.getAccountCurrency(), 0, "DebitCurrency");
									}else if(instrumentTO.getMaxCreditTransactionsAllowed() >= getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount()){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNtransferCurrencyChangedANDclearTranferAmounts", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertTransferCurrency();
										} else {
											getTransferToPnl().clearTransferAmounts();// clear the amounts
											changeTransferCurrency();
										}
									} else {
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNmaxTransactionsExceededANDDeleteTransactions", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertTransferCurrency();
										} else {
											getTransferToPnl().clearTable();
											changeTransferCurrency();
										}
									}
								}else{
									changeTransferCurrency();
								}
								enableValidComponents();
								// For FX on both sides the rate applies to the entire instruction,
								// and the currency details panel is set up for inter-account
								// transfer.
								if(isTransactionFxApplicableOnBoth()){
									setEntireInstruction("EntireInstruction");
									isRateRequestTypeSelected = true;
									getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
								}
							} else {
								//Currency restrictions are not required
								revertTransferCurrency();
								enableValidComponents();
							}
						}
					}
				}catch (CurrencyRateNotDefinedException crnde) {
					// nothing further to do
				}

			}
		};

		currencyDetailsItemListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (!isTransactionFxApplicableOnBoth()) {
					if (e.getStateChange() == ItemEvent.SELECTED) {

						String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
						getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

						if (selectedRateRequestType.equalsIgnoreCase("Pre booked deal")) {

							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);

							// The currency pair comes from the debit account or from the selected
							// credit account, depending on useDebitAccountForCurrencyDetails.
							if (useDebitAccountForCurrencyDetails()) {
								if((getTransferFromPnl().getSelectedTransferCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountBankCode() != null)){

									getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(//
											getTransferFromPnl().getSelectedTransferCurrency(), //
											getTransferFromPnl().getSelectedAccountCurrency(),//
											getTransferFromPnl().getSelectedAccountBankCode());

									getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(//
											getTransferFromPnl().getSelectedTransferCurrency(), //
											getTransferFromPnl().getSelectedAccountCurrency());
								}
							} else {
								getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(//
										getTransferFromPnl().getSelectedTransferCurrency(), //
										getTransferToPnl().getSelectedCreditAccountCurrency(),//
										getTransferToPnl().getCreditAccountBankBic());

								getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(//
										getTransferFromPnl().getSelectedTransferCurrency(), //
										getTransferToPnl().getSelectedCreditAccountCurrency());
							}

							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);

						} else if (selectedRateRequestType.equalsIgnoreCase("Indicative rate")) {

							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);

							if (useDebitAccountForCurrencyDetails()) {
								if((getTransferFromPnl().getSelectedTransferCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountBankCode() != null)){

									getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(//
											getTransferFromPnl().getSelectedTransferCurrency(), //
											getTransferFromPnl().getSelectedAccountCurrency(),//
											getTransferFromPnl().getSelectedAccountBankCode());
								}
							} else {
								getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(//
										getTransferFromPnl().getSelectedTransferCurrency(), //
										getTransferToPnl().getSelectedCreditAccountCurrency(),//
										getTransferToPnl().getCreditAccountBankBic());
							}

							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);

						} else if (selectedRateRequestType.equalsIgnoreCase("Request for quote")) {

							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);

						} else if (selectedRateRequestType.equalsIgnoreCase("Auto rate")) {

							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);

						}
						if(originalInstruction != null){
							TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
							if(transactionCRUDTO.getRateSource() != null){
								String source = transactionCRUDTO.getRateSource().toString().trim();
								String rateRequestType = PaymentConstants.getRateRequestType(source);
								if (!(rateRequestType.equalsIgnoreCase(selectedRateRequestType))) {
									if (("Request for quote".equalsIgnoreCase(rateRequestType))
											|| ("Auto rate".equalsIgnoreCase(rateRequestType))) {
										resetMessage();
										showInformationMessage("PAY_ERRnotUpdateRate");
										// Selecting the original type fires this listener again
										// with that type. It then matches rateRequestType, so the
										// inner branch is skipped and no loop forms.
										getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
										requestDealBookingFlag = true;
									} else if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
											|| ("Auto rate".equalsIgnoreCase(selectedRateRequestType))) {
										requestDealBookingFlag = false;
									}
								}
							}
						}else{
							if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
									|| ("Auto rate".equalsIgnoreCase(selectedRateRequestType))) {
								requestDealBookingFlag = false;
							}
						}
						calculateDebitAmount();
						recalculateCreditAmountColumn();
					} else if(getTabbedPane().isEnabledAt(1)) {
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
					}
				}
			}
		};
		quotationCboItemListener = new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				calculateDebitAmount();
				recalculateCreditAmountColumn();

			}
		};
		rateTxtFieldKeyListener = new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent released) {
				calculateDebitAmount();
				recalculateCreditAmountColumn();
			}
		};

		transferTblModelListener = new TableModelListener() {

			@Override
			public void tableChanged(final TableModelEvent tableModelEvent) {

				try {
					resetMessage();
					// Recalculates credit amounts for updates or deletes in model column 4, and
					// for any insert.
					if (((tableModelEvent.getType() == TableModelEvent.INSERT)//
							|| (tableModelEvent.getType() == TableModelEvent.UPDATE)//
							||  (tableModelEvent.getType() == TableModelEvent.DELETE)) //
							&& ((tableModelEvent.getColumn() == 4)//
									|| (tableModelEvent.getType() == TableModelEvent.INSERT))) {
						recalculateCreditAmountColumn();
					}
					if ((tableModelEvent.getType() == TableModelEvent.INSERT)//
							|| (tableModelEvent.getType() == TableModelEvent.DELETE)) {

						int tableRowCount = getTransferToPnl().getTblRowCount();

						if (tableRowCount > 0) {
							getSubmitBtn().setEnabled(true);
							if(addToBatchBtn != null){
								// The result of getCurrentInstrument is not used; the button state
								// comes from isAllowedInBatch.
								getCurrentInstrument();
								addToBatchBtn.setEnabled(isAllowedInBatch);
							}
						}else{
							getSubmitBtn().setEnabled(false);
							// Once the last row is gone, the full currency list is restored while
							// the selected transfer currency is kept.
							if(currenciesRestricted){
								//Revert to the original list of transfer currencies
								String selectedItem = getTransferFromPnl().getSelectedTransferCurrency();
								changeDebitAccountRepopulateTransferCurrencies();
								getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
								currenciesRestricted = false;
							}
						}
						if(!getMultipleAcctSelected()){
							enableCreditColumn();
							enableCurrencyDetailsForCreditAccount();
						}
						recalculateCreditAmountColumn();
					}
					enableValidComponents();
					// enable the Select Accounts button when there is more than one debit row
					if(getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount()>1){
						getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
					}
				} catch (CurrencyRateNotDefinedException crnde) {
					// nothing further to do
				}
			}

		};

		totalRowListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableModelEvent) {

				if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
					calculateDebitAmount();
				}

				if(addToBatchBtn != null){
					getCurrentInstrument();
					addToBatchBtn.setEnabled(isAllowedInBatch);
				}
			}

		};
		// Tracks edits of the transfer amount column
		transferAmountItemListener =  new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent event) {

				int column = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingColumn();
				int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingRow();

				// When an SBCurrencyEditor3 arrives as the new value, editing is starting, so its
				// value is the amount before the edit. When it arrives as the old value at 909, it
				// holds the amount after the edit.
				if (event.getNewValue() != null && event.getNewValue() instanceof SBCurrencyEditor3) {

					previousTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getNewValue()).getCellEditorValue();
				}
				// Column 0 and -1, meaning no cell is being edited, are excluded. The column name
				// is matched case-insensitively.
				if(column > 0 && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getColumnName(column).equalsIgnoreCase("Transfer amount")){
					if(isGridPopulated()){
						InstrumentTO instr = getCurrentInstrument();
						if(instr != null && originalInstruction != null){
							TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);

							if(transactionCRUDTO.getRateSource() != null){
								String source = transactionCRUDTO.getRateSource().toString().trim();
								String rateRequestType = PaymentConstants.getRateRequestType(source);
								if (rateRequestType.equalsIgnoreCase("Auto rate")) {

									List<TransactionCRUDTO> creditTransactionCRUDTO = originalInstruction.getCreditTransactions();

									for (int i = 0; i < getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount(); i++) {
										// The size check is inside the loop, so if the table has
										// more rows than the original credit transactions nothing
										// is restored at all. With 3 rows and 2 originals it
										// breaks on the first pass.
										if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > creditTransactionCRUDTO.size()) {
											break;
										}

										resetMessage();

										TransactionCRUDTO transactionCRUDTO1 = creditTransactionCRUDTO.get(i);
										String previousValue = CurrencyDetails.getInstance().getformattedAmount(transactionCRUDTO1.getAmount().toString());
										String newValue = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(i, "TransferAmount").toString();

										if (!previousValue.equalsIgnoreCase(newValue)) {
											showInformationMessage("PAY_ERRnotUpdateDebitAmount");
										}
										// Every row is written back to its original amount,
										// whether or not it differed.
										getTransferToPnl().getTblTransfers().getSBAbstractTable3().setValueAt(previousValue, i, "TransferAmount");
									}
								}
							}
						}
						if(addToBatchBtn != null){
							getCurrentInstrument();
							addToBatchBtn.setEnabled(isAllowedInBatch);
						}
					}
					if(isTransactionFxApplicableOnBoth()){
						if(event.getOldValue() != null){
							// The cast expects the old value to be an SBCurrencyEditor3 whenever
							// it is not null.
							currentTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getOldValue()).getCellEditorValue();
						}

						// The confirmation appears only if the amount changed and FX is already in
						// play, either as captured responses or as a selected rate request type.
						if(fxWarningMessageEvaluator.isTransferAmtChanged(previousTransferAmount, currentTransferAmount) && //
								(!(fxResponseHolder.isEmpty()) || fxWarningMessageEvaluator.isRateRequestTypeSelected(getCurrencyDetailsPnl()))){
							int returnValue = fxWarningMessageEvaluator.getConfirmFXMsgOnAmtChange(getCurrentInstrument().getGmContactdetails());
							if(returnValue == JOptionPane.OK_OPTION && (fxWarningMessageEvaluator.isPrebookedDealSelectedAsRRT(getCurrencyDetailsPnl()))){
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());
							} else if(returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION){
								// Despite its name, viewIndex holds the model column index, which
								// is what setAbsoluteValueAt is given.
								int viewIndex = getTransferToPnl().getTblTransfers().getSBAbstractTable3().convertColumnIndexToModel(column);
								getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(previousTransferAmount, row, viewIndex);
							}
						}
					}
				}

			}
		};

		valueDateListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getPropertyName().equalsIgnoreCase("value") && evt.getSource().equals(getValueDateTxt().getTxtDate())){
					// Events with a null old or new value are ignored, so the first assignment and
					// clearing of the date do nothing.
					if(evt.getNewValue() != null && evt.getOldValue() !=null){
						currentDate = parseDate(evt.getNewValue().toString());
						previousDate = parseDate(evt.getOldValue().toString());
						isPastDate = getFutureDateValidatorHelper().showWarningMessageForPastDate(currentDate);

						getFutureDateValidatorHelper().disableValueDate(getValueDateTxt(),getCurrentInstrument());

						if (getCurrentInstrument() != null && "Yes".equalsIgnoreCase(getCurrentInstrument().getValueDateDaysCheck())) {
							try {
								enableValueDateValidation(null);
							} catch (ParseException e) {
								log.logp(Level.SEVERE, className, "ValueDateListener", CommonLogUtil.stack2string(e));
							}
						}

						if(isSpotValueDateValidationDone && isSpotWrnMsgNeeded){
							// reset the warning message on changing of value date & clear the color
							resetMessage();
							getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
							isSpotWrnMsgNeeded = false;
						}

						// The FX-aware handling below runs only for a date that is not past, with
						// no future-date validation pending, and instrument transaction FX "Both".
						if(!isPastDate && !isFutureDateValidation && getCurrentInstrument() != null && //
								"Both".equalsIgnoreCase(getCurrentInstrument().getTransactionFx())){
							List<Data> dataList = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
							if(!(fxResponseHolder.isEmpty()) || getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null &&
									!"".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())){
								// lastSelectedDate stops a second prompt. After a cancel it holds
								// the previous date, and setting that date fires this listener
								// again with a new value equal to lastSelectedDate, so the dialog
								// is not shown twice.
								if((lastSelectedDate == null || currentDate.compareTo(lastSelectedDate) != 0) &&
										currentDate.compareTo(previousDate) != 0) {
									// confirm the change of value date with the user
									String[] options = PaymentConstants.getProceedCancelOptions();

									int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
											"PAY_WRNchngVD", //
											"INIwarning", //
											JOptionPane.YES_NO_OPTION, //
											JOptionPane.WARNING_MESSAGE, //
											options);
									if ((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)) {
										lastSelectedDate = previousDate;
										getValueDateTxt().setSelectedDate(previousDate);
									} else {
										if("Pre booked deal".equalsIgnoreCase(
												((String)getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem())))
										{
											getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(preparePBDRequestTO(pBDRequestTO));
											getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).
												setValueDate(FxHelper.getDateformat().format(currentDate));
											getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateValueDateAgainstDeals();
										}
										checkTransactionwithinCutOff(dataList,false);
										lastSelectedDate = null;
									}
								}
							}else{
								// With no FX captured, the cut-off check runs once per distinct
								// date. The corrected value date it returns is kept so a later
								// event carrying that same date skips the check.
								if(!isOnSelectionOfBeneficiary && (lastSelectedDate == null ||
										!getFutureDateValidatorHelper().isDateOnlyEqual(currentDate, lastSelectedDate))){
									CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = checkTransactionwithinCutOff(dataList,false);
									lastSelectedDate = cuttOffLimitRequestResponseTO!=null?cuttOffLimitRequestResponseTO.getCorrectedValueDate():null;
								}else{
									lastSelectedDate=null;
								}
							}
						}
					}
					// Cleared after every "value" event from the date field, including ones
					// skipped at 933.
					isOnSelectionOfBeneficiary = false;
				}
			}
		};

		transferTableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableModelEvent) {
				// Same rule as the top of payTableListener: FX types are repopulated unless the
				// original was Request for quote or Auto rate.
				if(getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()){
					if(originalInstruction != null){
						TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
						if(transactionCRUDTO.getRateSource() != null){
							String source = transactionCRUDTO.getRateSource().toString().trim();
							String rateRequestType = PaymentConstants.getRateRequestType(source);
							if (!rateRequestType.equalsIgnoreCase("Request for quote") && !rateRequestType.equalsIgnoreCase("Auto rate")) {
								fxTypesPopulate();
							}
						}
					}else{
						fxTypesPopulate();
					}
				}
			}
		};

		multipleAccountActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				List<Long> selectedDebitAccIds = getManyToOneDebitAcctIDs();
				// The account selected before the switch is added to the many-to-one list, which
				// must be mutable.
				selectedDebitAccIds.add(getTransferFromPnl().getSelectedAccountId());
				setManyToOneDebitAcctIDs(selectedDebitAccIds);
				getTransferFromPnl().initializeForMultiAccount();
				//save data provided for one-to-one to preserve data of that form
				List<Data> s = null;
				List<Data> tableData = null;
				try{
					s = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
					// The rows are copied into a new list because the table is cleared below. The
					// copy keeps the rows even if clearing empties the model's own list. Any
					// NullPointerException on the way leaves tableData null.
					tableData = new ArrayList<Data>(s);
				}catch(NullPointerException npe){
					tableData=null;
				}

				//clear the table and reinitialize it to many-to-one mode
				getTransferToPnl().clearTable();
				getTransferToPnl().removeAll();
				getTransferToPnl().reInitializeToPanle("Many-To-One");
				// The transfer-to panel was emptied and rebuilt for many-to-one mode, so listeners
				// are attached again to its new components.
				addAllListeners();

				//populate table from existing data
				getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(tableData);
				if(tableData!=null){
					int rowcount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
					// Submit is enabled only when exactly one row was carried over.
					if(rowcount == 1){
						getSubmitBtn().setEnabled(true);
					}else{
						getSubmitBtn().setEnabled(false);
					}
				}
				setMultipleAcctSelected(true);
				getTransferToPnl().setMultipleAcctSelected(true);
			}

		};

		removeBeneficiaryActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
				int[] selectedRows = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRows();
				int removeValue = JOptionPane.NO_OPTION;
				String[] options = null;
				// Default message, replaced when the instruction carries FX.
				SBMessage warningMessage = new SBMessage(2, "gWRNcancel");
				if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
					// fxResponseHolder is replaced by the validated map before the warning is
					// worked out from it.
					fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
					warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder,
							getCurrentInstrument().getGmContactdetails(), "REMOVE");
					options = new String[]{ //
						"INIproceed", //
						"INIcancel" }; //
					removeValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
						warningMessage, //
						"INIwarning", //
						JOptionPane.YES_NO_OPTION, //
						JOptionPane.WARNING_MESSAGE, //
						options);
				} else {
					if (selectedRows.length == 1) {
						options = new String[]{ //
							"INIremoveTransaction", //
							"INIcancel" } ; //
						removeValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
							"WRNremoveTransaction", //
							"INIwarning", //
							JOptionPane.YES_NO_OPTION, //
							JOptionPane.WARNING_MESSAGE, //
							options);
					} else {
						options = new String[]{ //
							"INIremoveTransactions", //
							"INIcancel" }; //
						removeValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
							"WRNremoveTransactions", //
							"INIwarning", //
							JOptionPane.YES_NO_OPTION, //
							JOptionPane.WARNING_MESSAGE, //
							options);
					}
				}
				// remove the particular transfer account between the rows selected

				if (removeValue == JOptionPane.OK_OPTION) {

					int[] modelRows = new int[selectedRows.length];
					for (int i=0; i<selectedRows.length; i++) {
						modelRows[i] = getTransferToPnl().getTblTransfers().getSBAbstractTable3().convertRowIndexToModel(selectedRows[i]);
					}
					// Rows are removed from the highest model index down so earlier removals do
					// not shift later ones. For selected rows 2 and 5, removing 2 first would move
					// row 5 to index 4.
					Arrays.sort(modelRows);
					for (int i = modelRows.length - 1; i > -1; i--) {
						int row = modelRows[i];
						// The unique id is read before the row is removed so its FX response and
						// BOP details can be dropped with it.
						String uniqueRowIdenfier =(String) table.getDataForRow(row).getValueMap().get("UniqueColumnID");
						if(fxResponseHolder != null && !fxResponseHolder.isEmpty() && fxResponseHolder.containsKey(uniqueRowIdenfier)){
							fxResponseHolder.remove(uniqueRowIdenfier);
						}
						if(updatedBopSynthesisDetailsTO != null && updatedBopSynthesisDetailsTO.get(uniqueRowIdenfier) != null){
							updatedBopSynthesisDetailsTO.remove(uniqueRowIdenfier);
						}
						getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().removeRow(modelRows[i]);
					}
					// Compared after the rows are gone; removing every row gives 0 == 0.
					boolean allRowsSelected = table.getSelectedRowCount() == table.getTableModel().getRowCount() ;
					if(allRowsSelected){
						isSpotWrnMsgNeeded = false;
						getDetailsPnl().getValueDateTxt().setEnabled(true);
					}
					if (modelRows.length > 0) {
						getTransferToPnl().setTotalDebitAmount("");
						getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
						//If the BOP synthesis column is visible and all rows are deleted, hide it.
						SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
						if (tbl.isColumnVisible("BopSynthesis") && tbl.getRowCount() == 0) {
							tbl.hideColumn("BopSynthesis");
						}

						//Hide the Currency Details column when rows are deleted.
						if(tbl.isColumnVisible("CurrencyDetails")) {
							tbl.hideColumn("CurrencyDetails");
						}
						
						// Hiding the rate request type column also drops the instruction's
						// exchange rate information.
						if(tbl.isColumnVisible("RateRequestType")){
							tbl.hideColumn("RateRequestType");
							setExchangeRateInformation(null);
						}
						if(tbl.isColumnVisible("CurrencyDetails")){
							tbl.hideColumn("CurrencyDetails");
							exchangeRateCheckBoxFromPBD =false;
							setExchangeRateInformation(null);
						}

					}
					// Compliance results are filtered against the rows that remain.
					if(!(getComplianceResponseToHolderMap().isEmpty())){
						getSaOnUsComplianceCheckHelper().filterComplianceOnBenRemoved(getComplianceResponseToHolderMap(), getTransferToPnl().getTblTransfers().getSBAbstractTable3());
					}
				}
			}
		};

		quotationComboBoxListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				int currentSelectedIdx = getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().getSelectedIndex();
				if ((itemEvent.getStateChange() == ItemEvent.SELECTED)) {
					// Recalculates only when the quotation index really changed, so repeated
					// SELECTED events for the same entry are ignored.
					if(getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getPreviousQuotationIndex() != currentSelectedIdx){
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setPreviousQuotationIndex();
						calculateDebitAmount();
					}
				}

			}
		};

		currencyDetailsListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {

				if (e.getStateChange() == ItemEvent.SELECTED) {

					String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
					getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

					if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
						// The listener is detached while the quotation combo is repopulated, so
						// adding items does not trigger calculateDebitAmount once per item. It is
						// attached again right after.
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationComboBoxListener);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(//
								getTransferFromPnl().getSelectedTransferCurrency(), //
								getTransferFromPnl().getSelectedAccountCurrency());

						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationComboBoxListener);

						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);


					} else if ("Indicative rate".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(//
								getTransferFromPnl().getSelectedTransferCurrency(), //
								getTransferFromPnl().getSelectedAccountCurrency(), //
								getTransferFromPnl().getSelectedAccountBankCode());

						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

					} else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

					} else if ("Auto rate".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);

					} else if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);

					}
					if (originalInstruction != null) {
						TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
						// A rate source of "---" is treated like a missing one.
						if (transactionCRUDTO.getRateSource() != null && !("---".equals(transactionCRUDTO.getRateSource()))) {
							String source = transactionCRUDTO.getRateSource().toString().trim();
							String rateRequestType = PaymentConstants.getRateRequestType(source);
							if (!(rateRequestType.equalsIgnoreCase(selectedRateRequestType))) {
								if ("Request for quote".equalsIgnoreCase(rateRequestType)
										|| "Auto rate".equalsIgnoreCase(rateRequestType)) {
									resetMessage();
									showInformationMessage("PAY_ERRnotUpdateRate");
									getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
									requestDealBookingFlag = true;
								} else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)
										|| "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
									requestDealBookingFlag = false;
								}
							}
						} else {
							if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)
									|| "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
								requestDealBookingFlag = false;
							}
						}
					}
				} else if(getTabbedPane().isEnabledAt(1)) {
					getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
					getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
				}
				// The debit amount is recalculated only once an account currency is known.
				if(getTransferFromPnl().getSelectedAccountCurrency() != null){
					calculateDebitAmount();
				}

			}
		};

		rateRequestListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if ((e.getStateChange() == ItemEvent.SELECTED)) {
					String selectedRateRequestType = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().
							getRateRequestType().getSelectedItem().toString();
					boolean changeRateRequest = false;
					String gmContactDetails = getCurrentInstrument()!=null?getCurrentInstrument().getGmContactdetails():null;

					if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {
						// previousRateRequestType starts null, which is neither the selected type
						// nor "". So the very first selection also goes through
						// warningRateRequestTypeChange, and only its result can let the change
						// through at 1294.
						if (!(("Exchange rate Information").equalsIgnoreCase(previousRateRequestType))
								&& !(("").equalsIgnoreCase(previousRateRequestType))) {
							changeRateRequest = fxWarningMessageEvaluator.warningRateRequestTypeChange(previousRateRequestType,gmContactDetails,originalInstruction);
						}
						if (changeRateRequest || ("").equalsIgnoreCase(previousRateRequestType) ) {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);
							previousRateRequestType = selectedRateRequestType;
							calculateDebitAmount();
							fxProcessorTO = getFxProcessorCreator();
							fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
							//mark as global
							fxProcessorTO.setInstructionLevelPayment(true);
							// Every instruction-level type uses the same key, so only one
							// instruction-level entry exists and each new choice replaces the
							// last.
							fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
						} else {
							// Declining puts the previous type back into the combo. That fires
							// SELECTED again with a type equal to previousRateRequestType, which
							// skips the prompt and reruns that type's branch.
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().
							setSelectedItem(previousRateRequestType);
						}							
					} else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)) {
						if (!(("Request for quote").equalsIgnoreCase(previousRateRequestType))
								&& !(("").equalsIgnoreCase(previousRateRequestType))) {
							changeRateRequest = fxWarningMessageEvaluator.warningRateRequestTypeChange(previousRateRequestType,gmContactDetails,originalInstruction);
						}
						if (changeRateRequest || ("").equalsIgnoreCase(previousRateRequestType) ) {
							isRateRequestTypeReset = true;
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(true);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(false);
							previousRateRequestType = selectedRateRequestType;
							calculateDebitAmount();
							fxProcessorTO = getFxProcessorCreator();
							fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
							//mark as global
							fxProcessorTO.setInstructionLevelPayment(true);
							fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().
							setSelectedItem(previousRateRequestType);
						}
					} else if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
						if (!("Pre booked deal".equalsIgnoreCase(previousRateRequestType))
								&& !(("").equalsIgnoreCase(previousRateRequestType))) {
							changeRateRequest = fxWarningMessageEvaluator.warningRateRequestTypeChange(previousRateRequestType,gmContactDetails,originalInstruction);
						}
						if (changeRateRequest || ("").equalsIgnoreCase(previousRateRequestType) ) {
							pBDRequestTO = null;
							FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
							// The instruction-level entry and previousRateRequestType change only
							// on a valid deal response. On any other response the combo keeps the
							// new selection with nothing recorded.
							FXResponseTO pBDResponseTO = fxCall(preparedPBDRequestTO);
							if (pBDResponseTO != null && pBDResponseTO.isValidResponse()) {
								//Getting the final response from PBD which will be used while validating Value date
								finalPrebookDealValidResponseTO = pBDResponseTO;
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTransferCurrency(getTransferCurrency());
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).getHelpLabel().setText(Internationalizer.getInstance().retrieveValue("INIdefaultMessagePreBooked",
										new String[] { fxWarningMessageEvaluator.getGMConactNumber(getCurrentInstrument().getGmContactdetails())}));
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(false);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
								previousRateRequestType = selectedRateRequestType;
								calculateDebitAmount();
								fxProcessorTO = getFxProcessorCreator();
								fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
								//mark as global
								fxProcessorTO.setInstructionLevelPayment(true);
								fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
							}
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().
							setSelectedItem(previousRateRequestType);
						}
					} else {
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
						// Any other selection, including an empty one, resets the previous type to
						// "". The next choice therefore needs no warning.
						previousRateRequestType = "";
					}
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestTypeField().setVisible(true);
				}
			}
		};
		exchangeRateCheckBxItemListener = new ItemListener(){

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Both states enable the request amount box; only the exchange rate panel's
				// visibility differs.
				if ((e.getStateChange() == ItemEvent.SELECTED)) {
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(true);
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
					calculateDebitAmount();
				} else if ((e.getStateChange() == ItemEvent.DESELECTED)) {
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(false);				
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
					calculateDebitAmount();
				}
			}
		};
	}
	
}
