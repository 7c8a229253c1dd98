/*
 * Holds the result of a debtor import as six separate lists of DebtorReportTO, one for each
 * category the fields name (dup, error, existing, inValid, new, potentialDup), together with a bic
 * string. Every getter returns the very list object its setter stored. A caller that changes a
 * returned list therefore changes this object's state. Each list stays null until it is set, and
 * nothing here stops one record from appearing in more than one list. Conversion to and from Data
 * is handed whole to TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportDebtorSummaryListReportTO implements TransferObject {

	/**
	 * Java serialization compares this value when it reads an instance back, so changing it makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String bic;

	private List<DebtorReportTO> dupRecords;

	private List<DebtorReportTO> errorRecords;

	private List<DebtorReportTO> existingRecords;

	private List<DebtorReportTO> inValidRecords;

	private List<DebtorReportTO> newRecords;

	private List<DebtorReportTO> potentialDupRecords;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List<DebtorReportTO> getDupRecords() {
		return dupRecords;
	}

	public void setDupRecords(List<DebtorReportTO> dupRecords) {
		this.dupRecords = dupRecords;
	}

	public List<DebtorReportTO> getErrorRecords() {
		return errorRecords;
	}

	public void setErrorRecords(List<DebtorReportTO> errorRecords) {
		this.errorRecords = errorRecords;
	}

	public List<DebtorReportTO> getExistingRecords() {
		return existingRecords;
	}

	public void setExistingRecords(List<DebtorReportTO> existingRecords) {
		this.existingRecords = existingRecords;
	}

	public List<DebtorReportTO> getInValidRecords() {
		return inValidRecords;
	}

	public void setInValidRecords(List<DebtorReportTO> inValidRecords) {
		this.inValidRecords = inValidRecords;
	}

	public List<DebtorReportTO> getNewRecords() {
		return newRecords;
	}

	public void setNewRecords(List<DebtorReportTO> newRecords) {
		this.newRecords = newRecords;
	}

	public List<DebtorReportTO> getPotentialDupRecords() {
		return potentialDupRecords;
	}

	public void setPotentialDupRecords(List<DebtorReportTO> potentialDupRecords) {
		this.potentialDupRecords = potentialDupRecords;
	}

	/**
	 * Passes this whole bean to TransferObjectUtil and adds no logic of its own, so what the
	 * resulting Data contains is decided there.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
