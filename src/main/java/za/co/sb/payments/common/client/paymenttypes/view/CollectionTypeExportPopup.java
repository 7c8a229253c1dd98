/*
 * Adapts the payment type export to collection types. It supplies the list, five values per line
 * and five matching column keys, while the base class writes the file.
 */
package za.co.sb.payments.common.client.paymenttypes.view;

import java.util.List;

import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;

/**
 * Exports the listed collection types.
 */
public abstract class CollectionTypeExportPopup extends PaymentTypeExportPopup<CollectionTypeListTO, CollectionTypeTO>
{
	private static final long serialVersionUID = 1L;

	/** The list screen's collection types, in the service's form. */
	public abstract void setCollectionTypesListTO(CollectionTypeListTO collectionTypeListTO);

	/**
	 * Delegates to the base class setter, which stores the list that writeToFile reads.
	 */
	public void setCollectionTypeList(CollectionTypeListTO collectionTypeList)
	{
		setReportTypeListTO(collectionTypeList);
	}

	@Override
	protected List<CollectionTypeTO> getPaymentTypeList()
	{
		// This is only reached through writeToFile after it has checked that the list object is
		// set.
		return reportTypeListTO.getCollectionTypeList();
	}

	@Override
	protected String[] buildLine(CollectionTypeTO type)
	{
		// The values follow the same order as the five keys in getHeader. The number of accounts
		// is turned into text with String.valueOf.
		return new String[] {type.getCollectionTypeName(), type.getAuthorisationProfileName(), type.getServiceAgreementName(),
			String.valueOf(type.getNumberOfAccounts()), type.getAuthoriseStatus()};
	}

	@Override
	protected String[] getHeader()
	{
		return new String[] {"PAY_INIcollectionTypeName", "PAY_INIauthorisationProfile", "PAY_INIserviceAgreement",
			"PAY_INInumberOfAccounts", "INIstatus"};
	}
}
