package za.co.sb.payments.cva.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Checks of the balance-of-payments (BoP) details of a payment's rows. The rows of a table are
 * keyed by "UniqueColumnID"; the reportable map tells for each key whether the row must be
 * reported ("not Reportable" when not).
 */
public final class BopValidationUtils
{
	private static final String ROW_KEY = "UniqueColumnID";

	private static final String NOT_REPORTABLE = "not Reportable";

	private static final String REPORTABLE = "Reportable";

	private BopValidationUtils()
	{
	}

	/** True when every reportable row of the table has BoP details captured; else the screen is told that BoP is required. */
	public static boolean isValidBopTransaction(Map<String, String> reportable, Map<String, BOPSynthesisDetailsTO> captured,
			SBAbstractTable3 table)
	{
		for (Data row : table.getTableModel().getData())
		{
			String key = row.hasValueKey(ROW_KEY) ? row.getValue(ROW_KEY) : null;
			String state = reportable.get(key);
			if (state != null && !NOT_REPORTABLE.equalsIgnoreCase(state) && (captured == null || captured.get(key) == null))
			{
				FlowFactory.getInstance().getFlowController().addMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
						new String[] { Internationalizer.getInstance().retrieveValue("INIbopSynthesis") }));
				return false;
			}
		}
		return true;
	}

	/** The same check for an inward payment's table. */
	public static boolean isValidBopTransactionforITT(Map<String, String> reportable, Map<String, BOPSynthesisDetailsTO> captured,
			SBAbstractTable3 table)
	{
		return isValidBopTransaction(reportable, captured, table);
	}

	public static boolean isBopReportingDecisionToNotNull(za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO details)
	{
		return details != null && details.getBopReportingDecisionTo() != null;
	}

	/** Whether the transaction names a non-resident with an exception. */
	public static boolean isNonResidentNotNull(za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO details)
	{
		return details != null && details.getTransaction() != null && details.getTransaction().getNonResident() != null
				&& details.getTransaction().getNonResident().getException() != null;
	}

	/** Whether the reporting decision names the same exception as the transaction's non-resident. */
	public static boolean areExceptionNamesEqual(za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO details)
	{
		String decided = details.getBopReportingDecisionTo().getExceptionName();
		String transaction = details.getTransaction().getNonResident().getException().getExceptionName();
		return decided != null && decided.equalsIgnoreCase(transaction);
	}

	/** The captured details, per row key, as the instruction service's type. */
	public static Map<String, za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO> convertBOPdetailsToInstructionServiceObj(
			Map<String, BOPSynthesisDetailsTO> captured)
	{
		Map<String, za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO> converted =
				new HashMap<String, za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO>();
		if (captured != null)
		{
			for (Map.Entry<String, BOPSynthesisDetailsTO> entry : captured.entrySet())
			{
				converted.put(entry.getKey(), DozerMapper.map(
						entry.getValue(), za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO.class));
			}
		}
		return converted;
	}

	/**
	 * Takes the BoP details the original instruction's credit transactions carry into the captured
	 * and reportable maps, matching the transactions to the table rows in order.
	 */
	public static void getOrginalInstructionBopMonetaryDetailsIAT(InstructionCRUDTO original, Map<String, BOPSynthesisDetailsTO> captured,
			Map<String, String> reportable, SBTableModel3 tableModel)
	{
		if (original == null || original.getCreditTransactions() == null)
		{
			return;
		}
		List<Data> rows = tableModel.getData();
		List<TransactionCRUDTO> transactions = original.getCreditTransactions();
		for (int i = 0; i < rows.size() && i < transactions.size(); i++)
		{
			if (transactions.get(i).getBopSynthesisDetailsTO() != null && rows.get(i).hasValueKey(ROW_KEY))
			{
				String key = rows.get(i).getValue(ROW_KEY);
				captured.put(key, DozerMapper.map(transactions.get(i).getBopSynthesisDetailsTO(),
						BOPSynthesisDetailsTO.class));
				reportable.put(key, REPORTABLE);
			}
		}
	}
}
