/*
 * Holds one debtor history search criterion: a debtor code and name, plus an amount range and a
 * date range given as from and to bounds. Each field is optional and independent, and Data
 * conversion is done by TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorHistoryQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String debtorCode;

	private String debtorName;

	/**
	 * Nothing checks that fromAmount is not greater than toAmount. Either bound can be left null
	 * on its own.
	 */
	private BigDecimal fromAmount;

	/**
	 * Like the amounts, the dates are not checked against each other. Each is stored by reference.
	 */
	private Date fromDate;

	private BigDecimal toAmount;

	private Date toDate;

	public String getDebtorCode() {
		return debtorCode;
	}

	public void setDebtorCode(String debtorCode) {
		this.debtorCode = debtorCode;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public BigDecimal getFromAmount() {
		return fromAmount;
	}

	public void setFromAmount(BigDecimal fromAmount) {
		this.fromAmount = fromAmount;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public BigDecimal getToAmount() {
		return toAmount;
	}

	public void setToAmount(BigDecimal toAmount) {
		this.toAmount = toAmount;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
