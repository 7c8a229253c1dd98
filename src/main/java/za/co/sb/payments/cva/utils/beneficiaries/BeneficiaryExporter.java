/*
 * Both public exports pass their list to one private writer. The writer copies the list, sorts the
 * copy by reference code in the chosen order and writes each line through DelimitedText with the
 * chosen delimiter. The target file is overwritten, and the writer is closed even when writing a
 * line fails.
 */
package za.co.sb.payments.cva.utils.beneficiaries;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryExportUtils.DelimiterType;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryExportUtils.SortOrder;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.counterparties.CounterPartyListTO;
import za.co.sb.payments.to.counterparties.DormantCounterpartyListTO;

/**
 * Exports the unused and the dormant beneficiaries to a delimited file: the format version, then
 * one line per beneficiary (code, name, reference, account type, bank BIC) sorted by code.
 */
public class BeneficiaryExporter
{
	private final DelimiterType delimiterType;

	private final SortOrder order;

	private final String version;

	public BeneficiaryExporter(DelimiterType delimiterType, SortOrder order, String version)
	{
		this.delimiterType = delimiterType;
		this.order = order;
		this.version = version;
	}

	public void exportUnusedBeneficiary(File file, CounterPartyListTO beneficiaries) throws IOException
	{
		// A null list on the transfer object gives a file holding only the version line, or
		// nothing if the version is null.
		write(file, beneficiaries.getCounterPartyList());
	}

	public void exportDormantBeneficiary(File file, DormantCounterpartyListTO beneficiaries) throws IOException
	{
		write(file, beneficiaries.getDormantCounterpartyList());
	}

	private void write(File file, List<BeneficiaryCRUDTO> beneficiaries) throws IOException
	{
		// Sorting a copy leaves the caller's list in its own order. A null list simply leaves the
		// copy empty.
		List<BeneficiaryCRUDTO> sorted = new ArrayList<BeneficiaryCRUDTO>();
		if (beneficiaries != null)
		{
			sorted.addAll(beneficiaries);
		}
		Collections.sort(sorted, new Comparator<BeneficiaryCRUDTO>()
		{
			public int compare(BeneficiaryCRUDTO a, BeneficiaryCRUDTO b)
			{
				// String.valueOf turns a missing code into the text "null", so it sorts as that
				// word instead of failing. For example, the codes "b", null and "A" sort ascending
				// as "A", "b", "null".
				int byCode = String.valueOf(a.getReferenceIDX()).compareToIgnoreCase(String.valueOf(b.getReferenceIDX()));
				// Descending order negates the case-insensitive comparison, so equal codes stay
				// equal.
				return order == SortOrder.DESCENDING ? -byCode : byCode;
			}
		});
		// FileWriter uses the platform's default character set and replaces any existing content.
		Writer writer = new FileWriter(file);
		try
		{
			// A null version skips the header line, so the first line is then a beneficiary.
			if (version != null)
			{
				DelimitedText.writeLine(writer, Collections.singletonList(version), delimiterType.delimiter);
			}
			for (BeneficiaryCRUDTO beneficiary : sorted)
			{
				DelimitedText.writeLine(writer, Arrays.asList(beneficiary.getReferenceIDX(), beneficiary.getCounterPartyName(),
						beneficiary.getCounterPartyReference(), beneficiary.getAccountType(), beneficiary.getInternationalBankBicCode()),
						delimiterType.delimiter);
			}
		}
		finally
		{
			writer.close();
		}
	}
}
