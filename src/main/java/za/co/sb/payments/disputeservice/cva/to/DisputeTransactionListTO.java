/*
 * Carries a batch of DisputeTransactionTO entries plus batch-level bic, currency, totalAmount and
 * totalDisputes. It serves the entries through the ListTransferObject contract, with getList and
 * getDisputeTransactionTOs returning the same field.
 */
package za.co.sb.payments.disputeservice.cva.to;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DisputeTransactionListTO extends ListTransferObject<DisputeTransactionTO> {

	private static final long serialVersionUID = 1L;

	private String bic;

	private String currency;

	private List<DisputeTransactionTO> disputeTransactionTOs;

	/**
	 * Set on its own: incrementList does not add the amounts of new entries, so the value stays at
	 * whatever was last set.
	 */
	private BigDecimal totalAmount;

	/**
	 * Also not kept in step with the list. After incrementList grows the list from 10 to 14
	 * entries, this still reports the last value set.
	 */
	private Long totalDisputes;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public List<DisputeTransactionTO> getDisputeTransactionTOs() {
		return disputeTransactionTOs;
	}

	public void setDisputeTransactionTOs(List<DisputeTransactionTO> disputeTransactionTOs) {
		this.disputeTransactionTOs = disputeTransactionTOs;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Long getTotalDisputes() {
		return totalDisputes;
	}

	public void setTotalDisputes(Long totalDisputes) {
		this.totalDisputes = totalDisputes;
	}

	public List<DisputeTransactionTO> getList() {
		return disputeTransactionTOs;
	}

	/**
	 * Creates an ArrayList lazily, then appends subList in order. A null subList throws
	 * NullPointerException from addAll. If the list came from setDisputeTransactionTOs, that same
	 * list object is the one extended.
	 */
	public void incrementList(List<DisputeTransactionTO> subList) {
		if (disputeTransactionTOs == null) {
			disputeTransactionTOs = new ArrayList<DisputeTransactionTO>();
		}
		disputeTransactionTOs.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
