/*
 * Holds the printable result of a beneficiary import: seven category lists of BeneficiaryReportTO
 * plus a summary string and a bic string. It has the same categories as
 * ImportBeneficiarySummaryListTO except the delete list, and it has no issue log or schema flag.
 * Lists are kept by reference and start null. The object converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.beneficiaries.reports;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportBeneficiarySummaryListReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here fills these lists from an ImportBeneficiarySummaryListTO; whoever builds the
	 * report sets each list.
	 */
	private List<BeneficiaryReportTO> existingRecords;

	private List<BeneficiaryReportTO> updatedRecords;

	private List<BeneficiaryReportTO> dupRecords;

	private List<BeneficiaryReportTO> potentialDupRecords;

	private List<BeneficiaryReportTO> inValidRecords;

	/**
	 * A single text value; it is not computed from the list sizes here, so it can disagree with
	 * them if set separately.
	 */
	private String summary;

	/**
	 * Stored independently of every record in the lists.
	 */
	private String bic;

	private List<BeneficiaryReportTO> errorRecords;

	private List<BeneficiaryReportTO> newRecords;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	/**
	 * May return null when no error list was set; callers must handle that as well as an empty
	 * list.
	 */
	public List<BeneficiaryReportTO> getErrorRecords() {
		return errorRecords;
	}

	public void setErrorRecords(List<BeneficiaryReportTO> errorRecords) {
		this.errorRecords = errorRecords;
	}

	public List<BeneficiaryReportTO> getNewRecords() {
		return newRecords;
	}

	public void setNewRecords(List<BeneficiaryReportTO> newRecords) {
		this.newRecords = newRecords;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public List<BeneficiaryReportTO> getExistingRecords() {
		return existingRecords;
	}

	public void setExistingRecords(List<BeneficiaryReportTO> existingRecords) {
		this.existingRecords = existingRecords;
	}

	public List<BeneficiaryReportTO> getUpdatedRecords() {
		return updatedRecords;
	}

	public void setUpdatedRecords(List<BeneficiaryReportTO> updatedRecords) {
		this.updatedRecords = updatedRecords;
	}

	public List<BeneficiaryReportTO> getDupRecords() {
		return dupRecords;
	}

	public void setDupRecords(List<BeneficiaryReportTO> dupRecords) {
		this.dupRecords = dupRecords;
	}

	public List<BeneficiaryReportTO> getPotentialDupRecords() {
		return potentialDupRecords;
	}

	public void setPotentialDupRecords(List<BeneficiaryReportTO> potentialDupRecords) {
		this.potentialDupRecords = potentialDupRecords;
	}

	public List<BeneficiaryReportTO> getInValidRecords() {
		return inValidRecords;
	}

	/**
	 * Keeps the given list reference without copying.
	 */
	public void setInValidRecords(List<BeneficiaryReportTO> inValidRecords) {
		this.inValidRecords = inValidRecords;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
