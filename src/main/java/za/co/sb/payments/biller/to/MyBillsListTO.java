/*
 * Groups a list of MyBillsTO, a PaymentProfileListTO and a list of InstructionStatusTO in one
 * bean. The three fields are set and read independently, and nothing here links a bill to a
 * profile or to a status entry.
 */
package za.co.sb.payments.biller.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyBillsListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<MyBillsTO> myBillsTO;

	private PaymentProfileListTO paymentProfileListTO;

	private List<InstructionStatusTO> statusList;

	/**
	 * Returns the list reference as stored, so it is null until setMyBillsTO is called, and edits
	 * made through it change this object.
	 */
	public List<MyBillsTO> getMyBillsTO() {
		return myBillsTO;
	}

	public void setMyBillsTO(List<MyBillsTO> myBillsTO) {
		this.myBillsTO = myBillsTO;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public List<InstructionStatusTO> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<InstructionStatusTO> statusList) {
		this.statusList = statusList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
