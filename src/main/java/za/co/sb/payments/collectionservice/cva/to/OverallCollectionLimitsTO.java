/*
 * Collects limit figures at several levels (account, collection, collection type, user and
 * overall), each as a nullable BigDecimal, plus an OverallCreditLimitTO from the instruction
 * service package. It does no arithmetic. Available amounts are stored as given and are never
 * computed here from the limit amounts. Conversion to and from Data is handed to
 * TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.instructionservice.to.OverallCreditLimitTO;

public class OverallCollectionLimitsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * BigDecimal equals also compares scale, so 500.0 and 500.00 differ. Use compareTo when
	 * checking an amount against a limit.
	 */
	private BigDecimal accountAvailableLimit;

	private BigDecimal accountLimitAmount;

	/**
	 * The collection level has only an available figure and no matching limit amount field, while
	 * the overall level has only a limit amount.
	 */
	private BigDecimal collectionAvailableLimit;

	private BigDecimal collectionTypeAvailableLimit;

	private BigDecimal collectionTypeLimitAmount;

	private BigDecimal overallCollectionLimitAmount;

	/**
	 * This nested transfer object comes from another package. It is null until set, and the setter
	 * stores the given reference.
	 */
	private OverallCreditLimitTO overallCreditLimitTO;

	/**
	 * The user available amount and the user limit amount are independent fields. A null in either
	 * means the value was not set, not zero.
	 */
	private BigDecimal userAvailableLimit;

	private BigDecimal userLimitAmount;

	public BigDecimal getAccountAvailableLimit() {
		return accountAvailableLimit;
	}

	public void setAccountAvailableLimit(BigDecimal accountAvailableLimit) {
		this.accountAvailableLimit = accountAvailableLimit;
	}

	public BigDecimal getAccountLimitAmount() {
		return accountLimitAmount;
	}

	public void setAccountLimitAmount(BigDecimal accountLimitAmount) {
		this.accountLimitAmount = accountLimitAmount;
	}

	public BigDecimal getCollectionAvailableLimit() {
		return collectionAvailableLimit;
	}

	public void setCollectionAvailableLimit(BigDecimal collectionAvailableLimit) {
		this.collectionAvailableLimit = collectionAvailableLimit;
	}

	public BigDecimal getCollectionTypeAvailableLimit() {
		return collectionTypeAvailableLimit;
	}

	public void setCollectionTypeAvailableLimit(BigDecimal collectionTypeAvailableLimit) {
		this.collectionTypeAvailableLimit = collectionTypeAvailableLimit;
	}

	public BigDecimal getCollectionTypeLimitAmount() {
		return collectionTypeLimitAmount;
	}

	public void setCollectionTypeLimitAmount(BigDecimal collectionTypeLimitAmount) {
		this.collectionTypeLimitAmount = collectionTypeLimitAmount;
	}

	public BigDecimal getOverallCollectionLimitAmount() {
		return overallCollectionLimitAmount;
	}

	public void setOverallCollectionLimitAmount(BigDecimal overallCollectionLimitAmount) {
		this.overallCollectionLimitAmount = overallCollectionLimitAmount;
	}

	public OverallCreditLimitTO getOverallCreditLimitTO() {
		return overallCreditLimitTO;
	}

	public void setOverallCreditLimitTO(OverallCreditLimitTO overallCreditLimitTO) {
		this.overallCreditLimitTO = overallCreditLimitTO;
	}

	public BigDecimal getUserAvailableLimit() {
		return userAvailableLimit;
	}

	public void setUserAvailableLimit(BigDecimal userAvailableLimit) {
		this.userAvailableLimit = userAvailableLimit;
	}

	public BigDecimal getUserLimitAmount() {
		return userLimitAmount;
	}

	public void setUserLimitAmount(BigDecimal userLimitAmount) {
		this.userLimitAmount = userLimitAmount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
