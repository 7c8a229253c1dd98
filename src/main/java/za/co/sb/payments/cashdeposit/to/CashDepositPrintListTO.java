/*
 * Collects everything one printed deposit page needs: names and status text, user ids, customer
 * data, amounts already formatted as text, counts and times, plus nested deposit, details,
 * corrected bag and processed and reversed transaction lists. It only stores what callers set and
 * returns the same references, with no formatting or totals worked out here. Data conversion
 * passes this object to TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositPrintListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String authorisedUser;

	private String bagStatusText;

	private String batchDescription;

	private String batchStatusText;

	/**
	 * Kept as given; the class does not check its format.
	 */
	private String bic;

	private String capturedUserID;

	private String cashCentre;

	private String cashNumber;

	/**
	 * coinsAmount, notesAmount and the total fields are ready-made text, so they print as set and
	 * need parsing before any sum.
	 */
	private String coinsAmount;

	private String commonStatusForTransactions;

	/**
	 * A bag object held next to the deposit details; nothing here ties it to the bags inside
	 * depositDetailsTO.
	 */
	private CashDepositBagTO correctBagTO;

	private String customerID;

	private String customerName;

	private String customerStatus;

	/**
	 * The two event dates are Date values while timeCreated and timeReleased are Strings, so only
	 * the dates can be compared directly.
	 */
	private Date dateOfCashDepositReversed;

	private Date dateOfDepositProcessed;

	/**
	 * The details and the summary object are separate references, and nothing keeps their shared
	 * values in step.
	 */
	private CashDepositDetailsTO depositDetailsTO;

	private CashDepositTO depositTO;

	/**
	 * Bag count as text, not a number, so it is not checked against any bag list.
	 */
	private String noOfBags;

	private String notesAmount;

	/**
	 * Processed and reversed are two separate transaction lists; totalAmountProcessed and
	 * totalAmountReversed are not summed from them here.
	 */
	private CashDepositTransactionListTO processed;

	private CashDepositTransactionListTO reversed;

	private String timeCreated;

	private String timeReleased;

	private String totalAmount;

	private String totalAmountProcessed;

	private String totalAmountReversed;

	public String getAuthorisedUser() {
		return authorisedUser;
	}

	public void setAuthorisedUser(String authorisedUser) {
		this.authorisedUser = authorisedUser;
	}

	public String getBagStatusText() {
		return bagStatusText;
	}

	public void setBagStatusText(String bagStatusText) {
		this.bagStatusText = bagStatusText;
	}

	public String getBatchDescription() {
		return batchDescription;
	}

	public void setBatchDescription(String batchDescription) {
		this.batchDescription = batchDescription;
	}

	public String getBatchStatusText() {
		return batchStatusText;
	}

	public void setBatchStatusText(String batchStatusText) {
		this.batchStatusText = batchStatusText;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCapturedUserID() {
		return capturedUserID;
	}

	public void setCapturedUserID(String capturedUserID) {
		this.capturedUserID = capturedUserID;
	}

	public String getCashCentre() {
		return cashCentre;
	}

	public void setCashCentre(String cashCentre) {
		this.cashCentre = cashCentre;
	}

	public String getCashNumber() {
		return cashNumber;
	}

	public void setCashNumber(String cashNumber) {
		this.cashNumber = cashNumber;
	}

	public String getCoinsAmount() {
		return coinsAmount;
	}

	public void setCoinsAmount(String coinsAmount) {
		this.coinsAmount = coinsAmount;
	}

	public String getCommonStatusForTransactions() {
		return commonStatusForTransactions;
	}

	public void setCommonStatusForTransactions(String commonStatusForTransactions) {
		this.commonStatusForTransactions = commonStatusForTransactions;
	}

	public CashDepositBagTO getCorrectBagTO() {
		return correctBagTO;
	}

	public void setCorrectBagTO(CashDepositBagTO correctBagTO) {
		this.correctBagTO = correctBagTO;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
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

	public Date getDateOfCashDepositReversed() {
		return dateOfCashDepositReversed;
	}

	public void setDateOfCashDepositReversed(Date dateOfCashDepositReversed) {
		this.dateOfCashDepositReversed = dateOfCashDepositReversed;
	}

	public Date getDateOfDepositProcessed() {
		return dateOfDepositProcessed;
	}

	public void setDateOfDepositProcessed(Date dateOfDepositProcessed) {
		this.dateOfDepositProcessed = dateOfDepositProcessed;
	}

	public CashDepositDetailsTO getDepositDetailsTO() {
		return depositDetailsTO;
	}

	public void setDepositDetailsTO(CashDepositDetailsTO depositDetailsTO) {
		this.depositDetailsTO = depositDetailsTO;
	}

	public CashDepositTO getDepositTO() {
		return depositTO;
	}

	public void setDepositTO(CashDepositTO depositTO) {
		this.depositTO = depositTO;
	}

	public String getNoOfBags() {
		return noOfBags;
	}

	public void setNoOfBags(String noOfBags) {
		this.noOfBags = noOfBags;
	}

	public String getNotesAmount() {
		return notesAmount;
	}

	public void setNotesAmount(String notesAmount) {
		this.notesAmount = notesAmount;
	}

	public CashDepositTransactionListTO getProcessed() {
		return processed;
	}

	public void setProcessed(CashDepositTransactionListTO processed) {
		this.processed = processed;
	}

	public CashDepositTransactionListTO getReversed() {
		return reversed;
	}

	public void setReversed(CashDepositTransactionListTO reversed) {
		this.reversed = reversed;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	public String getTimeReleased() {
		return timeReleased;
	}

	public void setTimeReleased(String timeReleased) {
		this.timeReleased = timeReleased;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalAmountProcessed() {
		return totalAmountProcessed;
	}

	public void setTotalAmountProcessed(String totalAmountProcessed) {
		this.totalAmountProcessed = totalAmountProcessed;
	}

	public String getTotalAmountReversed() {
		return totalAmountReversed;
	}

	public void setTotalAmountReversed(String totalAmountReversed) {
		this.totalAmountReversed = totalAmountReversed;
	}

	/**
	 * Passes this object, nested transfer objects included, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what TransferObjectUtil.beanFromData produces for this instance and the data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
