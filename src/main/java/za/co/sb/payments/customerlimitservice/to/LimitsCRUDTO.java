/*
 * Carries the values of one limit: account, cash deposit type, customer user and entity keys,
 * amount, currency, period, type, type key and name, applied-to target and product type. It
 * extends AbstractCRUDTO rather than implementing TransferObject directly. It still supplies its
 * own returnAsData and returnInstanceFromData, both of which delegate to TransferObjectUtil.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class LimitsCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * All keys are Long and so may be null, including cashDepositTypeKey, which DebitLimitsTO
	 * carries as a String.
	 */
	private Long accountKey;

	private Long cashDepositTypeKey;

	private Long customerUserKey;

	private Long entityKey;

	/**
	 * No scale or sign is enforced on limitAmount here, so a negative or zero amount is stored as
	 * given.
	 */
	private BigDecimal limitAmount;

	private String limitAppliedTo;

	private String limitCurrency;

	/**
	 * limitPeriod is a primitive int that defaults to 0, unlike the String period in DebitLimitsTO
	 * and the String array in LimitsListTO. No range is checked.
	 */
	private int limitPeriod;

	private String limitType;

	private Long limitTypeKey;

	private String limitTypeName;

	private String productType;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public Long getCashDepositTypeKey() {
		return cashDepositTypeKey;
	}

	public void setCashDepositTypeKey(Long cashDepositTypeKey) {
		this.cashDepositTypeKey = cashDepositTypeKey;
	}

	public Long getCustomerUserKey() {
		return customerUserKey;
	}

	public void setCustomerUserKey(Long customerUserKey) {
		this.customerUserKey = customerUserKey;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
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

	public int getLimitPeriod() {
		return limitPeriod;
	}

	public void setLimitPeriod(int limitPeriod) {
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
