/*
 * Carries nineteen counts for a dashboard: instruction counts grouped under the cb, iat and tpp
 * prefixes, plus dol and sars counts of bills awaiting payment. The object converts to and from
 * Data through TransferObjectUtil. Every count is a boxed Long, so each stays null until its
 * setter runs.
 */
package za.co.sb.payments.cva.to.dashboard;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CVAPaymentsDashboardTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The cb group has six counts: approve, audit, authorise, cancel, partially authorise and
	 * repair.
	 */
	private Long cbApproveInstructionCount;

	private Long cbAuditInstructionCount;

	private Long cbAuthoriseInstructionCount;

	private Long cbCancelInstructionCount;

	private Long cbPartiallyAuthoriseInstructionCount;

	private Long cbRepairInstructionCount;

	/**
	 * A bill count kept apart from the instruction groups; together with
	 * sarsBillsAwaitingPaymentCount it forms the two bill counts.
	 */
	private Long dolBillsAwaitingPaymentCount;

	/**
	 * The iat group has five counts and no partially-authorise count, so code looping over the
	 * groups must not expect the same six actions in each.
	 */
	private Long iatApproveInstructionCount;

	private Long iatAuditInstructionCount;

	private Long iatAuthoriseInstructionCount;

	private Long iatCancelInstructionCount;

	private Long iatRepairInstructionCount;

	/**
	 * Sits between the iat and tpp groups in field order only; no code here relates it to either
	 * group.
	 */
	private Long sarsBillsAwaitingPaymentCount;

	/**
	 * The tpp group has the same six counts as the cb group, partially authorise included.
	 */
	private Long tppApproveInstructionCount;

	private Long tppAuditInstructionCount;

	private Long tppAuthoriseInstructionCount;

	private Long tppCancelInstructionCount;

	private Long tppPartiallyAuthoriseInstructionCount;

	private Long tppRepairInstructionCount;

	/**
	 * Returns the boxed value as stored; assigning a null result to a long unboxes it and throws
	 * NullPointerException, so summing counts needs a null check first.
	 */
	public Long getCbApproveInstructionCount() {
		return cbApproveInstructionCount;
	}

	/**
	 * Setters accept any Long, including null and negative values; nothing here checks that a
	 * count is non-negative.
	 */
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

	public Long getCbCancelInstructionCount() {
		return cbCancelInstructionCount;
	}

	public void setCbCancelInstructionCount(Long cbCancelInstructionCount) {
		this.cbCancelInstructionCount = cbCancelInstructionCount;
	}

	/**
	 * Totals such as authorise plus partially authorise are left to the caller: with 3 and 2 set
	 * the sum is 5, but if either is null the plain unboxed sum throws.
	 */
	public Long getCbPartiallyAuthoriseInstructionCount() {
		return cbPartiallyAuthoriseInstructionCount;
	}

	public void setCbPartiallyAuthoriseInstructionCount(Long cbPartiallyAuthoriseInstructionCount) {
		this.cbPartiallyAuthoriseInstructionCount = cbPartiallyAuthoriseInstructionCount;
	}

	public Long getCbRepairInstructionCount() {
		return cbRepairInstructionCount;
	}

	public void setCbRepairInstructionCount(Long cbRepairInstructionCount) {
		this.cbRepairInstructionCount = cbRepairInstructionCount;
	}

	public Long getDolBillsAwaitingPaymentCount() {
		return dolBillsAwaitingPaymentCount;
	}

	public void setDolBillsAwaitingPaymentCount(Long dolBillsAwaitingPaymentCount) {
		this.dolBillsAwaitingPaymentCount = dolBillsAwaitingPaymentCount;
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

	public Long getIatCancelInstructionCount() {
		return iatCancelInstructionCount;
	}

	public void setIatCancelInstructionCount(Long iatCancelInstructionCount) {
		this.iatCancelInstructionCount = iatCancelInstructionCount;
	}

	public Long getIatRepairInstructionCount() {
		return iatRepairInstructionCount;
	}

	public void setIatRepairInstructionCount(Long iatRepairInstructionCount) {
		this.iatRepairInstructionCount = iatRepairInstructionCount;
	}

	/**
	 * Like every getter here, returns null rather than 0 when never set, so a display must decide
	 * how to show an unset count.
	 */
	public Long getSarsBillsAwaitingPaymentCount() {
		return sarsBillsAwaitingPaymentCount;
	}

	public void setSarsBillsAwaitingPaymentCount(Long sarsBillsAwaitingPaymentCount) {
		this.sarsBillsAwaitingPaymentCount = sarsBillsAwaitingPaymentCount;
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

	public Long getTppCancelInstructionCount() {
		return tppCancelInstructionCount;
	}

	public void setTppCancelInstructionCount(Long tppCancelInstructionCount) {
		this.tppCancelInstructionCount = tppCancelInstructionCount;
	}

	/**
	 * Only the tpp and cb groups have this count.
	 */
	public Long getTppPartiallyAuthoriseInstructionCount() {
		return tppPartiallyAuthoriseInstructionCount;
	}

	public void setTppPartiallyAuthoriseInstructionCount(Long tppPartiallyAuthoriseInstructionCount) {
		this.tppPartiallyAuthoriseInstructionCount = tppPartiallyAuthoriseInstructionCount;
	}

	/**
	 * Last of the nineteen counts; a new count needs its own field, getter and setter to become a
	 * bean property.
	 */
	public Long getTppRepairInstructionCount() {
		return tppRepairInstructionCount;
	}

	public void setTppRepairInstructionCount(Long tppRepairInstructionCount) {
		this.tppRepairInstructionCount = tppRepairInstructionCount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
