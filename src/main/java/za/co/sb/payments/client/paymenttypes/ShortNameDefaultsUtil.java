package za.co.sb.payments.client.paymenttypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.co.sb.payments.customerpaymenttypeservice.to.CustPaymentTypeShortNameDefaultsTO;
import za.co.sb.payments.to.customerpaymenttypes.CollectionTypeCRUDTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;

/**
 * Puts on a payment or collection type about to be saved, for each of its accounts, whether the
 * account's default short name may be used: as the user set it on the short name popup, else as the
 * type being updated had it, else not.
 */
public final class ShortNameDefaultsUtil
{
	private ShortNameDefaultsUtil()
	{
	}

	public static void setShortNameDefaultsForPaymentType(PaymentTypeCRUDTO crudTO, Map<Long, Boolean> allowDefaultShortName,
			PaymentTypeCRUDTO typeToUpdate)
	{
		crudTO.setCustPaymentTypeShortNameDefaultsTOs(defaults(crudTO.getAccountKeyValues(), allowDefaultShortName,
				typeToUpdate == null ? null : typeToUpdate.getCustPaymentTypeShortNameDefaultsTOs()));
	}

	public static void setShortNameDefaultsForCollectionType(CollectionTypeCRUDTO crudTO, Map<Long, Boolean> allowDefaultShortName,
			CollectionTypeCRUDTO typeToUpdate)
	{
		crudTO.setCustPaymentTypeShortNameDefaultsTOs(defaults(crudTO.getAccountKeyValues(), allowDefaultShortName,
				typeToUpdate == null ? null : typeToUpdate.getCustPaymentTypeShortNameDefaultsTOs()));
	}

	private static List<CustPaymentTypeShortNameDefaultsTO> defaults(List<Long> accountKeys, Map<Long, Boolean> allowDefaultShortName,
			List<CustPaymentTypeShortNameDefaultsTO> previous)
	{
		List<CustPaymentTypeShortNameDefaultsTO> result = new ArrayList<CustPaymentTypeShortNameDefaultsTO>();
		if (accountKeys == null)
		{
			return result;
		}
		for (Long accountKey : accountKeys)
		{
			Boolean allow = allowDefaultShortName == null ? null : allowDefaultShortName.get(accountKey);
			if (allow == null && previous != null)
			{
				for (CustPaymentTypeShortNameDefaultsTO old : previous)
				{
					if (accountKey.equals(old.getAccountKey()))
					{
						allow = Boolean.valueOf(old.isAllowDefaultShortName());
					}
				}
			}
			CustPaymentTypeShortNameDefaultsTO to = new CustPaymentTypeShortNameDefaultsTO();
			to.setAccountKey(accountKey);
			to.setAllowDefaultShortName(allow != null && allow.booleanValue());
			result.add(to);
		}
		return result;
	}
}
