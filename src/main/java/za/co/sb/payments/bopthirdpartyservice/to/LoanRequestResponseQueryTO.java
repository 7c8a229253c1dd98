/*
 * Holds account, application and loan-reference values with the reference's status code and
 * description, plus the ordering-account currency and type. It converts to and from Data through
 * TransferObjectUtil. All accessors are plain, and nothing checks or links the fields.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class LoanRequestResponseQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String applicationNumber;

	/**
	 * Separate from orderingAccountCurrency; the two are stored independently and may differ.
	 */
	private String currency;

	private String loanReferenceNumber;

	/**
	 * The lower-case c in getLoanReferenceStatuscode and setLoanReferenceStatuscode gives the
	 * property name loanReferenceStatuscode, unlike loanReferenceStatusDescription. The exact
	 * spelling matters to anything keyed on property names.
	 */
	private String loanReferenceStatuscode;

	private String loanReferenceStatusDescription;

	/**
	 * Uses the same pair of names as CustomDataTO, but no values are shared between the two
	 * classes.
	 */
	private String orderingAccountCurrency;

	private String orderingAccountType;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getApplicationNumber() {
		return applicationNumber;
	}

	public void setApplicationNumber(String applicationNumber) {
		this.applicationNumber = applicationNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLoanReferenceNumber() {
		return loanReferenceNumber;
	}

	public void setLoanReferenceNumber(String loanReferenceNumber) {
		this.loanReferenceNumber = loanReferenceNumber;
	}

	public String getLoanReferenceStatuscode() {
		return loanReferenceStatuscode;
	}

	public void setLoanReferenceStatuscode(String loanReferenceStatuscode) {
		this.loanReferenceStatuscode = loanReferenceStatuscode;
	}

	public String getLoanReferenceStatusDescription() {
		return loanReferenceStatusDescription;
	}

	public void setLoanReferenceStatusDescription(String loanReferenceStatusDescription) {
		this.loanReferenceStatusDescription = loanReferenceStatusDescription;
	}

	public String getOrderingAccountCurrency() {
		return orderingAccountCurrency;
	}

	public void setOrderingAccountCurrency(String orderingAccountCurrency) {
		this.orderingAccountCurrency = orderingAccountCurrency;
	}

	public String getOrderingAccountType() {
		return orderingAccountType;
	}

	public void setOrderingAccountType(String orderingAccountType) {
		this.orderingAccountType = orderingAccountType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns the beanFromData result typed as TransferObject; cast it to use it as this class.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
