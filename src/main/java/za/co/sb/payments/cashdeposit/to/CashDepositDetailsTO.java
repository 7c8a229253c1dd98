/*
 * Gathers the full detail view of one deposit batch: identity, status, store, account, dates,
 * user, the bag list, transaction list, history list, type and store objects, the amounts and a
 * version number. It is a plain holder: setters store references as given, getters return them,
 * and nothing is derived, so the amount difference and the canAuthorise flag mean only what the
 * caller put in. Data conversion is handed to TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String batchId;

	/**
	 * Primitive boolean, so it is false until set; a batch read before this is filled appears not
	 * authorisable.
	 */
	private boolean canAuthorise;

	/**
	 * The three list fields hold the caller's lists by reference and may be null when never set.
	 */
	private List<CashDepositBagTO> cashDepositBagTO;

	private List<CashDepositBatchHistoryTO> cashDepositBatchHistoryList;

	private List<CashDepositTransactionTO> cashDepositTransactionListTO;

	private CashDepositTypeTO cashDepositTypeTO;

	private CashStoreTO cashStoreTO;

	private String customerBatchReference;

	/**
	 * dateCreated is a Date while releaseDate is a String, so only dateCreated can be compared or
	 * sorted as a date without parsing.
	 */
	private Date dateCreated;

	private String depositAccount;

	private String entityKey;

	private String releaseDate;

	private String status;

	private String storeName;

	private String subMechanism;

	/**
	 * Boxed Double, so null means no total given; unboxing it unset throws NullPointerException.
	 */
	private Double totalCountedAmount;

	private Double totalDepositAmount;

	/**
	 * Primitive double beside the two Double totals: it defaults to 0.0 and is never worked out
	 * from them here, so a caller must set it, for example 1000.0 minus 950.0 gives 50.0.
	 */
	private double totalDepositAmountDiffrence;

	private String userId;

	/**
	 * Primitive long, read as 0 until set.
	 */
	private long versionNumber;

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<CashDepositBagTO> getCashDepositBagTO() {
		return cashDepositBagTO;
	}

	public void setCashDepositBagTO(List<CashDepositBagTO> cashDepositBagTO) {
		this.cashDepositBagTO = cashDepositBagTO;
	}

	public List<CashDepositBatchHistoryTO> getCashDepositBatchHistoryList() {
		return cashDepositBatchHistoryList;
	}

	public void setCashDepositBatchHistoryList(List<CashDepositBatchHistoryTO> cashDepositBatchHistoryList) {
		this.cashDepositBatchHistoryList = cashDepositBatchHistoryList;
	}

	public List<CashDepositTransactionTO> getCashDepositTransactionListTO() {
		return cashDepositTransactionListTO;
	}

	public void setCashDepositTransactionListTO(List<CashDepositTransactionTO> cashDepositTransactionListTO) {
		this.cashDepositTransactionListTO = cashDepositTransactionListTO;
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

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDepositAccount() {
		return depositAccount;
	}

	public void setDepositAccount(String depositAccount) {
		this.depositAccount = depositAccount;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getSubMechanism() {
		return subMechanism;
	}

	public void setSubMechanism(String subMechanism) {
		this.subMechanism = subMechanism;
	}

	public Double getTotalCountedAmount() {
		return totalCountedAmount;
	}

	public void setTotalCountedAmount(Double totalCountedAmount) {
		this.totalCountedAmount = totalCountedAmount;
	}

	public Double getTotalDepositAmount() {
		return totalDepositAmount;
	}

	public void setTotalDepositAmount(Double totalDepositAmount) {
		this.totalDepositAmount = totalDepositAmount;
	}

	public double getTotalDepositAmountDiffrence() {
		return totalDepositAmountDiffrence;
	}

	public void setTotalDepositAmountDiffrence(double totalDepositAmountDiffrence) {
		this.totalDepositAmountDiffrence = totalDepositAmountDiffrence;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(long versionNumber) {
		this.versionNumber = versionNumber;
	}

	/**
	 * Converts via TransferObjectUtil.beanAsData, passing this object with its nested lists and
	 * objects.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what TransferObjectUtil.beanFromData builds from this instance and the given data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
