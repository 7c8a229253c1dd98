/*
 * Carries the criteria for a counterparty export: customer id, name and status, an array of keys,
 * a sort option and a template id. It converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyExportQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerId;

	private String customerName;

	private String customerStatus;

	/**
	 * The array itself is stored and returned, not copied, so edits a caller makes after setKeys
	 * or getKeys change this query; it is null until set.
	 */
	private String[] keys;

	/**
	 * Plain text; no allowed values are enforced here.
	 */
	private String sortOption;

	/**
	 * Nullable Long; unset reads as null.
	 */
	private Long templateId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String getSortOption() {
		return sortOption;
	}

	public void setSortOption(String sortOption) {
		this.sortOption = sortOption;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
