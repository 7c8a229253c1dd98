/*
 * Holds seven string values of a query result, set and read through plain accessors, and converts
 * to and from Data by handing itself to TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ARMRequestResponseQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Under JavaBeans naming, the property from getADInternalAuthNumber stays
	 * ADInternalAuthNumber, because a name that starts with two capitals keeps its case.
	 */
	private String ADInternalAuthNumber;

	private String flow;

	private String flowCurrency;

	/**
	 * Kept as text; nothing here parses or checks it as a number.
	 */
	private String foreignValue;

	private String statusCode;

	private String statusDesc;

	private String valueDate;

	public String getADInternalAuthNumber() {
		return ADInternalAuthNumber;
	}

	public void setADInternalAuthNumber(String ADInternalAuthNumber) {
		this.ADInternalAuthNumber = ADInternalAuthNumber;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getFlowCurrency() {
		return flowCurrency;
	}

	public void setFlowCurrency(String flowCurrency) {
		this.flowCurrency = flowCurrency;
	}

	public String getForeignValue() {
		return foreignValue;
	}

	public void setForeignValue(String foreignValue) {
		this.foreignValue = foreignValue;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever beanFromData gives for this instance and the data, typed only as
	 * TransferObject, so a caller that needs this class must cast.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
