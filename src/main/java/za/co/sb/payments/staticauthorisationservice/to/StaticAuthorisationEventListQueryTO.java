/*
 * Adds a target entity key and type to the list query fields inherited from
 * ListQueryTransferObject. Conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.staticauthorisationservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class StaticAuthorisationEventListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so null means no target entity key was set.
	 */
	private Long targetEntityKey;

	/**
	 * Entity type kept as free text alongside the key; this class does not check the pair.
	 */
	private String targetEntityType;

	public Long getTargetEntityKey() {
		return targetEntityKey;
	}

	public void setTargetEntityKey(Long targetEntityKey) {
		this.targetEntityKey = targetEntityKey;
	}

	public String getTargetEntityType() {
		return targetEntityType;
	}

	public void setTargetEntityType(String targetEntityType) {
		this.targetEntityType = targetEntityType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
