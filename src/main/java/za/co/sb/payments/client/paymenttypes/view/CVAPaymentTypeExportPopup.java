package za.co.sb.payments.client.paymenttypes.view;

import java.util.List;

import za.co.sb.payments.common.client.paymenttypes.view.PaymentTypeExportPopup;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;

/**
 * CVA variant of the payment type export. isBVA() returns false for it.
 */
public class CVAPaymentTypeExportPopup extends PaymentTypeExportPopup<PaymentTypeListTO, PaymentTypeTO> {
	
	private static final long serialVersionUID = 1555238971441616210L;

	/**
	 * Indicates whether this is the BVA implementation.
	 * 
	 * @return false
	 */
	public boolean isBVA() {
		return false;
	}

	/**
	 * @return list of payment types
	 */
	@SuppressWarnings("unchecked")
	protected List<PaymentTypeTO> getPaymentTypeList() {
		// The list comes from the superclass field and is cast unchecked to PaymentTypeTO.
		return this.reportTypeListTO.getList();
	}

	/**
	 * Converts the payment type to-object to an array of strings
	 * 
	 * @param pt
	 * @return array of string
	 */
	@Override
	protected String[] buildLine(PaymentTypeTO pt) {
		// Ten columns in this order. Booleans become "true" or "false", and a null counterparty
		// limit becomes an empty string. Other string fields are passed through as returned.
		return new String[] { pt.getPaymentTypeName(), pt.getAuthorisationProfileName(), pt.getServiceAgreementName(),
				String.valueOf(pt.isAllowAdhocCounterParty()), String.valueOf(pt.isPayAlertAllowed()),
				pt.getAdhocCounterPartyLimit() != null ? pt.getAdhocCounterPartyLimit().toString() : "",
				pt.getAdhocCounterPartyCurrency(), String.valueOf(pt.isDefaultCustomerHostToHost()), String.valueOf(pt.getNumberOfAccounts()),
				pt.getAuthoriseStatus() };
	}
}
