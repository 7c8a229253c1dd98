/*
 * Holds a compliance result for one credit account: a required marker, the account's number and
 * currency, and a list of PossibleComplianceTypesTO options. The accessors store and return
 * values, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ComplianceResponseTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A String rather than a boolean, so callers must compare its text; null means it was never
	 * set.
	 */
	private String complianceRequired;

	private String creditAccCurrency;

	private String creditAccNo;

	/**
	 * The setter keeps the caller's list and the getter returns it as is, null rather than empty
	 * until set. The accessor names keep the lowercase "types" spelling.
	 */
	private List<PossibleComplianceTypesTO> possibleCompliancetypes;

	public String getComplianceRequired() {
		return complianceRequired;
	}

	public void setComplianceRequired(String complianceRequired) {
		this.complianceRequired = complianceRequired;
	}

	public String getCreditAccCurrency() {
		return creditAccCurrency;
	}

	public void setCreditAccCurrency(String creditAccCurrency) {
		this.creditAccCurrency = creditAccCurrency;
	}

	public String getCreditAccNo() {
		return creditAccNo;
	}

	public void setCreditAccNo(String creditAccNo) {
		this.creditAccNo = creditAccNo;
	}

	public List<PossibleComplianceTypesTO> getPossibleCompliancetypes() {
		return possibleCompliancetypes;
	}

	public void setPossibleCompliancetypes(List<PossibleComplianceTypesTO> possibleCompliancetypes) {
		this.possibleCompliancetypes = possibleCompliancetypes;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
