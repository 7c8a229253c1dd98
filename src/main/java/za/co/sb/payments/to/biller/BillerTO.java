/*
 * Wraps one BillerConnectivityTO so it can travel as its own transfer object. It converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.biller;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.biller.to.BillerConnectivityTO;

public class BillerTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held by reference and null until set; changes made to the nested object after setting show
	 * through this wrapper.
	 */
	private BillerConnectivityTO billerConnectivityTO;

	public BillerConnectivityTO getBillerConnectivityTO() {
		return billerConnectivityTO;
	}

	public void setBillerConnectivityTO(BillerConnectivityTO billerConnectivityTO) {
		this.billerConnectivityTO = billerConnectivityTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
