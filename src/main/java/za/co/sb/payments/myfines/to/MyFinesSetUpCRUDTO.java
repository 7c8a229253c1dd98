/*
 * Carries a fines set-up record for the CRUD base type: customer and entity keys, name, number,
 * type and authorise status, plus nested AlertDetailsListTO and PaymentProfileListTO holders.
 * returnAsData passes this whole bean, nested holders included, to TransferObjectUtil. All fields
 * start null, and none is checked against another here.
 */
package za.co.sb.payments.myfines.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyFinesSetUpCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts null. A fresh AlertDetailsListTO has an empty inner list, but this reference must be
	 * set before items can be added through it.
	 */
	private AlertDetailsListTO alertDetailsListTO;

	private String authoriseStatus;

	/**
	 * Long rather than long, so null marks an absent key. MyFinesSetUpTO keeps its customer key as
	 * a String, so moving a value between the two needs a conversion.
	 */
	private Long customerKey;

	private Long entityKey;

	private String name;

	private String number;

	/**
	 * Null until set. Once it is assigned, PaymentProfileListTO creates its own inner list on the
	 * first incrementList.
	 */
	private PaymentProfileListTO paymentProfileListTO;

	private String type;

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
