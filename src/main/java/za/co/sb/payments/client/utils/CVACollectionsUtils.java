/*
 * Finds the ordering side of a collection instruction, which is its single credit transaction, and
 * derives a country code from that transaction's bank code. There are overloads for both
 * instruction transfer types. isOrderingCountry compares a given code with the derived one. A
 * separate check reports whether any debit transaction carries a response date.
 */
package za.co.sb.payments.client.utils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.interfacemapper.DebtorServiceMapper;

/**
 * Utility class for CVA Collections
 *
 */
public class CVACollectionsUtils {

	public static final DebtorServiceMapper MAPPER = Mappers.getMapper(DebtorServiceMapper.class);

	private CVACollectionsUtils() {
	}

	public static TransactionCRUDTO getOrderingTransaction(final InstructionDetailsTO instructionDetailsTO) {
		final List<TransactionCRUDTO> creditTransactions = instructionDetailsTO.getCreditTransactions();
		// Only a list with exactly one credit transaction yields an ordering transaction. A null
		// list, an empty list or two or more credits give null. A null instruction throws
		// NullPointerException here.
		return creditTransactions != null && creditTransactions.size() == 1 ? creditTransactions.get(0) : null;
	}

	public static boolean isOrderingCountry(String countryCode, InstructionDetailsTO instruction) {
		// StringUtils.equals treats two nulls as equal. So a null countryCode matches an
		// instruction whose ordering country cannot be derived, for example one with three credit
		// transactions.
		return StringUtils.equals(countryCode, getOrderingCountryCode(instruction));
	}

	public static final String getOrderingCountryCode(InstructionDetailsTO instruction) {
		if (instruction == null) {
			return null;
		}
		final TransactionCRUDTO transaction = getOrderingTransaction(instruction);
		if (transaction == null) {
			return null;
		}
		// The international bank code wins whenever it is non-null, even if it is empty. The
		// domestic bank code is used only as the fallback. Extracting the country is left to
		// CollectionsUtils.
		return CollectionsUtils.getCountyCodeFromBIC(
				transaction.getInternationalBankCode() == null ? transaction.getBankCode() : transaction.getInternationalBankCode());
	}

	/**
	 * Only one ordering transaction is supported on an instruction.
	 */
	public static boolean isOrderingCountry(String countryCode, InstructionCRUDTO instruction) {
		return StringUtils.equals(countryCode, getOrderingCountryCode(instruction));
	}

	/**
	 * Same null handling and bank-code preference as the InstructionDetailsTO overload.
	 */
	public static final String getOrderingCountryCode(InstructionCRUDTO instruction) {
		if (instruction == null) {
			return null;
		}
		final TransactionCRUDTO transaction = getOrderingTransaction(instruction);
		if (transaction == null) {
			return null;
		}
		return CollectionsUtils.getCountyCodeFromBIC(
				transaction.getInternationalBankCode() == null ? transaction.getBankCode() : transaction.getInternationalBankCode());
	}

	/**
	 * Only one ordering transaction is supported on an instruction.
	 */
	public static TransactionCRUDTO getOrderingTransaction(final InstructionCRUDTO instruction) {
		final List<TransactionCRUDTO> creditTransactions = instruction.getCreditTransactions();
		return creditTransactions != null && creditTransactions.size() == 1 ? creditTransactions.get(0) : null;
	}
	
	/**
	 * This method is used to check,that the debit transactions contains response date or not. 
	 * 
	 * @param instructionDetailsTO
	 * @return
	 */
	public static boolean isResponseDateAvailable(final InstructionDetailsTO instructionDetailsTO) {
		// A null debit list throws NullPointerException, and an empty list gives false. The loop
		// returns as soon as one transaction has a non-null response date.
		final List<TransactionCRUDTO> debitTransactions = instructionDetailsTO.getDebitTransactions();
		for (final TransactionCRUDTO txn : debitTransactions) {
			if (Objects.nonNull(txn.getResponseDate())) {
				return true;
			}
		}
		return false;
	}
}
