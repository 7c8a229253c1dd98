/*
 * Groups four separate lists of profiles. The cash deposit, collection and payment profiles are
 * CustomerPaymentProfileTO entries, and the own-transfer profiles are OwnTransferProfileTO entries
 * from the common package. Each list is independent and may be null, and TransferObjectUtil
 * converts the whole object to and from Data.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.OwnTransferProfileTO;

public class PaymentProfileListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * No list is created by default, so each getter returns null until its setter is called.
	 */
	private List<CustomerPaymentProfileTO> cashDepositProfiles;

	private List<CustomerPaymentProfileTO> collectionProfiles;

	/**
	 * This is the only one of the four lists with a different element type, so code that walks all
	 * four cannot treat them alike.
	 */
	private List<OwnTransferProfileTO> ownTransferProfiles;

	private List<CustomerPaymentProfileTO> paymentProfiles;

	public List<CustomerPaymentProfileTO> getCashDepositProfiles() {
		return cashDepositProfiles;
	}

	public void setCashDepositProfiles(List<CustomerPaymentProfileTO> cashDepositProfiles) {
		this.cashDepositProfiles = cashDepositProfiles;
	}

	public List<CustomerPaymentProfileTO> getCollectionProfiles() {
		return collectionProfiles;
	}

	public void setCollectionProfiles(List<CustomerPaymentProfileTO> collectionProfiles) {
		this.collectionProfiles = collectionProfiles;
	}

	public List<OwnTransferProfileTO> getOwnTransferProfiles() {
		return ownTransferProfiles;
	}

	public void setOwnTransferProfiles(List<OwnTransferProfileTO> ownTransferProfiles) {
		this.ownTransferProfiles = ownTransferProfiles;
	}

	public List<CustomerPaymentProfileTO> getPaymentProfiles() {
		return paymentProfiles;
	}

	public void setPaymentProfiles(List<CustomerPaymentProfileTO> paymentProfiles) {
		this.paymentProfiles = paymentProfiles;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
