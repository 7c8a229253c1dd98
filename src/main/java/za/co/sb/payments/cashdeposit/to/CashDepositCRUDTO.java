/*
 * Extends the shared deposit CRUD transfer object with the account, deposit type, cash store, bag
 * list, batch reference, customer key, creation date, authorisation status and total for one
 * deposit. Each setter keeps the reference it is given and each getter hands it back, so objects
 * such as the bag list are shared with the caller. Data conversion passes this subclass instance
 * to TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * The parent has the same simple name, so it must stay fully qualified; inside this file the bare
 * name CashDepositCRUDTO means this subclass.
 */
public class CashDepositCRUDTO extends za.co.sb.payments.to.cashdeposit.CashDepositCRUDTO {

	private static final long serialVersionUID = 1L;

	private AccountTO accountTO;

	private String authoriseStatus;

	/**
	 * Stores the caller's list without copying; adding bags through the getter changes this
	 * object.
	 */
	private List<CashDepositBagTO> cashDepositBagListTO;

	private CashDepositTypeTO cashDepositTypeTO;

	private CashStoreTO cashStoreTO;

	private String customerBatchRef;

	/**
	 * Primitive long, so it reads 0 until set and an unset key cannot be told from a key of 0.
	 */
	private long customerKey;

	private Date dateCreated;

	private String entityKey;

	/**
	 * Exact decimal total, set directly; it is not summed from the bag list here.
	 */
	private BigDecimal totalDepositAmount;

	public AccountTO getAccountTO() {
		return accountTO;
	}

	public void setAccountTO(AccountTO accountTO) {
		this.accountTO = accountTO;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public List<CashDepositBagTO> getCashDepositBagListTO() {
		return cashDepositBagListTO;
	}

	public void setCashDepositBagListTO(List<CashDepositBagTO> cashDepositBagListTO) {
		this.cashDepositBagListTO = cashDepositBagListTO;
	}

	public CashDepositTypeTO getCashDepositTypeTO() {
		return cashDepositTypeTO;
	}

	public void setCashDepositTypeTO(CashDepositTypeTO cashDepositTypeTO) {
		this.cashDepositTypeTO = cashDepositTypeTO;
	}

	public CashStoreTO getCashStoreTO() {
		return cashStoreTO;
	}

	public void setCashStoreTO(CashStoreTO cashStoreTO) {
		this.cashStoreTO = cashStoreTO;
	}

	public String getCustomerBatchRef() {
		return customerBatchRef;
	}

	public void setCustomerBatchRef(String customerBatchRef) {
		this.customerBatchRef = customerBatchRef;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public BigDecimal getTotalDepositAmount() {
		return totalDepositAmount;
	}

	public void setTotalDepositAmount(BigDecimal totalDepositAmount) {
		this.totalDepositAmount = totalDepositAmount;
	}

	/**
	 * Passes this subclass instance, with its added fields, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData yields for this instance and the data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
