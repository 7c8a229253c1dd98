/*
 * Groups the history entries for one beneficiary, identified by code and name, with conversion to
 * and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTransactionHistoryRootTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String beneficiaryCode;

	private String beneficiaryName;

	/**
	 * The entries list is kept by reference and is null until set, so readers must handle null as
	 * well as empty; nothing here checks that the entries belong to this beneficiary.
	 */
	private List<PaymentTransactionHistoryTO> paymentTransactionHistoryList;

	public String getBeneficiaryCode() {
		return beneficiaryCode;
	}

	public void setBeneficiaryCode(String beneficiaryCode) {
		this.beneficiaryCode = beneficiaryCode;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public List<PaymentTransactionHistoryTO> getPaymentTransactionHistoryList() {
		return paymentTransactionHistoryList;
	}

	public void setPaymentTransactionHistoryList(List<PaymentTransactionHistoryTO> paymentTransactionHistoryList) {
		this.paymentTransactionHistoryList = paymentTransactionHistoryList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
