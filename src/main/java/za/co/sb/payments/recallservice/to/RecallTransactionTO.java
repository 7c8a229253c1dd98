/*
 * Carries the identifiers, currency and reason code for recalling a transaction as a plain bean
 * whose fields are set and read through accessors. Conversion to and from the framework's Data
 * form is handed to TransferObjectUtil along with this instance, so the class keeps no key mapping
 * of its own.
 */
package za.co.sb.payments.recallservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallTransactionTO implements TransferObject {

	/**
	 * Fixed at 1. Changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String cancellationIdentifier;

	private String currencyCode;

	/**
	 * This is a boxed Long rather than a long, so an unset key stays null instead of reading as
	 * zero.
	 */
	private Long instructionGroupKey;

	private String instructionKey;

	private String mandateReferenceNumber;

	private String originalEndToEndIdentifier;

	private String reasonCode;

	private String transactionId;

	public String getCancellationIdentifier() {
		return cancellationIdentifier;
	}

	public void setCancellationIdentifier(String cancellationIdentifier) {
		this.cancellationIdentifier = cancellationIdentifier;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(String instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getMandateReferenceNumber() {
		return mandateReferenceNumber;
	}

	public void setMandateReferenceNumber(String mandateReferenceNumber) {
		this.mandateReferenceNumber = mandateReferenceNumber;
	}

	public String getOriginalEndToEndIdentifier() {
		return originalEndToEndIdentifier;
	}

	public void setOriginalEndToEndIdentifier(String originalEndToEndIdentifier) {
		this.originalEndToEndIdentifier = originalEndToEndIdentifier;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes both this instance and the given Data to the helper and returns whatever
	 * TransferObject it produces.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
