package za.co.sb.payments.client.instructions.view.tpp;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper;

/**
 * Captures one third-party payment instruction of the chosen payment profile: the account to pay
 * from, value date and service level, and the beneficiaries with their amounts. Submit hands the
 * instruction (getInstructionCRUDTO) to the batch screen it was opened from.
 */
public class CreatePaymentView extends AbstractPaymentView {

	private static final long serialVersionUID = 1L;

	protected static final String SUBMIT = "Submit";
	protected static final String SELECT_BENEFICIARY = "SelectBeneficiary";

	private ArrayList<Data> selectedBeneficiaryDetail = null;
	private BeneficiaryCRUDTO createdBeneficiary = null;
	private za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO paymentTypeDetailTO = null;
	private static final CustomerPaymentTypeServiceMapper PAYMENT_TYPE_MAPPER = Mappers.getMapper(CustomerPaymentTypeServiceMapper.class);

	public void initializeAndLayoutComponents() {
		if (getComponentCount() == 0) {
			initialize();
		}
		getDetailsPnl().initializeComponentsForCreate();
	}

	public Object fetchInitializationData() {
		performInstrumentResolverQuery();
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		populatePayFrom();
		setDefaultAccountNumber();
	}

	/** Submit needs every required field and an instrument for the choices made. */
	public boolean validateScreen(String action) {
		resetMessage();
		if (!SUBMIT.equals(action)) {
			return true;
		}
		ArrayList<SBMessage> errorMessages = validatePanels();
		if (errorMessages.isEmpty()) {
			try {
				prepareCRUDTO();
			} catch (NoInstrumentFoundException | MultipleInstrumentFoundException | InstrumentNotAvailableException e) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
			} catch (Exception e) {
				log.logp(Level.SEVERE, className, "validateScreen", CommonLogUtil.stack2string(e));
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRloadingFailure"));
			}
		}
		if (!errorMessages.isEmpty()) {
			instructionCRUDTO = null;
			setMessages(errorMessages);
			return false;
		}
		return true;
	}

	public void notifyAction(String actionKey) {
		// the instruction is built by validateScreen; the ad hoc beneficiary capture takes the payment type's ad hoc limit
		if ("CreateAdhocBeneficiary".equals(actionKey) && paymentTypeDetailTO == null) {
			PaymentTypeTO query = new PaymentTypeTO();
			query.setPaymentTypeKey(paymentProfileEntityKey);
			paymentTypeDetailTO = PAYMENT_TYPE_MAPPER.map((PaymentTypeCRUDTO) FlowFactory.getInstance().getFlowController()
					.getTO("CVAPaymentTypeDetail", query));
		}
	}

	public za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return paymentTypeDetailTO;
	}

	/** Ad hoc beneficiaries get pay alerts when the payment type allows them. */
	public boolean getPayAlertsEnabledAdhocBeneficiary() {
		return paymentTypeDetailTO != null && paymentTypeDetailTO.isPayAlertsEnabled();
	}

	/** The transfer currency of the payment handed on. */
	public String getTransferCurrencyParam() {
		return instructionCRUDTO == null ? null : instructionCRUDTO.getCurrency();
	}

	// the choices made so far, handed to the beneficiary selection to offer only beneficiaries they can pay

	public Long getDebitAccountId() {
		return getPayFromPnl().getSelectedAccountId();
	}

	public String getTransferCurrency() {
		return getPayFromPnl().getSelectedTransferCurrency();
	}

	public String getServiceLevel() {
		return getDetailsPnl().getSelectedServiceLevel();
	}

	// the ad hoc beneficiary capture checks its bank against the instruments of the choices made

	public List<InstrumentTO> getInstrumentListTO() {
		return RecurringPaymentsUtils.mapInstrumentTOList(
				instrumentResolver.getListOfThirdPartyTransferInstruments(getDebitAccountId(), getTransferCurrency(), getServiceLevel(), null));
	}

	public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
		return instrumentResolver;
	}

	public String getDebitAccountCountry() {
		return getPayFromPnl().getSelectedAccountBankCountryCode();
	}

	public Boolean getNonDomestic() {
		return getPayFromPnl().getNonDomestic();
	}

	/** The beneficiaries picked from the beneficiary list. */
	public void setSelectedBeneficiaryDetail(ArrayList<Data> selectedBeneficiaryDetail) {
		this.selectedBeneficiaryDetail = selectedBeneficiaryDetail;
	}

	/** The beneficiary captured ad hoc. */
	public void setCreatedBeneficiary(BeneficiaryCRUDTO createdBeneficiary) {
		this.createdBeneficiary = createdBeneficiary;
	}

	public void notifyReturn(String originalActionKey) {
		if (SELECT_BENEFICIARY.equals(originalActionKey) && selectedBeneficiaryDetail != null) {
			getPayToPnl().addBeneficiaries(selectedBeneficiaryDetail);
			selectedBeneficiaryDetail = null;
		}
		if ("CreateAdhocBeneficiary".equals(originalActionKey) && createdBeneficiary != null) {
			Data beneficiary = createdBeneficiary.returnAsData();
			beneficiary.addValue(EditablePayToPanel.BIC, createdBeneficiary.getInternationalBankBicCode());
			beneficiary.addValue(EditablePayToPanel.COUNTRY, createdBeneficiary.getBankBranchAddress() == null ? ""
					: createdBeneficiary.getBankBranchAddress().getCountryCode());
			if (createdBeneficiary.getAlertDetailsListTO() != null) {
				beneficiary.addChild(EditablePayToPanel.ALERTS,
						DozerMapper.map(createdBeneficiary.getAlertDetailsListTO(), AlertDetailsListTO.class).returnAsData());
			}
			getPayToPnl().addBeneficiaries(List.of(beneficiary));
			createdBeneficiary = null;
		}
	}

	/** Leaving asks first, unless the payment was handed on. */
	public boolean abortBackEvent() {
		if (instructionCRUDTO != null) {
			return false;
		}
		String[] options = new String[] { "INIyes", "INIno" };
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, options);
		return returnValue != 0;
	}

	@Override
	public void reset() {
		getPayFromPnl().reset();
		getDetailsPnl().reset();
		getPayToPnl().reset();
		instructionCRUDTO = null;
	}

	@Override
	public void prepareCRUDTO() {
		try {
			instructionCRUDTO = buildInstruction(new InstructionCRUDTO());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public List<TransactionCRUDTO> prepareDebitTransaction() {
		return prepareDebit();
	}

	/** With a single account to pay from, that account is chosen. */
	@Override
	public void setDefaultAccountNumber() {
		if (getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().getRowCount() == 1) {
			getPayFromPnl().getAccountNumberComboTable().setSelectedRow(0);
		}
	}
}
