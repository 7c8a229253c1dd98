/*
 * Holds a contact number, a request type and a sell currency amount for an FX request, converted
 * to and from Data by passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.to.fx;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FXRequestTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String contactNumber;

	/**
	 * Request type as a free string; no allowed values are enforced here.
	 */
	private String reqType;

	/**
	 * Amount as BigDecimal with no scale or sign check, so a zero or negative value is stored as
	 * given.
	 */
	private BigDecimal sellCurrencyAmount;

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getReqType() {
		return reqType;
	}

	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

	public BigDecimal getSellCurrencyAmount() {
		return sellCurrencyAmount;
	}

	public void setSellCurrencyAmount(BigDecimal sellCurrencyAmount) {
		this.sellCurrencyAmount = sellCurrencyAmount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
