/*
 * Sorts the beneficiaries from one import into eight categories of BeneficiaryCRUDTO lists (new,
 * updated, existing, duplicate, possible duplicate, invalid, error and delete). It also records
 * whether the file passed schema validation and an issue log. Each list is stored as given and
 * starts null; unlike the list transfer objects, nothing here creates a list on demand, so callers
 * must expect null. The object converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.beneficiaries;

import za.co.sb.core.common.to.IssueLogTO;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportBeneficiarySummaryListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so a new summary reads false until set, whatever the lists hold.
	 */
	private boolean schemaValidated;

	/**
	 * Held by reference and null until set; no category list is derived from it.
	 */
	private IssueLogTO issueLog;

	/**
	 * Each category is its own list. Nothing here stops one record from appearing in more than one
	 * list or checks the lists against each other.
	 */
	private List<BeneficiaryCRUDTO> deleteRecords;

	private List<BeneficiaryCRUDTO> dupRecords;

	private List<BeneficiaryCRUDTO> errorRecords;

	private List<BeneficiaryCRUDTO> existingRecords;

	private List<BeneficiaryCRUDTO> inValidRecords;

	private List<BeneficiaryCRUDTO> newRecords;

	private List<BeneficiaryCRUDTO> potentialDupRecords;

	private List<BeneficiaryCRUDTO> updatedRecords;

	/**
	 * Returns the stored reference, possibly null; an empty category may be either null or an
	 * empty list.
	 */
	public List<BeneficiaryCRUDTO> getDeleteRecords() {
		return deleteRecords;
	}

	public void setDeleteRecords(List<BeneficiaryCRUDTO> deleteRecords) {
		this.deleteRecords = deleteRecords;
	}

	public List<BeneficiaryCRUDTO> getDupRecords() {
		return dupRecords;
	}

	public void setDupRecords(List<BeneficiaryCRUDTO> dupRecords) {
		this.dupRecords = dupRecords;
	}

	public List<BeneficiaryCRUDTO> getErrorRecords() {
		return errorRecords;
	}

	public void setErrorRecords(List<BeneficiaryCRUDTO> errorRecords) {
		this.errorRecords = errorRecords;
	}

	public List<BeneficiaryCRUDTO> getExistingRecords() {
		return existingRecords;
	}

	public void setExistingRecords(List<BeneficiaryCRUDTO> existingRecords) {
		this.existingRecords = existingRecords;
	}

	public List<BeneficiaryCRUDTO> getInValidRecords() {
		return inValidRecords;
	}

	public void setInValidRecords(List<BeneficiaryCRUDTO> inValidRecords) {
		this.inValidRecords = inValidRecords;
	}

	public List<BeneficiaryCRUDTO> getNewRecords() {
		return newRecords;
	}

	public void setNewRecords(List<BeneficiaryCRUDTO> newRecords) {
		this.newRecords = newRecords;
	}

	public List<BeneficiaryCRUDTO> getPotentialDupRecords() {
		return potentialDupRecords;
	}

	public void setPotentialDupRecords(List<BeneficiaryCRUDTO> potentialDupRecords) {
		this.potentialDupRecords = potentialDupRecords;
	}

	public List<BeneficiaryCRUDTO> getUpdatedRecords() {
		return updatedRecords;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to it show here.
	 */
	public void setUpdatedRecords(List<BeneficiaryCRUDTO> updatedRecords) {
		this.updatedRecords = updatedRecords;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public boolean isSchemaValidated() {
		return schemaValidated;
	}

	public void setSchemaValidated(boolean schemaValidated) {
		this.schemaValidated = schemaValidated;
	}

	public IssueLogTO getIssueLog() {
		return issueLog;
	}

	public void setIssueLog(IssueLogTO issueLog) {
		this.issueLog = issueLog;
	}
}
