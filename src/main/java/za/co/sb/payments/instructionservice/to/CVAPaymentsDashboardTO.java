/*
 * Carries dashboard counts of payment instructions, one boxed Long for each combination of a
 * prefix (cb, iat or tpp) and an action. Every prefix has approve, audit, authorise, repair and
 * cancel counts, and only cb and tpp also have a partially-authorise count, which makes seventeen
 * counters. Every accessor just stores or returns its field, and Data conversion goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CVAPaymentsDashboardTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The cancel and partially-authorise counters are declared here, apart from the approve,
	 * audit, authorise and repair groups below, and their accessors sit at the end of the class.
	 */
	private Long cbCancelInstructionCount;

	private Long cbPartiallyAuthoriseInstructionCount;

	/**
	 * There is no iat partially-authorise counter, so code that reads all three prefixes must not
	 * expect one.
	 */
	private Long iatCancelInstructionCount;

	private Long tppCancelInstructionCount;

	private Long tppPartiallyAuthoriseInstructionCount;

	/**
	 * The cb group of four action counts. Each stays null until set, so a consumer must treat null
	 * as "not supplied" rather than as zero; unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long cbApproveInstructionCount;

	private Long cbAuditInstructionCount;

	private Long cbAuthoriseInstructionCount;

	private Long cbRepairInstructionCount;

	/**
	 * The same four actions for the iat prefix, each settable on its own. Nothing here checks that
	 * counts are non-negative or that the groups agree with one another.
	 */
	private Long iatApproveInstructionCount;

	private Long iatAuditInstructionCount;

	private Long iatAuthoriseInstructionCount;

	private Long iatRepairInstructionCount;

	/**
	 * The tpp counterpart of the cb and iat groups, with the same null-until-set behaviour.
	 */
	private Long tppApproveInstructionCount;

	private Long tppAuditInstructionCount;

	private Long tppAuthoriseInstructionCount;

	private Long tppRepairInstructionCount;

	/**
	 * Getters return the stored Long as is; nothing in this class turns a null into zero.
	 */
	public Long getCbApproveInstructionCount() {
		return cbApproveInstructionCount;
	}

	public void setCbApproveInstructionCount(Long cbApproveInstructionCount) {
		this.cbApproveInstructionCount = cbApproveInstructionCount;
	}

	public Long getCbAuditInstructionCount() {
		return cbAuditInstructionCount;
	}

	public void setCbAuditInstructionCount(Long cbAuditInstructionCount) {
		this.cbAuditInstructionCount = cbAuditInstructionCount;
	}

	public Long getCbAuthoriseInstructionCount() {
		return cbAuthoriseInstructionCount;
	}

	public void setCbAuthoriseInstructionCount(Long cbAuthoriseInstructionCount) {
		this.cbAuthoriseInstructionCount = cbAuthoriseInstructionCount;
	}

	public Long getCbRepairInstructionCount() {
		return cbRepairInstructionCount;
	}

	public void setCbRepairInstructionCount(Long cbRepairInstructionCount) {
		this.cbRepairInstructionCount = cbRepairInstructionCount;
	}

	public Long getIatApproveInstructionCount() {
		return iatApproveInstructionCount;
	}

	public void setIatApproveInstructionCount(Long iatApproveInstructionCount) {
		this.iatApproveInstructionCount = iatApproveInstructionCount;
	}

	public Long getIatAuditInstructionCount() {
		return iatAuditInstructionCount;
	}

	public void setIatAuditInstructionCount(Long iatAuditInstructionCount) {
		this.iatAuditInstructionCount = iatAuditInstructionCount;
	}

	public Long getIatAuthoriseInstructionCount() {
		return iatAuthoriseInstructionCount;
	}

	public void setIatAuthoriseInstructionCount(Long iatAuthoriseInstructionCount) {
		this.iatAuthoriseInstructionCount = iatAuthoriseInstructionCount;
	}

	public Long getIatRepairInstructionCount() {
		return iatRepairInstructionCount;
	}

	public void setIatRepairInstructionCount(Long iatRepairInstructionCount) {
		this.iatRepairInstructionCount = iatRepairInstructionCount;
	}

	public Long getTppApproveInstructionCount() {
		return tppApproveInstructionCount;
	}

	public void setTppApproveInstructionCount(Long tppApproveInstructionCount) {
		this.tppApproveInstructionCount = tppApproveInstructionCount;
	}

	public Long getTppAuditInstructionCount() {
		return tppAuditInstructionCount;
	}

	public void setTppAuditInstructionCount(Long tppAuditInstructionCount) {
		this.tppAuditInstructionCount = tppAuditInstructionCount;
	}

	public Long getTppAuthoriseInstructionCount() {
		return tppAuthoriseInstructionCount;
	}

	public void setTppAuthoriseInstructionCount(Long tppAuthoriseInstructionCount) {
		this.tppAuthoriseInstructionCount = tppAuthoriseInstructionCount;
	}

	public Long getTppRepairInstructionCount() {
		return tppRepairInstructionCount;
	}

	public void setTppRepairInstructionCount(Long tppRepairInstructionCount) {
		this.tppRepairInstructionCount = tppRepairInstructionCount;
	}

	/**
	 * Accessors for the cancel and partially-authorise counters declared at the top of the class.
	 */
	public Long getCbCancelInstructionCount() {
		return cbCancelInstructionCount;
	}

	public void setCbCancelInstructionCount(Long cbCancelInstructionCount) {
		this.cbCancelInstructionCount = cbCancelInstructionCount;
	}

	public Long getCbPartiallyAuthoriseInstructionCount() {
		return cbPartiallyAuthoriseInstructionCount;
	}

	public void setCbPartiallyAuthoriseInstructionCount(Long cbPartiallyAuthoriseInstructionCount) {
		this.cbPartiallyAuthoriseInstructionCount = cbPartiallyAuthoriseInstructionCount;
	}

	public Long getIatCancelInstructionCount() {
		return iatCancelInstructionCount;
	}

	public void setIatCancelInstructionCount(Long iatCancelInstructionCount) {
		this.iatCancelInstructionCount = iatCancelInstructionCount;
	}

	public Long getTppCancelInstructionCount() {
		return tppCancelInstructionCount;
	}

	public void setTppCancelInstructionCount(Long tppCancelInstructionCount) {
		this.tppCancelInstructionCount = tppCancelInstructionCount;
	}

	public Long getTppPartiallyAuthoriseInstructionCount() {
		return tppPartiallyAuthoriseInstructionCount;
	}

	public void setTppPartiallyAuthoriseInstructionCount(Long tppPartiallyAuthoriseInstructionCount) {
		this.tppPartiallyAuthoriseInstructionCount = tppPartiallyAuthoriseInstructionCount;
	}

	/**
	 * The class adds no totals or derived counts; conversion is left entirely to
	 * TransferObjectUtil.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
