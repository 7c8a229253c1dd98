/*
 * Pairs a class-of-entry code with its description, using store-and-return accessors and Data
 * conversion delegated to TransferObjectUtil. ClassOfEntryTypeTO carries lists of these objects.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ClassOfEntryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Code and description are kept exactly as set, including null, with no validation or
	 * trimming.
	 */
	private String code;

	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
