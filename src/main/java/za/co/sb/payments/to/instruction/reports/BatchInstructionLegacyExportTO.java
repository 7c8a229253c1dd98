/*
 * Carries a group key, a format and a type, all null until set, and converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.to.instruction.reports;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchInstructionLegacyExportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String format;

	/**
	 * This is a Long wrapper rather than a primitive long, so an unset group key reads as null
	 * instead of 0.
	 */
	private Long instructionGroupKey;

	private String type;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
