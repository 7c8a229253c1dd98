/*
 * Holds one code with its description and an effectiveStartDate, converting to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.to.clazzofentry;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ClassOfEntryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String code;

	private String description;

	/**
	 * Date is mutable and is kept by reference in both the setter and the getter, so changing the
	 * passed or returned Date changes this object's start date.
	 */
	private Date effectiveStartDate;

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

	public Date getEffectiveStartDate() {
		return effectiveStartDate;
	}

	public void setEffectiveStartDate(Date effectiveStartDate) {
		this.effectiveStartDate = effectiveStartDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
