/*
 * Describes one transaction type configured on an instrument: its type code, a key, flags for
 * class-of-entry, duplicate payment checking and pay alerts, and a list of
 * InstrumentCurrencyGroupTO entries from the shared instrument package. InstrumentTO holds a list
 * of these, so the data nests instrument, then transaction type, then currency group. Conversion
 * to and from Data goes through TransferObjectUtil with this instance.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.to.instrument.InstrumentCurrencyGroupTO;

public class InstrumentTransactionTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String classOfEntryMandatory;

	private String duplicatePaymentCheckAllowed;

	/**
	 * Boxed Long key, null until assigned, so an unsaved or unkeyed type is distinguishable from
	 * key 0.
	 */
	private Long instrumentTransactionTypeKey;

	private String transactionType;

	private String payAlerts;

	/**
	 * Currency groups for this transaction type only; the list may be null or empty and is stored
	 * as given.
	 */
	private List<InstrumentCurrencyGroupTO> instrumentCurrencyGroupTOs;

	public String getPayAlerts() {
		return payAlerts;
	}

	public void setPayAlerts(String payAlerts) {
		this.payAlerts = payAlerts;
	}

	/**
	 * Returns the held list itself, so edits made by the caller show up in this object.
	 */
	public List<InstrumentCurrencyGroupTO> getInstrumentCurrencyGroupTOs() {
		return instrumentCurrencyGroupTOs;
	}

	public void setInstrumentCurrencyGroupTOs(List<InstrumentCurrencyGroupTO> instrumentCurrencyGroupTOs) {
		this.instrumentCurrencyGroupTOs = instrumentCurrencyGroupTOs;
	}

	public String getClassOfEntryMandatory() {
		return classOfEntryMandatory;
	}

	public void setClassOfEntryMandatory(String classOfEntryMandatory) {
		this.classOfEntryMandatory = classOfEntryMandatory;
	}

	public String getDuplicatePaymentCheckAllowed() {
		return duplicatePaymentCheckAllowed;
	}

	public void setDuplicatePaymentCheckAllowed(String duplicatePaymentCheckAllowed) {
		this.duplicatePaymentCheckAllowed = duplicatePaymentCheckAllowed;
	}

	public Long getInstrumentTransactionTypeKey() {
		return instrumentTransactionTypeKey;
	}

	public void setInstrumentTransactionTypeKey(Long instrumentTransactionTypeKey) {
		this.instrumentTransactionTypeKey = instrumentTransactionTypeKey;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
