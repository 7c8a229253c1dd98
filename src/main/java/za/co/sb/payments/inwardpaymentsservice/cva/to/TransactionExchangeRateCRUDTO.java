/*
 * Holds one exchange-rate row for a transaction: a number and the amount utilized against it. It
 * is built on AbstractCRUDTO and converted to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionExchangeRateCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String fecNumber;

	/**
	 * A BigDecimal, so the utilized amount is exact. Compare values with compareTo rather than
	 * equals, because equals also checks scale.
	 */
	private BigDecimal utilizedAmount;

	public String getFecNumber() {
		return fecNumber;
	}

	public void setFecNumber(String fecNumber) {
		this.fecNumber = fecNumber;
	}

	public BigDecimal getUtilizedAmount() {
		return utilizedAmount;
	}

	public void setUtilizedAmount(BigDecimal utilizedAmount) {
		this.utilizedAmount = utilizedAmount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
