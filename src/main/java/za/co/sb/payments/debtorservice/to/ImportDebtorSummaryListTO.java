/*
 * Holds the result of a debtor import as seven lists of DebtorCRUDTO, each sorted into a category
 * by the caller: dup, error, existing, inValid, new, potentialDup and updated. It has the same
 * shape as ImportDebtorSummaryListReportTO, with three differences: its elements are DebtorCRUDTO,
 * it has no bic, and it adds updatedRecords. Lists are stored and returned by reference and stay
 * null until set. Nothing here keeps a record out of two categories at once.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportDebtorSummaryListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<DebtorCRUDTO> dupRecords;

	private List<DebtorCRUDTO> errorRecords;

	private List<DebtorCRUDTO> existingRecords;

	private List<DebtorCRUDTO> inValidRecords;

	private List<DebtorCRUDTO> newRecords;

	private List<DebtorCRUDTO> potentialDupRecords;

	/**
	 * Has no counterpart in ImportDebtorSummaryListReportTO, so code that moves records from this
	 * object into that report has no list to place these in.
	 */
	private List<DebtorCRUDTO> updatedRecords;

	public List<DebtorCRUDTO> getDupRecords() {
		return dupRecords;
	}

	public void setDupRecords(List<DebtorCRUDTO> dupRecords) {
		this.dupRecords = dupRecords;
	}

	public List<DebtorCRUDTO> getErrorRecords() {
		return errorRecords;
	}

	public void setErrorRecords(List<DebtorCRUDTO> errorRecords) {
		this.errorRecords = errorRecords;
	}

	public List<DebtorCRUDTO> getExistingRecords() {
		return existingRecords;
	}

	public void setExistingRecords(List<DebtorCRUDTO> existingRecords) {
		this.existingRecords = existingRecords;
	}

	public List<DebtorCRUDTO> getInValidRecords() {
		return inValidRecords;
	}

	public void setInValidRecords(List<DebtorCRUDTO> inValidRecords) {
		this.inValidRecords = inValidRecords;
	}

	public List<DebtorCRUDTO> getNewRecords() {
		return newRecords;
	}

	public void setNewRecords(List<DebtorCRUDTO> newRecords) {
		this.newRecords = newRecords;
	}

	public List<DebtorCRUDTO> getPotentialDupRecords() {
		return potentialDupRecords;
	}

	public void setPotentialDupRecords(List<DebtorCRUDTO> potentialDupRecords) {
		this.potentialDupRecords = potentialDupRecords;
	}

	public List<DebtorCRUDTO> getUpdatedRecords() {
		return updatedRecords;
	}

	public void setUpdatedRecords(List<DebtorCRUDTO> updatedRecords) {
		this.updatedRecords = updatedRecords;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData produces for this instance and the given
	 * Data, typed only as TransferObject, so a caller that needs this class must cast the result.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
