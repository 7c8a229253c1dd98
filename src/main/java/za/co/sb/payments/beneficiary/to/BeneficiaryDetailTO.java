/*
 * Extends CounterPartyDetailTO with the beneficiary's surname, payment profiles, reference,
 * branch, BIC, account and entity types, bank name, capturer and authoriser name. It converts
 * itself to and from Data through TransferObjectUtil. When Dozer maps it against
 * BeneficiaryCRUDTO, fields with matching names pass across by its default by-name matching
 * without annotations; these are surname, counterPartyReference, branchSortCode, accountType and
 * entityType. bicSwiftCode needs its explicit @Mapping.
 */
package za.co.sb.payments.beneficiary.to;

import com.github.dozermapper.core.Mapping;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryDetailTO extends CounterPartyDetailTO {

	private static final long serialVersionUID = 1L;

	private String surname;

	/** The names of the payment types the beneficiary may be paid by, comma-separated. */
	private String paymentProfiles;

	/** The reference the beneficiary gets on its statement. */
	private String counterPartyReference;

	private String branchSortCode;

	/** Exported (DozerMapper) as the bank BIC of a beneficiary CRUD. */
	@Mapping("internationalBankBicCode")
	private String bicSwiftCode;

	private String accountType;

	private String entityType;

	/**
	 * Has no same-named field in BeneficiaryCRUDTO, so a by-name Dozer mapping against that class
	 * leaves it unset.
	 */
	private String bankName;

	private String capturer;

	/**
	 * Spelled with a lower-case n, so the JavaBeans property is authorizername, not
	 * authorizerName. Renaming the field or its accessors changes that name.
	 */
	private String authorizername;

	public String getCounterPartyReference() {
		return counterPartyReference;
	}

	public void setCounterPartyReference(String counterPartyReference) {
		this.counterPartyReference = counterPartyReference;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getBicSwiftCode() {
		return bicSwiftCode;
	}

	public void setBicSwiftCode(String bicSwiftCode) {
		this.bicSwiftCode = bicSwiftCode;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getPaymentProfiles() {
		return paymentProfiles;
	}

	public void setPaymentProfiles(String paymentProfiles) {
		this.paymentProfiles = paymentProfiles;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCapturer() {
		return capturer;
	}

	public void setCapturer(String capturer) {
		this.capturer = capturer;
	}

	public String getAuthorizername() {
		return authorizername;
	}

	public void setAuthorizername(String authorizername) {
		this.authorizername = authorizername;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
