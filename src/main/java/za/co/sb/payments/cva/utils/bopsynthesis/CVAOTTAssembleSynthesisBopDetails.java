package za.co.sb.payments.cva.utils.bopsynthesis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPTransactionTO;
import za.co.sb.payments.bopthirdpartyservice.to.CustomDataTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;

/**
 * Prepares the balance-of-payments (BoP) reporting of own transfers: the request for the BoP
 * form, which credit rows must be reported, and the BoP details of a row. A row is reportable when
 * the instrument says so or when money changes currency (South African reporting: ZAR is local).
 * Rows are keyed by their "UniqueColumnID" and carry their currency as "Currency".
 */
public class CVAOTTAssembleSynthesisBopDetails
{
	protected static final String ROW_KEY = "UniqueColumnID";

	protected static final String REPORTABLE = "Reportable";

	protected static final String NOT_REPORTABLE = "not Reportable";

	private static final String LOCAL_CURRENCY = "ZAR";

	/**
	 * The BoP form request of a payment from the ordering account; updatedDetails holds the BoP
	 * details captured so far, keyed by row.
	 */
	public BOPSynthesisRequestdDetailsTO buildBopSynthesisRequestObject(String accountNumber, String bankCode,
			String countryCode, String transferCurrency, String bicCode, String accountCurrency,
			Map<String, BOPSynthesisDetailsTO> updatedDetails, Long accountKey, Object valueDate)
	{
		BOPSynthesisRequestdDetailsTO request = new BOPSynthesisRequestdDetailsTO();
		request.setAccountNumber(accountNumber);
		request.setBankCode(bankCode);
		request.setCountryCode(countryCode);
		request.setTransferCurrency(transferCurrency);
		request.setBicCode(bicCode);
		request.setAccountCurrency(accountCurrency);
		request.setUpdatedBopSynthesisDetails(updatedDetails);
		request.setAccountKey(accountKey);
		request.setValueDate(valueDate == null ? null : valueDate.toString());
		return request;
	}

	/** Marks each credit row reportable or not and says whether the BoP column is needed. */
	public void checkBopReportableTransaction(InstrumentTO instrument, BOPSynthesisRequestdDetailsTO request,
			BOPSynthesisResponseDetails response, List<Data> rows, String productType, long customerKey)
	{
		boolean instrumentReportable = instrument != null && "Y".equalsIgnoreCase(instrument.getBopReportable());
		markRows(request, response, rows, instrumentReportable);
	}

	protected void markRows(BOPSynthesisRequestdDetailsTO request, BOPSynthesisResponseDetails response, List<Data> rows,
			boolean alwaysReportable)
	{
		Map<String, String> reportable = new HashMap<String, String>();
		boolean any = false;
		for (Data row : rows)
		{
			boolean report = alwaysReportable || isForeign(request.getTransferCurrency(), request.getAccountCurrency(), currency(row));
			reportable.put(value(row, ROW_KEY), report ? REPORTABLE : NOT_REPORTABLE);
			any |= report;
		}
		response.setBopReportableMap(reportable);
		response.setShowBopColumn(any);
	}

	/** The BoP details stored on the instruction's credit transaction of the row (to view them). */
	public BOPSynthesisDetailsTO prepareBopData(Data row, InstructionDetailsTO instruction, int rowIndex, Object unused,
			String productType, Object unusedToo, boolean editable)
	{
		if (instruction == null || instruction.getCreditTransactions() == null || rowIndex < 0
				|| rowIndex >= instruction.getCreditTransactions().size()
				|| instruction.getCreditTransactions().get(rowIndex).getBopSynthesisDetailsTO() == null)
		{
			return readOnly(new BOPSynthesisDetailsTO());
		}
		return readOnly(DozerMapper.map(instruction.getCreditTransactions().get(rowIndex).getBopSynthesisDetailsTO(),
				BOPSynthesisDetailsTO.class));
	}

	/**
	 * The BoP details to capture for a credit row: those captured already, else those of the
	 * original instruction's transaction, else new ones. The request learns the row's currency.
	 */
	public BOPSynthesisDetailsTO prepareBopData(Data row, InstructionCRUDTO originalInstruction,
			BOPSynthesisRequestdDetailsTO request, BOPSynthesisResponseDetails response, String productType, int rowIndex,
			long customerKey)
	{
		request.setSelectedBenecifiaryCurrency(currency(row));
		BOPSynthesisDetailsTO captured = captured(request, row);
		if (captured != null)
		{
			return captured;
		}
		if (originalInstruction != null && originalInstruction.getCreditTransactions() != null && rowIndex >= 0
				&& rowIndex < originalInstruction.getCreditTransactions().size())
		{
			TransactionCRUDTO transaction = originalInstruction.getCreditTransactions().get(rowIndex);
			if (transaction.getBopSynthesisDetailsTO() != null)
			{
				return transaction.getBopSynthesisDetailsTO();
			}
		}
		return newDetails(request);
	}

	protected static BOPSynthesisDetailsTO captured(BOPSynthesisRequestdDetailsTO request, Data row)
	{
		Map<String, BOPSynthesisDetailsTO> updated = request.getUpdatedBopSynthesisDetails();
		return updated == null ? null : updated.get(value(row, ROW_KEY));
	}

	protected static BOPSynthesisDetailsTO newDetails(BOPSynthesisRequestdDetailsTO request)
	{
		BOPSynthesisDetailsTO details = new BOPSynthesisDetailsTO();
		details.setOrderingAccountCurrency(request.getAccountCurrency());
		CustomDataTO customData = new CustomDataTO();
		customData.setOrderingAccountCurrency(request.getAccountCurrency());
		details.setCustomData(customData);
		details.setTransaction(new BOPTransactionTO());
		details.setIvsSuccessCacheMap(new HashMap<String, String>());
		return details;
	}

	/** Stored BoP details shown to be viewed: the form opens them read-only. */
	protected static BOPSynthesisDetailsTO readOnly(BOPSynthesisDetailsTO details)
	{
		if (details.getCustomData() == null)
		{
			details.setCustomData(new CustomDataTO());
		}
		if (details.getTransaction() == null)
		{
			details.setTransaction(new BOPTransactionTO());
		}
		details.getCustomData().setReadOnly(true);
		return details;
	}

	protected static boolean isForeign(String... currencies)
	{
		String first = null;
		for (String currency : currencies)
		{
			if (currency != null)
			{
				if (!LOCAL_CURRENCY.equalsIgnoreCase(currency) || (first != null && !first.equalsIgnoreCase(currency)))
				{
					return true;
				}
				first = currency;
			}
		}
		return false;
	}

	protected static String currency(Data row)
	{
		String currency = value(row, "Currency");
		return currency != null ? currency : value(row, "CurrencyCode");
	}

	protected static String value(Data row, String key)
	{
		return row != null && row.hasValueKey(key) ? row.getValue(key) : null;
	}
}
