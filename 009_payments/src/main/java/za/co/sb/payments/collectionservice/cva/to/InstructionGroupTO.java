package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String collectionType;

	private String displayStatus;

	private String status;

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
