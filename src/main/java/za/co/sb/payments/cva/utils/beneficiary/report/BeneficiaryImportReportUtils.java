/*
 * Callers pass each kind of import record list through its setter and then call
 * makeBeneficiaryImportReport. That method maps every list to report rows with DozerMapper and
 * asks the data provider for the summary text. A list that was never set counts as 0 and gives an
 * empty report list, so any subset of setters may be called. The lists stay on the instance
 * between calls.
 */
package za.co.sb.payments.cva.utils.beneficiary.report;

import java.util.Collections;
import java.util.List;

import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.cva.utils.dataprovider.ReportDataProvider;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.reports.BeneficiaryReportTO;
import za.co.sb.payments.to.beneficiaries.reports.ImportBeneficiarySummaryListReportTO;

/**
 * Builds the report of a beneficiary import: the records of each kind and a summary line with
 * their numbers.
 */
public class BeneficiaryImportReportUtils
{
	private final ReportDataProvider dataProvider;

	/**
	 * The lists are held as given, not copied, so changes made to them before the report is built
	 * show up in it.
	 */
	private List<BeneficiaryCRUDTO> errorRecords, dupRecords, potentialDupRecords, newRecords, existingRecords, inValidRecords,
			updatedRecords;

	public BeneficiaryImportReportUtils(ReportDataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	public ImportBeneficiarySummaryListReportTO makeBeneficiaryImportReport()
	{
		ImportBeneficiarySummaryListReportTO report = new ImportBeneficiarySummaryListReportTO();
		report.setNewRecords(toReport(newRecords));
		report.setExistingRecords(toReport(existingRecords));
		report.setUpdatedRecords(toReport(updatedRecords));
		report.setDupRecords(toReport(dupRecords));
		report.setPotentialDupRecords(toReport(potentialDupRecords));
		report.setErrorRecords(toReport(errorRecords));
		report.setInValidRecords(toReport(inValidRecords));
		// The seven counts go in a fixed order: new, existing, updated, duplicate, potential
		// duplicate, error, invalid. This order must match the placeholders of the message. For
		// example, 3 new records and 1 error with the rest unset give "3","0","0","0","0","1","0".
		report.setSummary(dataProvider.retrieveValue("PAY_INIbeneficiaryImportSummary", new String[] {count(newRecords),
			count(existingRecords), count(updatedRecords), count(dupRecords), count(potentialDupRecords), count(errorRecords),
			count(inValidRecords)}));
		return report;
	}

	private static List<BeneficiaryReportTO> toReport(List<BeneficiaryCRUDTO> records)
	{
		// Collections.emptyList is immutable, so the report list of a kind that was never set
		// cannot be added to.
		return records == null ? Collections.<BeneficiaryReportTO>emptyList() : DozerMapper.mapList(records, BeneficiaryReportTO.class);
	}

	private static String count(List<BeneficiaryCRUDTO> records)
	{
		// A null list counts as "0", matching the empty list that toReport gives for it.
		return String.valueOf(records == null ? 0 : records.size());
	}

	public void setErrorRecords(List<BeneficiaryCRUDTO> errorRecords)
	{
		this.errorRecords = errorRecords;
	}

	public void setDupRecords(List<BeneficiaryCRUDTO> dupRecords)
	{
		this.dupRecords = dupRecords;
	}

	public void setPotentialDupRecords(List<BeneficiaryCRUDTO> potentialDupRecords)
	{
		this.potentialDupRecords = potentialDupRecords;
	}

	public void setNewRecords(List<BeneficiaryCRUDTO> newRecords)
	{
		this.newRecords = newRecords;
	}

	public void setExistingRecords(List<BeneficiaryCRUDTO> existingRecords)
	{
		this.existingRecords = existingRecords;
	}

	public void setInValidRecords(List<BeneficiaryCRUDTO> inValidRecords)
	{
		this.inValidRecords = inValidRecords;
	}

	public void setUpdatedRecords(List<BeneficiaryCRUDTO> updatedRecords)
	{
		this.updatedRecords = updatedRecords;
	}
}
