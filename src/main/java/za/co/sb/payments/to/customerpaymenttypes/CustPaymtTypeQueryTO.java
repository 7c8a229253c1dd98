/*
 * Holds the two string filters of a payment type query, the service agreement name and the
 * transfer type name, and converts itself to and from Data by handing itself to
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.customerpaymenttypes;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustPaymtTypeQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; neither setter trims or checks the name it is given.
	 */
	private String serviceAgreementName;

	private String transferTypeName;

	public String getServiceAgreementName() {
		return serviceAgreementName;
	}

	public void setServiceAgreementName(String serviceAgreementName) {
		this.serviceAgreementName = serviceAgreementName;
	}

	public String getTransferTypeName() {
		return transferTypeName;
	}

	public void setTransferTypeName(String transferTypeName) {
		this.transferTypeName = transferTypeName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
