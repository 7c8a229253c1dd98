package za.co.sb.payments.client.model;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class PaymentInstructionUtil {
	private static final String YES = "YES";

	private Set<PaymentInstructionParams> paymentInstrParamSet = new HashSet<>();

	private static final PaymentInstructionUtil INSTANCE = new PaymentInstructionUtil();

	private PaymentInstructionUtil() {

	}

	public static PaymentInstructionUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Validation for duplicate instruction
	 * 
	 * @param instructionCRUDTOList
	 */
	public InstructionCRUDTO validateForDuplicateInstruction(InstructionCRUDTOList instructionCRUDTOList) {

		// The set is cleared at the start of each call, so repeats are only found within the given
		// list and never across calls. The set lives on the single shared instance.
		this.paymentInstrParamSet.clear();

		boolean checkDuplicateInstruction = false;
		// Returns the first instruction that repeats an earlier one, or null when the list is
		// null, empty or has no repeats.
		if (instructionCRUDTOList != null && (!instructionCRUDTOList.getInstructionListCRUDTO().isEmpty())) {
			for (InstructionCRUDTO instructionCrudTo : instructionCRUDTOList.getInstructionListCRUDTO()) {
				checkDuplicateInstruction = checkDuplicateInstruction(instructionCrudTo);
				if (checkDuplicateInstruction)
					return instructionCrudTo;
			}
		}
		return null;
	}

	/**
	 * Once this flag is set, later duplicate checks skip the instruction entirely.
	 */
	public void skipDuplicatePaymentCheckWrng(InstructionCRUDTO instructionCRUDTO) {
		instructionCRUDTO.setSkipDuplicatePaymentCheckWarning(Boolean.TRUE);
	}

	/**
	 * Checking for duplicate instruction
	 * 
	 * @param instructionCrudTo
	 * @return
	 */
	private boolean checkDuplicateInstruction(InstructionCRUDTO instructionCrudTo) {

		List<TransactionCRUDTO> creditTransactions = instructionCrudTo.getCreditTransactions();
		List<TransactionCRUDTO> debitTransactions = instructionCrudTo.getDebitTransactions();
		boolean isDuplicatePaymentInstrument = false;

		InstrumentTO instrumentTO = instructionCrudTo.getInstrumentTO();
		String duplicateCheck = "";
		if (instrumentTO != null) {
			List<InstrumentTransactionTypeTO> instrumentTransactionTypeTOs = instrumentTO
					.getInstrumentTransactionTypeTOs();
			if (instrumentTransactionTypeTOs != null && (!instrumentTransactionTypeTOs.isEmpty())) {
				duplicateCheck = instrumentTransactionTypeTOs.get(0).getDuplicatePaymentCheckAllowed();
			}

		}
		// The check runs only when all of these hold: the first transaction type of the instrument
		// has the duplicate check flag set to YES in any case, the skip flag is not set, and there
		// is at least one debit leg.
		if ((instrumentTO != null) && (duplicateCheck != null && !duplicateCheck.isEmpty())
				&& (YES.equalsIgnoreCase(duplicateCheck)) && (!isDuplicatePaymentInstrument)
				&& (!instructionCrudTo.isSkipDuplicatePaymentCheckWarning())
				&& (debitTransactions != null && !debitTransactions.isEmpty())) {

			for (TransactionCRUDTO counterParty : creditTransactions) {
				Calendar exdate = Calendar.getInstance();
				exdate.setTimeInMillis(instructionCrudTo.getExecutionDate());
				PaymentInstructionParams params = populatePaymentInstructionParams(exdate.getTime(),
						debitTransactions.get(0), counterParty);

				// Set.add returns false when an equal entry is already held. A credit leg matching
				// any earlier leg in this run, even one from the same instruction, marks the
				// instruction as a duplicate.
				isDuplicatePaymentInstrument = !this.paymentInstrParamSet.add(params);
				if (isDuplicatePaymentInstrument) {
					break;
				}

			}

		}
		return isDuplicatePaymentInstrument;
	}

	/**
	 * Populating the param values from instructio to store it in Hash Set
	 * 
	 * @param valueDate
	 * @param orderingTrans
	 * @param counterParty
	 * @return
	 */
	private PaymentInstructionParams populatePaymentInstructionParams(Date valueDate,
			TransactionCRUDTO orderingTrans,
			TransactionCRUDTO counterParty) {
		PaymentInstructionParams params = new PaymentInstructionParams();
		params.setOrderingAccountNumber(orderingTrans.getAccountNumber());
		// A non-null account number always wins, even when it is empty. IBAN and then CDI are used
		// only as fallbacks, and a leg with none of them leaves the beneficiary unset.
		if (counterParty.getAccountNumber() != null) {
			params.setBeneficiaryAccountNo(counterParty.getAccountNumber());
		} else if (counterParty.getAccountIbanNumber() != null && (!counterParty.getAccountIbanNumber().isEmpty())) {
			params.setBeneficiaryAccountNo(counterParty.getAccountIbanNumber());
			params.setIban(Boolean.TRUE);
		} else if (counterParty.getCdiNumber() != null && (!counterParty.getCdiNumber().isEmpty())) {
			params.setBeneficiaryAccountNo(counterParty.getCdiNumber());
			params.setCdi(Boolean.TRUE);
		}
		// Amount and currency come from the ordering leg, which is the first debit. Only the
		// beneficiary amount comes from the credit leg.
		params.setAmount(orderingTrans.getAmount());
		params.setCurrency(orderingTrans.getCurrency());
		params.setBeneficiaryTransAmount(counterParty.getAmount());
		params.setValueDate(valueDate);
		return params;
	}
}
