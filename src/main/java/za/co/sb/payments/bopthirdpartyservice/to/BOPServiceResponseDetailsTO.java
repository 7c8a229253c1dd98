/*
 * Extends the biller BOPServiceResponseDetailsTO of the same simple name, keeps its name/value
 * constructor and adds Data conversion through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPServiceResponseDetailsTO extends za.co.sb.payments.biller.to.BOPServiceResponseDetailsTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Declaring the two-argument constructor would otherwise leave the class with no no-argument
	 * one, so it is written out.
	 */
	public BOPServiceResponseDetailsTO() {
	}

	public BOPServiceResponseDetailsTO(String serviceName, String serviceValue) {
		super(serviceName, serviceValue);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
