package za.co.sb.payments.client.instructions.view.tpp;

import java.util.Date;

import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Changes an instruction of a batch being captured or repaired: the screen opens on the
 * instruction (setOriginalInstruction) and Submit hands back the changed copy.
 */
public class EditPaymentView extends CreatePaymentView {

	private static final long serialVersionUID = 1L;

	public void setOriginalInstruction(InstructionCRUDTO originalInstruction) {
		this.originalInstruction = originalInstruction;
	}

	public InstructionCRUDTO getOriginalInstruction() {
		return originalInstruction;
	}

	public Object fetchInitializationData() {
		if (originalInstruction != null && paymentProfileEntityKey == null) {
			paymentProfileEntityKey = originalInstruction.getCustomerPaymentProfileKey();
		}
		return super.fetchInitializationData();
	}

	/** Shows the instruction: its account and currency, service level and options, value date and beneficiaries. */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		super.setInitializationDataOnScreen(dataFromFetch);
		if (originalInstruction == null) {
			return;
		}
		if (originalInstruction.getDebitTransactions() != null && !originalInstruction.getDebitTransactions().isEmpty()) {
			TransactionCRUDTO debit = originalInstruction.getDebitTransactions().get(0);
			getPayFromPnl().setAccountNumber(debit.getAccountNumber());
			getPayFromPnl().populateTransferCurrencies(
					instrumentResolver.getTransferCurrenciesForOrderingAccount(getPayFromPnl().getSelectedAccountId()));
			getPayFromPnl().getTransferCurrencyCmbox().setSelectedItem(originalInstruction.getCurrency());
			getPayFromPnl().getDebitReferenceTxt().setText(debit.getDescription());
			populateOptions();
		}
		getDetailsPnl().getValueDateTxt().setSelectedDate(new Date(originalInstruction.getExecutionDate()));
		if (originalInstruction.getCreditTransactions() != null) {
			getPayToPnl().populateTransactions(originalInstruction.getCreditTransactions());
		}
	}

	/** A copy of the instruction with what the screen shows now. */
	@Override
	public void prepareCRUDTO() {
		try {
			instructionCRUDTO = buildInstruction(DozerMapper.map(originalInstruction, InstructionCRUDTO.class));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void setDefaultAccountNumber() {
		// the instruction's own account is shown
	}
}
