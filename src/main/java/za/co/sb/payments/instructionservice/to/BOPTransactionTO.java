/*
 * Describes a transaction for BOP reporting: its flow and reporting qualifier as strings, the
 * resident and non-resident parties, and a list of monetary amounts. It holds references only and
 * converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.bopthirdpartyservice.to.NonResidentTO;
import za.co.sb.payments.bopthirdpartyservice.to.ResidentTO;

public class BOPTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Free text; no set of allowed values is checked here.
	 */
	private String flow;

	/**
	 * Stored and returned as the very list given, so it is null until set and changes made through
	 * the getter show up here.
	 */
	private List<MonetaryAmountTO> monetaryAmount;

	private NonResidentTO nonResident;

	private String reportingQualifier;

	private ResidentTO resident;

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public List<MonetaryAmountTO> getMonetaryAmount() {
		return monetaryAmount;
	}

	public void setMonetaryAmount(List<MonetaryAmountTO> monetaryAmount) {
		this.monetaryAmount = monetaryAmount;
	}

	public NonResidentTO getNonResident() {
		return nonResident;
	}

	public void setNonResident(NonResidentTO nonResident) {
		this.nonResident = nonResident;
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
