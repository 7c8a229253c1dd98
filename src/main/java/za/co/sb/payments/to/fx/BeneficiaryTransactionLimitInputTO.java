/*
 * Holds a limit amount and its currency alongside a transfer amount and its currency; it compares
 * or converts nothing itself, and converts to and from Data by passing itself to
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.fx;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryTransactionLimitInputTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The property name follows the field's spelling, beneficiayTransactionLimitCurrency, so
	 * lookups by name must use it exactly.
	 */
	private String beneficiayTransactionLimitCurrency;

	/**
	 * BigDecimal keeps the amount exact, but no scale is set here, so 100 and 100.00 differ under
	 * equals though compareTo treats them as equal.
	 */
	private BigDecimal transactionLimitAmount;

	private BigDecimal transferAmount;

	private String transferCurrency;

	public String getBeneficiayTransactionLimitCurrency() {
		return beneficiayTransactionLimitCurrency;
	}

	public void setBeneficiayTransactionLimitCurrency(String beneficiayTransactionLimitCurrency) {
		this.beneficiayTransactionLimitCurrency = beneficiayTransactionLimitCurrency;
	}

	public BigDecimal getTransactionLimitAmount() {
		return transactionLimitAmount;
	}

	public void setTransactionLimitAmount(BigDecimal transactionLimitAmount) {
		this.transactionLimitAmount = transactionLimitAmount;
	}

	public BigDecimal getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(BigDecimal transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
