package za.co.sb.payments.to.debtors;

import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String referenceIDX;

	private String counterPartyName;

	private String status;

	private String authoriseStatus;

	private List<CounterPartyAuditTrailTO> auditTrails;

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public List<CounterPartyAuditTrailTO> getAuditTrails() {
		return auditTrails;
	}

	public void setAuditTrails(List<CounterPartyAuditTrailTO> auditTrails) {
		this.auditTrails = auditTrails;
	}
}
