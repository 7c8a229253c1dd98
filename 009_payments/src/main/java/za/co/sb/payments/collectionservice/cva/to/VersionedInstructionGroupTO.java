package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class VersionedInstructionGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String displayStatus;

	private Long instructionGroupKey;

	private boolean lastAuthoriser;

	private String status;

	private Long version;

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public boolean isLastAuthoriser() {
		return lastAuthoriser;
	}

	public void setLastAuthoriser(boolean lastAuthoriser) {
		this.lastAuthoriser = lastAuthoriser;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
