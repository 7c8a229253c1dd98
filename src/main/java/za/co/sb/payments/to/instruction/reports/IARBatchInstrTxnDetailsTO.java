/*
 * Pairs an amount with a status, both null until set, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.instruction.reports;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class IARBatchInstrTxnDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * BigDecimal keeps its scale, so amounts such as 1.0 and 1.00 are not equal under equals.
	 */
	private BigDecimal amount;

	private String status;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
