/*
 * Holds customer payment profiles in one list, replaced by the setter or grown piecewise by
 * incrementList; both getters return that same list.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;

public class PaymentProfileListTO extends ListTransferObject<CustomerPaymentProfileTO> {

	private static final long serialVersionUID = 1L;

	private List<CustomerPaymentProfileTO> paymentProfiles;

	public List<CustomerPaymentProfileTO> getPaymentProfiles() {
		return paymentProfiles;
	}

	public void setPaymentProfiles(List<CustomerPaymentProfileTO> paymentProfiles) {
		this.paymentProfiles = paymentProfiles;
	}

	public List<CustomerPaymentProfileTO> getList() {
		return paymentProfiles;
	}

	/**
	 * Creates the list on first call, so an empty subList still leaves an empty list, then appends
	 * without removing duplicates.
	 */
	public void incrementList(List<CustomerPaymentProfileTO> subList) {
		if (paymentProfiles == null) {
			paymentProfiles = new ArrayList<CustomerPaymentProfileTO>();
		}
		paymentProfiles.addAll(subList);
	}
}
