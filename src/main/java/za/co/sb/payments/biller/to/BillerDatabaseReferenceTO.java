/*
 * Pairs a biller id with a BillerReferenceHeaderTO so both travel together, for example inside
 * BillerCRUDTO. It converts itself to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerDatabaseReferenceTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Not kept equal to billerId in BillerCRUDTO; each object holds its own value.
	 */
	private String billerId;

	/**
	 * Held by reference and not copied; null until set.
	 */
	private BillerReferenceHeaderTO billerReferenceHeaderTO;

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public BillerReferenceHeaderTO getBillerReferenceHeaderTO() {
		return billerReferenceHeaderTO;
	}

	public void setBillerReferenceHeaderTO(BillerReferenceHeaderTO billerReferenceHeaderTO) {
		this.billerReferenceHeaderTO = billerReferenceHeaderTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
