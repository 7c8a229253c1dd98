/*
 * Holds one collection history entry: the transaction id, value date, amount and currency, plus
 * the debtor action, authorise status, country and status recorded with it. Lists of these are
 * held by DebtorCollectionHistoryRootTO. Conversion to and from Data is delegated to
 * TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCollectionHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String debtorAction;

	private String debtorAuthoriseStatus;

	private String debtorCountry;

	private String status;

	private String transactionId;

	/**
	 * java.util.Date is mutable and is stored by reference, so changing the caller's Date after
	 * the set also changes this value.
	 */
	private Date valueDate;

	/**
	 * Nothing here ties the amount to the currency field. Either can be set without the other, and
	 * both are null until set.
	 */
	private BigDecimal amount;

	private String currency;

	public String getDebtorAction() {
		return debtorAction;
	}

	public void setDebtorAction(String debtorAction) {
		this.debtorAction = debtorAction;
	}

	public String getDebtorAuthoriseStatus() {
		return debtorAuthoriseStatus;
	}

	public void setDebtorAuthoriseStatus(String debtorAuthoriseStatus) {
		this.debtorAuthoriseStatus = debtorAuthoriseStatus;
	}

	public String getDebtorCountry() {
		return debtorCountry;
	}

	public void setDebtorCountry(String debtorCountry) {
		this.debtorCountry = debtorCountry;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
