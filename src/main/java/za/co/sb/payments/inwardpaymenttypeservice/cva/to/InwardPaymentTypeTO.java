/*
 * Describes one inward payment type row: its key and name, the name of its service agreement, and
 * three separate status texts for authorise, display and status code. TransferObjectUtil converts
 * it to and from Data.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from displayStatus and statusCode; nothing here derives one from another, so
	 * whoever fills the object must set each one.
	 */
	private String authoriseStatus;

	private String displayStatus;

	/**
	 * A Long, so null marks a type that has no key yet.
	 */
	private Long inwardPaymentTypeKey;

	private String inwardPaymentTypeName;

	private String statusCode;

	private String serviceAgreementName;

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Long getInwardPaymentTypeKey() {
		return inwardPaymentTypeKey;
	}

	public void setInwardPaymentTypeKey(Long inwardPaymentTypeKey) {
		this.inwardPaymentTypeKey = inwardPaymentTypeKey;
	}

	public String getInwardPaymentTypeName() {
		return inwardPaymentTypeName;
	}

	public void setInwardPaymentTypeName(String inwardPaymentTypeName) {
		this.inwardPaymentTypeName = inwardPaymentTypeName;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getServiceAgreementName() {
		return serviceAgreementName;
	}

	public void setServiceAgreementName(String serviceAgreementName) {
		this.serviceAgreementName = serviceAgreementName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
