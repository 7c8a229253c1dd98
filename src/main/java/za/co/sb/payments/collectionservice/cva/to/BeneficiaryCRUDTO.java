/*
 * Holds the bank details of a beneficiary as an AbstractCRUDTO: the financial institution, its
 * branch with a nested AddressTO, corresponding and intermediary banks given by Bic code, name and
 * town, and an international bank Bic code. It converts to and from Data via TransferObjectUtil
 * like the other transfer objects.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A nested AddressTO held by reference: the getter returns the same object, so changing its
	 * lines through the getter changes this beneficiary's address, and it stays null until set.
	 */
	private AddressTO bankBranchAddress;

	private String bankBranchName;

	private String branchSortCode;

	/**
	 * The corresponding and intermediary banks each have a Bic code, a name and a town name, while
	 * the international bank has only a Bic code; no setter checks format or ties the three values
	 * together.
	 */
	private String correspondingBankBicCode;

	private String correspondingBankName;

	private String correspondingBankTownName;

	private String financialInstitutionName;

	private String intermediaryBankBicCode;

	private String intermediaryBankName;

	private String intermediaryBankTownName;

	private String internationalBankBicCode;

	public AddressTO getBankBranchAddress() {
		return bankBranchAddress;
	}

	public void setBankBranchAddress(AddressTO bankBranchAddress) {
		this.bankBranchAddress = bankBranchAddress;
	}

	public String getBankBranchName() {
		return bankBranchName;
	}

	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getCorrespondingBankBicCode() {
		return correspondingBankBicCode;
	}

	public void setCorrespondingBankBicCode(String correspondingBankBicCode) {
		this.correspondingBankBicCode = correspondingBankBicCode;
	}

	public String getCorrespondingBankName() {
		return correspondingBankName;
	}

	public void setCorrespondingBankName(String correspondingBankName) {
		this.correspondingBankName = correspondingBankName;
	}

	public String getCorrespondingBankTownName() {
		return correspondingBankTownName;
	}

	public void setCorrespondingBankTownName(String correspondingBankTownName) {
		this.correspondingBankTownName = correspondingBankTownName;
	}

	public String getFinancialInstitutionName() {
		return financialInstitutionName;
	}

	public void setFinancialInstitutionName(String financialInstitutionName) {
		this.financialInstitutionName = financialInstitutionName;
	}

	public String getIntermediaryBankBicCode() {
		return intermediaryBankBicCode;
	}

	public void setIntermediaryBankBicCode(String intermediaryBankBicCode) {
		this.intermediaryBankBicCode = intermediaryBankBicCode;
	}

	public String getIntermediaryBankName() {
		return intermediaryBankName;
	}

	public void setIntermediaryBankName(String intermediaryBankName) {
		this.intermediaryBankName = intermediaryBankName;
	}

	public String getIntermediaryBankTownName() {
		return intermediaryBankTownName;
	}

	public void setIntermediaryBankTownName(String intermediaryBankTownName) {
		this.intermediaryBankTownName = intermediaryBankTownName;
	}

	public String getInternationalBankBicCode() {
		return internationalBankBicCode;
	}

	public void setInternationalBankBicCode(String internationalBankBicCode) {
		this.internationalBankBicCode = internationalBankBicCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * The nested bankBranchAddress goes through the same TransferObjectUtil call as the flat
	 * strings; how it maps inside Data is decided there, not in this class.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
