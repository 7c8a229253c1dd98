package za.co.sb.payments.common.utils.beneficiary;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO;

/**
 * Hands the records of a validated beneficiary import to the screen: the records that can be
 * imported (new, existing and updated) to its table, and each kind of rejected record to its
 * error table with the reason.
 */
public abstract class BeneficiaryImportIssueUtil
{
	/** Keeps the payment profiles of the records that can be imported. */
	public abstract void setValidatedBeneficiariesMap(List<BeneficiaryCRUDTO> beneficiaries);

	public abstract void setupTable(List<BeneficiaryCRUDTO> beneficiaries);

	public abstract void errorTableSetup(List<BeneficiaryCRUDTO> beneficiaries, String errorReason);

	public void populateIssues(ImportBeneficiarySummaryListTO summary)
	{
		List<BeneficiaryCRUDTO> valid = new ArrayList<BeneficiaryCRUDTO>();
		addAll(valid, summary.getNewRecords());
		addAll(valid, summary.getExistingRecords());
		addAll(valid, summary.getUpdatedRecords());
		setValidatedBeneficiariesMap(valid);
		setupTable(valid);
		errors(summary.getDupRecords(), "PAY_INIduplicateRecord");
		errors(summary.getPotentialDupRecords(), "PAY_INIpotentialDuplicateRecord");
		errors(summary.getErrorRecords(), "PAY_INIerrorRecord");
		errors(summary.getInValidRecords(), "PAY_INIinvalidRecord");
	}

	private void errors(List<BeneficiaryCRUDTO> records, String reason)
	{
		if (records != null && !records.isEmpty())
		{
			errorTableSetup(records, reason);
		}
	}

	private static void addAll(List<BeneficiaryCRUDTO> target, List<BeneficiaryCRUDTO> records)
	{
		if (records != null)
		{
			target.addAll(records);
		}
	}
}
