/*
 * Holds one printable beneficiary line with six text fields: classification, reference,
 * counterparty name, account number, branch sort code and institution name. These are a subset of
 * the same-named BeneficiaryCRUDTO properties. Nothing here copies values between the two classes.
 * The object converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.beneficiaries.reports;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/** One record of the beneficiary import print: the line's beneficiary as read from the file. */
public class BeneficiaryReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String that starts null; no field is formatted, trimmed or validated here.
	 */
	private String classification;

	private String referenceIDX;

	private String counterPartyName;

	/**
	 * Kept as text, so leading zeros in an account number survive as given.
	 */
	private String accountNumber;

	/**
	 * Text as well, so a code that begins with zero keeps its digits.
	 */
	private String branchSortCode;

	private String financialInstitutionName;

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

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getFinancialInstitutionName() {
		return financialInstitutionName;
	}

	public void setFinancialInstitutionName(String financialInstitutionName) {
		this.financialInstitutionName = financialInstitutionName;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * Converts the whole instance through TransferObjectUtil; there is no per-field mapping in
	 * this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
