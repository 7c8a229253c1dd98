/*
 * Holds one debtor's report row: code, name, account number and type, classification, financial
 * institution name and status. It also keeps a list of DebtorFieldsTO entries, each naming a field
 * with its values and an error reason. Setters store values as given, and TransferObjectUtil
 * converts to and from Data.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountType;

	private String classification;

	private String debtorCode;

	/**
	 * The caller's list is stored by reference and is null until set. Nothing here creates an
	 * empty list.
	 */
	private List<DebtorFieldsTO> debtorFieldsTOList;

	private String debtorName;

	private String financialInstitutionName;

	private String status;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getDebtorCode() {
		return debtorCode;
	}

	public void setDebtorCode(String debtorCode) {
		this.debtorCode = debtorCode;
	}

	public List<DebtorFieldsTO> getDebtorFieldsTOList() {
		return debtorFieldsTOList;
	}

	public void setDebtorFieldsTOList(List<DebtorFieldsTO> debtorFieldsTOList) {
		this.debtorFieldsTOList = debtorFieldsTOList;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public String getFinancialInstitutionName() {
		return financialInstitutionName;
	}

	public void setFinancialInstitutionName(String financialInstitutionName) {
		this.financialInstitutionName = financialInstitutionName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The nested DebtorFieldsTO list is part of this object, so its conversion is left to
	 * TransferObjectUtil along with the plain fields.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
