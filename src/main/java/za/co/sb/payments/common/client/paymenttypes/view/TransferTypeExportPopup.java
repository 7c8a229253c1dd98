/*
 * Adapts the payment type export popup to transfer types. The exported list comes from the
 * subclass's getTransferTypeList, and the header row is five message keys, from transfer type name
 * through to status.
 */
package za.co.sb.payments.common.client.paymenttypes.view;

import java.util.List;

import za.co.sb.core.to.ListTransferObject;

/**
 * Exports the listed own-transfer types.
 */
public abstract class TransferTypeExportPopup<L extends ListTransferObject, T> extends PaymentTypeExportPopup<L, T>
{
	private static final long serialVersionUID = 1L;

	protected abstract List<T> getTransferTypeList();

	@Override
	protected List<T> getPaymentTypeList()
	{
		return getTransferTypeList();
	}

	@Override
	protected String[] getHeader()
	{
		return new String[] {"PAY_INItransferTypeName", "PAY_INIauthorisationProfile", "PAY_INIserviceAgreement",
			"PAY_INInumberOfAccounts", "INIstatus"};
	}
}
