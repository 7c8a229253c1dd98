/*
 * Describes one instrument transaction type: its key and type name, achLimit as a BigDecimal, a
 * balance-of-payment limit as text, and several settings held as Strings. It also holds two child
 * lists, one of class-of-entry types and one of InstrumentCurrencyGroupTO objects. Each currency
 * group carries its own currency array, so the nesting runs type, then groups, then currencies. No
 * field is checked or derived here, and conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.instrument;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.to.clazzofentry.ClassOfEntryTypeTO;

public class InstrumentTransactionTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private BigDecimal achLimit;

	/**
	 * Unlike achLimit, this limit is a String, so this class neither parses it nor compares it as
	 * a number.
	 */
	private String balanceOfPaymentLimit;

	/**
	 * classOfEntryMandatory, forcedRTGS, payAlerts and shortNameRequired are Strings, not
	 * booleans. This class accepts any text for them, including null.
	 */
	private String classOfEntryMandatory;

	private List<ClassOfEntryTypeTO> entryClassTypeList;

	private String forcedRTGS;

	/**
	 * Each list is kept and returned by reference and stays null until set.
	 */
	private List<InstrumentCurrencyGroupTO> instrumentCurrencyGroupTOs;

	/**
	 * This is a Long wrapper, so a type with no key set reads as null rather than 0.
	 */
	private Long instrumentTransactionTypeKey;

	private String payAlerts;

	private String shortNameRequired;

	private String transactionType;

	public BigDecimal getAchLimit() {
		return achLimit;
	}

	public void setAchLimit(BigDecimal achLimit) {
		this.achLimit = achLimit;
	}

	public String getBalanceOfPaymentLimit() {
		return balanceOfPaymentLimit;
	}

	public void setBalanceOfPaymentLimit(String balanceOfPaymentLimit) {
		this.balanceOfPaymentLimit = balanceOfPaymentLimit;
	}

	public String getClassOfEntryMandatory() {
		return classOfEntryMandatory;
	}

	public void setClassOfEntryMandatory(String classOfEntryMandatory) {
		this.classOfEntryMandatory = classOfEntryMandatory;
	}

	public List<ClassOfEntryTypeTO> getEntryClassTypeList() {
		return entryClassTypeList;
	}

	public void setEntryClassTypeList(List<ClassOfEntryTypeTO> entryClassTypeList) {
		this.entryClassTypeList = entryClassTypeList;
	}

	public String getForcedRTGS() {
		return forcedRTGS;
	}

	public void setForcedRTGS(String forcedRTGS) {
		this.forcedRTGS = forcedRTGS;
	}

	public List<InstrumentCurrencyGroupTO> getInstrumentCurrencyGroupTOs() {
		return instrumentCurrencyGroupTOs;
	}

	public void setInstrumentCurrencyGroupTOs(List<InstrumentCurrencyGroupTO> instrumentCurrencyGroupTOs) {
		this.instrumentCurrencyGroupTOs = instrumentCurrencyGroupTOs;
	}

	public Long getInstrumentTransactionTypeKey() {
		return instrumentTransactionTypeKey;
	}

	public void setInstrumentTransactionTypeKey(Long instrumentTransactionTypeKey) {
		this.instrumentTransactionTypeKey = instrumentTransactionTypeKey;
	}

	public String getPayAlerts() {
		return payAlerts;
	}

	public void setPayAlerts(String payAlerts) {
		this.payAlerts = payAlerts;
	}

	public String getShortNameRequired() {
		return shortNameRequired;
	}

	public void setShortNameRequired(String shortNameRequired) {
		this.shortNameRequired = shortNameRequired;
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
