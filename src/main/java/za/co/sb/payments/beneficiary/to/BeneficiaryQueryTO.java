/*
 * Collects optional beneficiary search criteria on top of ListQueryTransferObject and converts
 * them to and from Data through TransferObjectUtil. Every criterion is an object type that starts
 * null, so an unset filter is null rather than empty or zero. Nothing here says how a null or a
 * set value is applied to a search.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * A free String; no set of allowed actions is enforced here.
	 */
	private String action;

	private String authoriseStatus;

	private String bankName;

	private String bicCode;

	private String branchSortCode;

	private String cdiNumber;

	private String classification;

	/**
	 * String criteria are kept exactly as set, with no trimming or case folding here, so " ABC"
	 * and "abc" are different values.
	 */
	private String counterPartyName;

	private String countryCode;

	/**
	 * Long, matching BeneficiaryCRUDTO.customerKey, so a key can be copied across without
	 * conversion. Null means not set.
	 */
	private Long customerKey;

	private String entityType;

	/**
	 * fromCode and toCode are separate Strings, and nothing here checks that fromCode comes before
	 * toCode. As text they compare lexically, so "9" sorts after "10".
	 */
	private String fromCode;

	/** The payment type the beneficiaries may be paid by. */
	private Long paymentProfileKey;

	/**
	 * JavaBeans keeps the name referenceIDX as written, since only the first letter of the
	 * accessor suffix ReferenceIDX is lowered.
	 */
	private String referenceIDX;

	private String surname;

	private String toCode;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Long getPaymentProfileKey() {
		return paymentProfileKey;
	}

	public void setPaymentProfileKey(Long paymentProfileKey) {
		this.paymentProfileKey = paymentProfileKey;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getFromCode() {
		return fromCode;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getToCode() {
		return toCode;
	}

	public void setToCode(String toCode) {
		this.toCode = toCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns a TransferObject, so callers cast the result back to BeneficiaryQueryTO to read the
	 * criteria.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
