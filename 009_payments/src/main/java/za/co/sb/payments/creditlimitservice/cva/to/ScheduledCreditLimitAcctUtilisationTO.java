package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ScheduledCreditLimitAcctUtilisationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String fromDate;

	private String product;

	private String recurrencePattern;

	private String toDate;

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRecurrencePattern() {
		return recurrencePattern;
	}

	public void setRecurrencePattern(String recurrencePattern) {
		this.recurrencePattern = recurrencePattern;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
