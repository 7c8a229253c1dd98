/*
 * Pairs a service name with that service's attribute list; both start null and the getters return
 * exactly what was set, so edits to the returned list object change this detail.
 */
package za.co.sb.admin.cva.to.agreement;

import za.co.sb.admin.to.bankingservice.ServiceAttributeListTO;
import za.co.sb.core.to.TransferObject;

/**
 * One product of an agreement: the banking service's name and its attribute values.
 */
public class AgreementProductDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String serviceName;

	/**
	 * Unlike the list classes, this holder is not created up front and stays null until set.
	 */
	private ServiceAttributeListTO serviceAttributeListTO;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public ServiceAttributeListTO getServiceAttributeListTO() {
		return serviceAttributeListTO;
	}

	public void setServiceAttributeListTO(ServiceAttributeListTO serviceAttributeListTO) {
		this.serviceAttributeListTO = serviceAttributeListTO;
	}
}
