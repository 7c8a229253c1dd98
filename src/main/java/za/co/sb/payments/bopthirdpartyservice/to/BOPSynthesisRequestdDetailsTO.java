/*
 * Gathers the inputs of a synthesis request: account and bank details, currencies, a value date
 * and a map of BOPSynthesisDetailsTO entries. The fields are independent and are set and read
 * through plain accessors, with no checks between them. The object converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPSynthesisRequestdDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	/**
	 * A boxed Long, so null means no key was set, unlike a primitive, which would read 0.
	 */
	private Long accountKey;

	private String accountNumber;

	private String bankCode;

	private String bicCode;

	private String countryCode;

	/**
	 * JavaBeans naming takes the property name from this getter and setter pair, so renaming only
	 * one of them would split it into a read-only property and a write-only one.
	 */
	private String selectedBenecifiaryCurrency;

	private String selectedDebitAccgroup;

	private String transferCurrency;

	/**
	 * Keyed by string to BOPSynthesisDetailsTO. The map is held by reference, so an entry changed
	 * elsewhere shows here too.
	 */
	private Map<String,BOPSynthesisDetailsTO> updatedBopSynthesisDetails;

	/**
	 * Kept as text with no parsing, so any format the caller sets is passed on unchanged.
	 */
	private String valueDate;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getSelectedBenecifiaryCurrency() {
		return selectedBenecifiaryCurrency;
	}

	public void setSelectedBenecifiaryCurrency(String selectedBenecifiaryCurrency) {
		this.selectedBenecifiaryCurrency = selectedBenecifiaryCurrency;
	}

	public String getSelectedDebitAccgroup() {
		return selectedDebitAccgroup;
	}

	public void setSelectedDebitAccgroup(String selectedDebitAccgroup) {
		this.selectedDebitAccgroup = selectedDebitAccgroup;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public Map<String,BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetails() {
		return updatedBopSynthesisDetails;
	}

	public void setUpdatedBopSynthesisDetails(Map<String,BOPSynthesisDetailsTO> updatedBopSynthesisDetails) {
		this.updatedBopSynthesisDetails = updatedBopSynthesisDetails;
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

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
