package za.co.sb.payments.cva.utils.beneficiaries;

import java.util.List;
import java.util.Map;

import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO;

/**
 * Completes imported beneficiaries before they are saved.
 */
public class BeneficiaryImportUtil
{
	/** Links each new, existing or updated beneficiary to the payment profiles kept for its reference. */
	public void fillProfiles(ImportBeneficiarySummaryListTO summary, Map<String, List<CustomerPaymentProfileTO>> profiles)
	{
		fill(summary.getNewRecords(), profiles);
		fill(summary.getExistingRecords(), profiles);
		fill(summary.getUpdatedRecords(), profiles);
	}

	private static void fill(List<BeneficiaryCRUDTO> beneficiaries, Map<String, List<CustomerPaymentProfileTO>> profiles)
	{
		if (beneficiaries != null)
		{
			for (BeneficiaryCRUDTO beneficiary : beneficiaries)
			{
				if (profiles.containsKey(beneficiary.getReferenceIDX()))
				{
					beneficiary.setLinkedPaymentProfiles(profiles.get(beneficiary.getReferenceIDX()));
				}
			}
		}
	}
}
