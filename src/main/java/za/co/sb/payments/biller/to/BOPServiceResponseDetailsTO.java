/*
 * Holds one name and value pair, with Data conversion through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPServiceResponseDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String serviceName;

	private String serviceValue;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceValue() {
		return serviceValue;
	}

	public void setServiceValue(String serviceValue) {
		this.serviceValue = serviceValue;
	}

	/**
	 * Declared explicitly because adding the two-argument constructor removes Java's default one;
	 * it leaves both fields null.
	 */
	public BOPServiceResponseDetailsTO() {
	}

	/**
	 * Sets both fields in one call, with no null or blank checks.
	 */
	public BOPServiceResponseDetailsTO(String serviceName, String serviceValue) {
		this.serviceName = serviceName;
		this.serviceValue = serviceValue;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
