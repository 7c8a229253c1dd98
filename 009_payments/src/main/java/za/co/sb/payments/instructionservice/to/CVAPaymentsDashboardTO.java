package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CVAPaymentsDashboardTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String cbApproveInstructionCount;

	private String cbAuditInstructionCount;

	private String cbAuthoriseInstructionCount;

	private String cbRepairInstructionCount;

	private String iatApproveInstructionCount;

	private String iatAuditInstructionCount;

	private String iatAuthoriseInstructionCount;

	private String iatRepairInstructionCount;

	private String tppApproveInstructionCount;

	private String tppAuditInstructionCount;

	private String tppAuthoriseInstructionCount;

	private String tppRepairInstructionCount;

	public String getCbApproveInstructionCount() {
		return cbApproveInstructionCount;
	}

	public void setCbApproveInstructionCount(String cbApproveInstructionCount) {
		this.cbApproveInstructionCount = cbApproveInstructionCount;
	}

	public String getCbAuditInstructionCount() {
		return cbAuditInstructionCount;
	}

	public void setCbAuditInstructionCount(String cbAuditInstructionCount) {
		this.cbAuditInstructionCount = cbAuditInstructionCount;
	}

	public String getCbAuthoriseInstructionCount() {
		return cbAuthoriseInstructionCount;
	}

	public void setCbAuthoriseInstructionCount(String cbAuthoriseInstructionCount) {
		this.cbAuthoriseInstructionCount = cbAuthoriseInstructionCount;
	}

	public String getCbRepairInstructionCount() {
		return cbRepairInstructionCount;
	}

	public void setCbRepairInstructionCount(String cbRepairInstructionCount) {
		this.cbRepairInstructionCount = cbRepairInstructionCount;
	}

	public String getIatApproveInstructionCount() {
		return iatApproveInstructionCount;
	}

	public void setIatApproveInstructionCount(String iatApproveInstructionCount) {
		this.iatApproveInstructionCount = iatApproveInstructionCount;
	}

	public String getIatAuditInstructionCount() {
		return iatAuditInstructionCount;
	}

	public void setIatAuditInstructionCount(String iatAuditInstructionCount) {
		this.iatAuditInstructionCount = iatAuditInstructionCount;
	}

	public String getIatAuthoriseInstructionCount() {
		return iatAuthoriseInstructionCount;
	}

	public void setIatAuthoriseInstructionCount(String iatAuthoriseInstructionCount) {
		this.iatAuthoriseInstructionCount = iatAuthoriseInstructionCount;
	}

	public String getIatRepairInstructionCount() {
		return iatRepairInstructionCount;
	}

	public void setIatRepairInstructionCount(String iatRepairInstructionCount) {
		this.iatRepairInstructionCount = iatRepairInstructionCount;
	}

	public String getTppApproveInstructionCount() {
		return tppApproveInstructionCount;
	}

	public void setTppApproveInstructionCount(String tppApproveInstructionCount) {
		this.tppApproveInstructionCount = tppApproveInstructionCount;
	}

	public String getTppAuditInstructionCount() {
		return tppAuditInstructionCount;
	}

	public void setTppAuditInstructionCount(String tppAuditInstructionCount) {
		this.tppAuditInstructionCount = tppAuditInstructionCount;
	}

	public String getTppAuthoriseInstructionCount() {
		return tppAuthoriseInstructionCount;
	}

	public void setTppAuthoriseInstructionCount(String tppAuthoriseInstructionCount) {
		this.tppAuthoriseInstructionCount = tppAuthoriseInstructionCount;
	}

	public String getTppRepairInstructionCount() {
		return tppRepairInstructionCount;
	}

	public void setTppRepairInstructionCount(String tppRepairInstructionCount) {
		this.tppRepairInstructionCount = tppRepairInstructionCount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
