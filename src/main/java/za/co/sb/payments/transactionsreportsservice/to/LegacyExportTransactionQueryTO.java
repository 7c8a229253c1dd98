/*
 * Gathers a customer key, report type, selected format, user id and a list of TransactionPKTO
 * entries into one request object. It converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class LegacyExportTransactionQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, unlike the primitive customer keys in the recall types, so it can be null. Unboxing
	 * an unset value into a long throws a NullPointerException.
	 */
	private Long customerKey;

	private String reportType;

	private String selectedFormat;

	/**
	 * Null until set. An empty list and a null list are different states for any reader.
	 */
	private List<TransactionPKTO> transactions;

	private String userId;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getSelectedFormat() {
		return selectedFormat;
	}

	public void setSelectedFormat(String selectedFormat) {
		this.selectedFormat = selectedFormat;
	}

	public List<TransactionPKTO> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<TransactionPKTO> transactions) {
		this.transactions = transactions;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
