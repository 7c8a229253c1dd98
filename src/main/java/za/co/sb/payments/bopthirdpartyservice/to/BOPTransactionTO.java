/*
 * Groups a list of MonetaryAmountTO entries with a reporting qualifier and one ResidentTO, and
 * converts to and from a Data object through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. getMonetaryAmount returns this same list, not a copy, so changes made to it
	 * show up in this object.
	 */
	private List<MonetaryAmountTO> monetaryAmount;

	private String reportingQualifier;

	/**
	 * A single ResidentTO sits beside the whole list of amounts.
	 */
	private ResidentTO resident;

	public List<MonetaryAmountTO> getMonetaryAmount() {
		return monetaryAmount;
	}

	public void setMonetaryAmount(List<MonetaryAmountTO> monetaryAmount) {
		this.monetaryAmount = monetaryAmount;
	}

	public String getReportingQualifier() {
		return reportingQualifier;
	}

	public void setReportingQualifier(String reportingQualifier) {
		this.reportingQualifier = reportingQualifier;
	}

	public ResidentTO getResident() {
		return resident;
	}

	public void setResident(ResidentTO resident) {
		this.resident = resident;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
