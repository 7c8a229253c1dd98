/*
 * Gathers CustomerPaymentProfileTO items for the ListTransferObject base. getList and
 * getPaymentProfiles return the same field, which stays null until the setter or incrementList
 * assigns it.
 */
package za.co.sb.payments.myfines.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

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
	 * Creates the list on first use. A batch of 2 on a null field gives a new ArrayList of 2, and
	 * a later batch of 3 grows it to 5. addAll copies the elements across, so later structural
	 * changes to subList do not show here.
	 */
	public void incrementList(List<CustomerPaymentProfileTO> subList) {
		if (paymentProfiles == null) {
			paymentProfiles = new ArrayList<CustomerPaymentProfileTO>();
		}
		paymentProfiles.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
