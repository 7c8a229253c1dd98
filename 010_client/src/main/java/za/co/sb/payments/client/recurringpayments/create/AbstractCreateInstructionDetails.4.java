package za.co.sb.payments.client.recurringpayments.create;

import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.SwingUtilities;
import org.mapstruct.factory.Mappers;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.NavigationActionController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

	private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers.getMapper(BeneficiaryServiceMapper.class);
	protected InstrumentResolverThirdParty instrumentResolver = null;
	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
	protected String creditReferenceCode = null;
	protected String dConsolidatedReference = null;
	protected String dItemisedReference = null;
	protected boolean dConsolidatedRefDef = false;
	protected boolean dItemizedRefDef = false;
	protected boolean cConsolidatedRefDef;
	private List<InstrumentTO> instrumentListTO = null;
	protected boolean creditRefNotEditable;
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	protected PaymentAccountQueryTO queryTO = null;
	/**
	 * This is a boxed Boolean and is unboxed in checkPayAlertsEnabled, so a null value there would
	 * throw.
	 */
	protected Boolean payAlertsEnabledCPT = false;
	/**
	 * The logger and the className in log records use AbstractPaymentView's name, not this class's
	 * name.
	 */
	protected final String className = AbstractPaymentView.class.getName();
	protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	protected boolean repopulateServiceLevelFlag = false;
	protected String action;
	protected ItemListener serviceLevelItemListener = null;
	protected ItemListener serviceLevelEditItemListener = null;
	protected BeneficiaryCRUDTO adHocBeneficiary = null;
	private za.co.sb.payments.instructionservice.to.AlertDetailsListTO payAlertDetailsListView = null;
	private String selectedCOE = null;

	public void populateDebitAccountTable() {
		getPayFromPnl().populateAccountTable(getInstrumentResolver().getOrderingAccountsList());
		// For domestic or cross-border payments, reloading the debit accounts also clears every
		// beneficiary row.
		if (checkDomesticOrCrossBorderPayments()) {
			getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeAllRows();
		}
		// The repaint is queued on the Swing event thread, so it runs after the current event has
		// finished changing the table.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getPayToPnl().getTblBeneficiary().getSBTable3().repaint();
			}
		});
	}

	public void getPaymentTypeDetails() {
		if (paymentTypeDetailTO != null) {
			List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
			// Debit references are split by posting option into itemised and consolidated. Any
			// other reference type or posting option is ignored.
			for (StatementReferenceTypeTO stRef : stRefList) {
				if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
					if (stRef.getPostingOptions().equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)) {
						dItemizedRefDef = true;
						dItemisedReference = stRef.getStatementReference();
					} else if (stRef.getPostingOptions().equalsIgnoreCase(StatementReferenceUtil.CONSOLIDATED)) {
						dConsolidatedRefDef = true;
						dConsolidatedReference = stRef.getStatementReference();
					}
				} else if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)) {
					cConsolidatedRefDef = true;
					// Only "F", in any case, makes the credit reference read-only. A read-only
					// flag with no reference text is reset below, so the reference stays editable.
					creditRefNotEditable = (stRef.getStatmentReferenceEditable().equalsIgnoreCase("F")) ? true : false;
					creditReferenceCode = stRef.getStatementReference();

					if (creditRefNotEditable) {
						if (creditReferenceCode != null) {
							getPayToPnl().getTxtUpdateReference().setEnabled(false);
							getPayToPnl().setEnabledLinkApply(false);
						} else {
							creditRefNotEditable = false;
						}
					} else {
						getPayToPnl().getTxtUpdateReference().setEnabled(true);
						getPayToPnl().setEnabledLinkApply(true);
					}
					// The controller reads the creditRefNotEditable field each time it is asked,
					// not a copy taken now. Later changes to that field change which cells are
					// locked.
					getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
						@Override
						public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
								SBAbstractTable3 source) {
							if ("CounterPartyReference".equals(colDataKey) && creditRefNotEditable) {
								return false;
							} else if ("Amount".equals(colDataKey)) {
								return true;
							} else {
								return true;
							}
						}

						@Override
						public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
								SBAbstractTable3 source) {
							if ("CounterPartyReference".equals(colDataKey) && creditRefNotEditable) {
								return false;
							} else {
								return true;
							}
						}

					});
				}
			}
			// With no credit reference entry in the payment type, every cell in the beneficiary
			// table is editable and enabled.
			if (!cConsolidatedRefDef) {
				getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
					@Override
					public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
						if ("CounterPartyReference".equals(colDataKey)) {
							return true;
						} else if ("Amount".equals(colDataKey)) {
							return true;
						} else {
							return true;
						}
					}

					@Override
					public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
						return true;
					}

				});
			}
		}
	}

	/**
	 * This method will fetch the instruments from instrument resolver service.
	 */
	public List<za.co.sb.payments.instructionservice.to.InstrumentTO> getInstrumentListTO() {
		// The instrument list is fetched again on each call, using the current account, currency,
		// service level and beneficiary country.
		setInstrumentTOList();
		return RecurringPaymentsUtils.mapInstrumentTOList(instrumentListTO);
	}

	public void setInstrumentTOList() {
		// instrumentResolver must already be set, normally by performInstrumentResolverQuery, or
		// this call fails.
		instrumentListTO = instrumentResolver.getListOfThirdPartyTransferInstruments(getPayFromPnl().getSelectedAccountId(),
				getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
	}

	/**
	 * This method is used to map the beneficiary object to BeneficiaryCrudTO
	 */
	public void setCreatedBeneficiary(za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO beneficiaryCrudTo) {
		adHocBeneficiary = BENEFICIARY_SERVICE_MAPPER.mapServiceBeneficiaryCRUDToRecurring(beneficiaryCrudTo);
	}

	public void addAdhocBeneficiaryToTable() {
		// Both service-level listeners are detached while the row, transaction types and
		// components are rebuilt, so those changes do not fire the service-level handlers. They
		// are reattached at the end of the non-null branch.
		getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
		getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelEditItemListener);
		repopulateServiceLevelFlag = false;
		String benRef = null;
		if (adHocBeneficiary != null) {
			ArrayList<Data> dataList = new ArrayList<Data>();
			// Any exception here, including a null bank branch address or a null transaction
			// limit, is logged and leaves dataList empty. The insert, the transaction-type refresh
			// and the listener reattachment below still run.
			try {
				Data oneRow = new DataImpl();
				oneRow.addValue("CounterPartyName", adHocBeneficiary.getCounterPartyName());
				if (adHocBeneficiary.getIban() != null) {
					oneRow.addValue("Iban", adHocBeneficiary.getIban());
				}
				if (adHocBeneficiary.getAccountNumber() != null) {
					oneRow.addValue("AccountNumber", adHocBeneficiary.getAccountNumber());
				}
				oneRow.addValue("ReferenceIDX", adHocBeneficiary.getReferenceIDX());
				String bicSwiftCode = adHocBeneficiary.getInternationalBankBicCode();
				// A null or blank international BIC falls back to the intermediary bank BIC.
				if (bicSwiftCode == null || bicSwiftCode.trim().equals("")) {
					bicSwiftCode = adHocBeneficiary.getIntermediaryBankBicCode();
				}
				oneRow.addValue("BicSwiftCode", bicSwiftCode);
				oneRow.addValue("BranchSortCode", adHocBeneficiary.getBranchSortCode());
				oneRow.addValue("BankCountryCode", adHocBeneficiary.getBankBranchAddress().getCountryCode());
				oneRow.addValue("TransferAmount", null);
				if (adHocBeneficiary.getCounterPartyReference() != null && !adHocBeneficiary.getCounterPartyReference().trim().equals("")) {
					oneRow.addValue("CounterPartyReference", adHocBeneficiary.getCounterPartyReference());
				} else {
					oneRow.addValue("CounterPartyReference", null);
				}
				oneRow.addValue("TransactionLimit", adHocBeneficiary.getTransactionLimit().toString());
				oneRow.addValue("TransactionLimitCurrency", adHocBeneficiary.getTransactionLimitCurrency());
				oneRow.addValue("TransactionAction", "create");
				oneRow.addValue("CounterPartyType", "Ad-hoc");
				oneRow.addChild("BeneficiaryCrudTo", TransferObjectUtil.returnAsData(adHocBeneficiary));
				oneRow.addValue("Bop", "");
				oneRow.addValue("EntryClass", selectedCOE);
				oneRow.addValue("PaymentReason", "");
				oneRow.addValue("CdiNumber", adHocBeneficiary.getCdiNumber());
				// buildCreditReference sees the row with the beneficiary's own reference, or null
				// when that is blank, and its result then replaces that value.
				benRef = buildCreditReference(oneRow);
				oneRow.addValue("CounterPartyReference", benRef);

				if (adHocBeneficiary.getAlertDetailsListTO() != null) {
					// The edit label and the alert child are added only when the beneficiary has
					// at least one alert and pay alerts are enabled for the payment type.
					// Otherwise PayAlert is an empty string.
					if (adHocBeneficiary.getAlertDetailsListTO().getAlertDetailsList().size() > 0 && checkPayAlertsEnabled()) {
						oneRow.addValue("PayAlert", Internationalizer.getInstance().retrieveValue("INIedit"));
						AlertDetailsListTO payAlertDetails = adHocBeneficiary.getAlertDetailsListTO();
						Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetails);
						oneRow.addChild("AlertDetailsListTO", payAlertsData);
						// This keeps a mapped copy of the alert details, so the view reads the
						// alerts of the most recently added ad-hoc beneficiary.
						setPayAlertDetailsListView(RecurringPaymentsUtils.map(payAlertDetails));
					} else {
						oneRow.addValue("PayAlert", "");
					}
				} else {
					oneRow.addValue("PayAlert", "");
				}
				dataList.add(oneRow);
			} catch (Exception e) {
				log.logp(Level.SEVERE, className, "setBeneficiaryCrudTo -Cannot add BeneficiaryCrudTo", CommonLogUtil.stack2string(e));
			}
			// This is computed before insertData, so it is true only when the table had no rows
			// before this beneficiary was added.
			repopulateServiceLevelFlag = ((getPayToPnl().getNoOfTransactionsOnTbl().intValue() == 0) ? true : false);
			getPayToPnl().getTblBeneficiary().getSBAbstractTable3().insertData(dataList);
			List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(),
					getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
			populateTransactionTypeDropDown(instrumentTransactionTypeList);
			enableBopColumn();
			enableValidComponents();
			getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
			getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelEditItemListener);
		}
	}

	/**
	 * @return the payAlertDetailsListView
	 */
	public za.co.sb.payments.instructionservice.to.AlertDetailsListTO getPayAlertDetailsListView() {
		return payAlertDetailsListView;
	}

	/**
	 * @param payAlertDetailsListTO
	 *                                    the payAlertDetailsListView to set
	 */
	public void setPayAlertDetailsListView(za.co.sb.payments.instructionservice.to.AlertDetailsListTO payAlertDetailsListTO) {
		this.payAlertDetailsListView = payAlertDetailsListTO;
	}

	/**
	 * This method will be used to check whether pay alerts are enabled for
	 * customer payment types entity key.
	 */
	public boolean checkPayAlertsEnabled() {
		return payAlertsEnabledCPT;
	}

	public void performInstrumentResolverQuery() {
		// This uses queryTO as built by setupInstrumentResolverQuery, so that method must run
		// first.
		setupPaymentScreenTO = (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController().getTO("RecurringPaymentAccountList", queryTO);
		setInstrumentResolver(InstrumentFactory.getInstrumentResolverThirdParty(RecurringPaymentsUtils.map(setupPaymentScreenTO)));
	}

	public void setupInstrumentResolverQuery(Long paymentTypeEntityKey) {
		// Each call replaces the previous query and sets the credit-accounts indicator to false.
		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
		queryTO.setBankingServiceName("RecurringPayment");
	}

	public void setupNavigationActionControllerOnTable() {
		getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setNavigationActionController(new NavigationActionController() {
			// The "Bop" and "paymentReason" actions both ask the resolver which popup applies and
			// fire the matching flow action. The paymentReason variants carry a "ForPaymentReason"
			// suffix. Any other answer fires nothing.
			public void actionTriggeredOnTable(Action action, Collection<Data> selectedRows, SBAbstractTable3 sourceTable) {
				if (action.getName().equals("Bop")) {
					String display = displayBopListPopUpAndOrReason();
					if (display.equalsIgnoreCase("BopListAndReason")) {
						FlowFactory.getInstance().getFlowController().fireAction("BopListAndReason");
					}
					if (display.equalsIgnoreCase("BopList")) {
						FlowFactory.getInstance().getFlowController().fireAction("BopList");
					}
					if (display.equalsIgnoreCase("PaymentReason")) {
						FlowFactory.getInstance().getFlowController().fireAction("BopReason");
					}
				}
				if (action.getName().equals("paymentReason")) {
					String display = displayBopListPopUpAndOrReason();
					if (display.equalsIgnoreCase("BopListAndReason")) {
						FlowFactory.getInstance().getFlowController().fireAction("BopListAndReasonForPaymentReason");
					}
					if (display.equalsIgnoreCase("BopList")) {
						FlowFactory.getInstance().getFlowController().fireAction("BopListForPaymentReason");
					}
					if (display.equalsIgnoreCase("PaymentReason")) {
						FlowFactory.getInstance().getFlowController().fireAction("BopReasonForPaymentReason");
					}
				}
			}
		});
	}

	protected String displayBopListPopUpAndOrReason() {
		Long accountId = getPayFromPnl().getSelectedAccountId();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
		String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
		// The instrument transaction type comes from the row currently selected in the beneficiary
		// table, so the popup choice can differ from row to row.
		Long instrumentTransactionTypeKey = getPayToPnl().getSelectedInstrumentTransactionTypeKey(getPayToPnl().getSelectedRow());
		return getInstrumentResolver().displayBOPCountryCodesAndOrReasonPopup(accountId, transferCurrency, serviceLvl, countryCode, instrumentTransactionTypeKey);
	}

	public InstrumentResolverThirdParty getInstrumentResolver() {
		return instrumentResolver;
	}

	public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver) {
		this.instrumentResolver = instrumentResolver;
	}

	/**
	 * Show information message.
	 *
	 * @param iniMessage
	 *                       the ini message
	 */
	public void showInformationMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(0, iniMessage);
		setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
	}

	public void revertTransferCurrency() {
		if (getPayFromPnl().getPreviouslySelectedTransferCurrency() != null) {
			getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(getPayFromPnl().getPreviouslySelectedTransferCurrency());
			getPayFromPnl().setPreviousSelectedTransferCurrency();
		} else {
			// With no previous currency recorded, the selection is cleared instead of restored.
			getPayFromPnl().getTransferCurrencyCmBx().setSelectedIndex(-1);
			getPayFromPnl().setPreviousSelectedTransferCurrency();
		}
	}

	/**
	 * This returns the same resolver as getInstrumentResolver.
	 */
	public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
		return instrumentResolver;
	}

	private void checkIndicativeAndFEC() {
		checkIndicativeAndFEC(true);
	}
}
