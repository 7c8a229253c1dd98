/*
 * Holds one logical status name alongside an array of physical status names and converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class OrderManagementStatusTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String logicalStatusName;

	private String[] physicalStatusNames;

	public String getLogicalStatusName() {
		return logicalStatusName;
	}

	public void setLogicalStatusName(String logicalStatusName) {
		this.logicalStatusName = logicalStatusName;
	}

	/**
	 * Returns the internal array, not a copy, and it is null until set. For callers, an empty
	 * array and null are different states.
	 */
	public String[] getPhysicalStatusNames() {
		return physicalStatusNames;
	}

	public void setPhysicalStatusNames(String[] physicalStatusNames) {
		this.physicalStatusNames = physicalStatusNames;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
