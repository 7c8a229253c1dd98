/*
 * Carries the query keys for verification lookups: a batch, a customer, one request/response
 * record and a service type. All fields are nullable objects, so a filter that was never set reads
 * as null.
 */
package za.co.sb.payments.accountverificationservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Longs, so an omitted key is null rather than 0. Callers that unbox must check for null
	 * first.
	 */
	private Long batchID;

	private Long customerKey;

	/**
	 * A String here, though AVSRequestResponseTO stores requestResponseID as a Long. Going from
	 * one to the other needs an explicit parse.
	 */
	private String requestResponseID;

	private String selectedServiceType;

	public Long getBatchID() {
		return batchID;
	}

	public void setBatchID(Long batchID) {
		this.batchID = batchID;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getRequestResponseID() {
		return requestResponseID;
	}

	public void setRequestResponseID(String requestResponseID) {
		this.requestResponseID = requestResponseID;
	}

	public String getSelectedServiceType() {
		return selectedServiceType;
	}

	public void setSelectedServiceType(String selectedServiceType) {
		this.selectedServiceType = selectedServiceType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
