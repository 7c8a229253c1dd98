package za.co.sb.payments.common.utils;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;

/**
 * Whether the user may see the beneficiary details of payments that hide them.
 */
public final class HideBeneficairyCheck
{
	private HideBeneficairyCheck()
	{
	}

	public static boolean checkForViewBeneficiaryDetailsFAP()
	{
		return AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsBeneficiaryViewDetails");
	}

	/** The same for recurring payments. */
	public static boolean checkViewBeneficiaryDetailsRP()
	{
		return AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsRecurringPaymentViewBeneficiaryDetails");
	}
}
