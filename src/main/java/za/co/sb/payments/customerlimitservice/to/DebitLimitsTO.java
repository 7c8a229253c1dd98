/*
 * Describes one debit limit: its amount, currency, period, type, type key and name, the product
 * and target it applies to, status and authorise status, a version number and three flags. Every
 * value is a plain property with a getter and setter and no cross-field checks. TransferObjectUtil
 * converts the object to and from Data.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebitLimitsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String authoriseStatus;

	/**
	 * canAuthorise, hasDAPPermission and initiator are primitive booleans, so an object built
	 * without setting them reads false for each flag.
	 */
	private boolean canAuthorise;

	/**
	 * cashDepositTypeKey and customerPaymentTypeKey are Strings here, whereas LimitsCRUDTO holds
	 * cashDepositTypeKey as a Long, so moving a value between the two needs a conversion.
	 */
	private String cashDepositTypeKey;

	private String customerPaymentTypeKey;

	/**
	 * entityKey is a Long and may be null until set.
	 */
	private Long entityKey;

	private boolean hasDAPPermission;

	private boolean initiator;

	/**
	 * A BigDecimal keeps the exact decimal amount. Compare values with compareTo rather than
	 * equals, because equals also compares scale, so 10.0 and 10.00 are not equal.
	 */
	private BigDecimal limitAmount;

	private String limitAppliedTo;

	private String limitCurrency;

	/**
	 * limitPeriod is a String here but an int in LimitsCRUDTO.
	 */
	private String limitPeriod;

	private String limitType;

	private Long limitTypeKey;

	private String limitTypeName;

	private String productType;

	private String status;

	/**
	 * version is a primitive long, so it reads 0 until set.
	 */
	private long version;

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getCashDepositTypeKey() {
		return cashDepositTypeKey;
	}

	public void setCashDepositTypeKey(String cashDepositTypeKey) {
		this.cashDepositTypeKey = cashDepositTypeKey;
	}

	public String getCustomerPaymentTypeKey() {
		return customerPaymentTypeKey;
	}

	public void setCustomerPaymentTypeKey(String customerPaymentTypeKey) {
		this.customerPaymentTypeKey = customerPaymentTypeKey;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public boolean isHasDAPPermission() {
		return hasDAPPermission;
	}

	public void setHasDAPPermission(boolean hasDAPPermission) {
		this.hasDAPPermission = hasDAPPermission;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public BigDecimal getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(BigDecimal limitAmount) {
		this.limitAmount = limitAmount;
	}

	public String getLimitAppliedTo() {
		return limitAppliedTo;
	}

	public void setLimitAppliedTo(String limitAppliedTo) {
		this.limitAppliedTo = limitAppliedTo;
	}

	public String getLimitCurrency() {
		return limitCurrency;
	}

	public void setLimitCurrency(String limitCurrency) {
		this.limitCurrency = limitCurrency;
	}

	public String getLimitPeriod() {
		return limitPeriod;
	}

	public void setLimitPeriod(String limitPeriod) {
		this.limitPeriod = limitPeriod;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

	public Long getLimitTypeKey() {
		return limitTypeKey;
	}

	public void setLimitTypeKey(Long limitTypeKey) {
		this.limitTypeKey = limitTypeKey;
	}

	public String getLimitTypeName() {
		return limitTypeName;
	}

	public void setLimitTypeName(String limitTypeName) {
		this.limitTypeName = limitTypeName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
