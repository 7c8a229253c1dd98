/*
 * Bundles a list of MyFinesSetUpTO rows with payment profiles, a status list, a bic string and a
 * creation timestamp held as text, all in one TransferObject. It does not extend
 * ListTransferObject, so it has no getList or incrementList, and callers set the row list as a
 * whole.
 */
package za.co.sb.payments.myfines.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyFinesSetUpListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	/**
	 * Held as a String, not a Date, so its format is whatever the caller writes and nothing here
	 * parses it.
	 */
	private String createdDateAndTime;

	/**
	 * Despite the singular name, this is the list of rows, null until set.
	 */
	private List<MyFinesSetUpTO> myFinesSetUpTO;

	private PaymentProfileListTO paymentProfileListTO;

	private List<String> statusList;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCreatedDateAndTime() {
		return createdDateAndTime;
	}

	public void setCreatedDateAndTime(String createdDateAndTime) {
		this.createdDateAndTime = createdDateAndTime;
	}

	public List<MyFinesSetUpTO> getMyFinesSetUpTO() {
		return myFinesSetUpTO;
	}

	public void setMyFinesSetUpTO(List<MyFinesSetUpTO> myFinesSetUpTO) {
		this.myFinesSetUpTO = myFinesSetUpTO;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public List<String> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
