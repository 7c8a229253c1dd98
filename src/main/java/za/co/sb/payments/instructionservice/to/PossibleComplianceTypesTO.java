/*
 * Holds one possible compliance type as a String, although the class name is plural, with
 * conversion to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PossibleComplianceTypesTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The lower-case t in the field name matches the getter and setter names.
	 */
	private String possibleCompliancetype;

	public String getPossibleCompliancetype() {
		return possibleCompliancetype;
	}

	public void setPossibleCompliancetype(String possibleCompliancetype) {
		this.possibleCompliancetype = possibleCompliancetype;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
