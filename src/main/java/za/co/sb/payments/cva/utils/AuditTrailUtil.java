package za.co.sb.payments.cva.utils;

import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.to.debtors.DebtorCRUDTO;

/**
 * Gives the audit trail reports a copy of the record to fill with report-only values, so that the
 * screen's record stays as it is.
 */
public final class AuditTrailUtil
{
	private AuditTrailUtil()
	{
	}

	public static BeneficiaryCRUDTO getSummaryDetails(BeneficiaryCRUDTO beneficiary)
	{
		return copy(beneficiary);
	}

	public static DebtorCRUDTO getSummaryDebDetails(DebtorCRUDTO debtor)
	{
		return copy(debtor);
	}

	@SuppressWarnings("unchecked")
	private static <T extends TransferObject> T copy(T record)
	{
		return (T) TransferObjectUtil.returnInstanceFromData(record, TransferObjectUtil.returnAsData(record));
	}
}
