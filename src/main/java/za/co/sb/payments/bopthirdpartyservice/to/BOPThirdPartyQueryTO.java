/*
 * Holds key, identification, reference and status values for third-party records, and converts to
 * and from a Data object by handing itself to TransferObjectUtil. Each field has a plain getter
 * and setter with no validation, so any subset of values, including none, may be filled in.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPThirdPartyQueryTO implements TransferObject {

	/**
	 * Serialization stream identifier; changing it stops instances serialized under the old value
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so it reads null until set, unlike customerKey, which cannot be null.
	 */
	private Long bopThirdPartyKey;

	/**
	 * Primitive long that defaults to 0, so a query whose customer was never set still carries the
	 * value 0 rather than an absent key.
	 */
	private long customerKey;

	private String customsNumber;

	/**
	 * Primitive char; if never set it holds the char value 0, not null.
	 */
	private char entityCategory;

	private String identificationNumber;

	/**
	 * Boxed like bopThirdPartyKey, so it may be null, unlike the primitive customerKey and
	 * entityCategory.
	 */
	private Long identificationTypeKey;

	private String ivsCCN;

	private String ivsICN;

	private String ivsReference;

	/**
	 * Stored separately from ivsStatusDesc; nothing here keeps the code and its description in
	 * step.
	 */
	private String ivsStatusCode;

	private String ivsStatusDesc;

	private String ivsTDN;

	private String loanCCN;

	/**
	 * Same pairing as ivsStatusCode and ivsStatusDesc: loanCCNStatusCode and loanCCNStatusDesc are
	 * set independently of each other.
	 */
	private String loanCCNStatusCode;

	private String loanCCNStatusDesc;

	private String mrnConfirmationReference;

	private String name;

	private String noMRNNonIVS;

	private String passportCountry;

	private String physicalAddressCountry;

	/**
	 * Free-form String; this class enforces no set of allowed status values.
	 */
	private String status;

	private String surname;

	private String taxNumber;

	private String ucr;

	private String vatNumber;

	public Long getBopThirdPartyKey() {
		return bopThirdPartyKey;
	}

	public void setBopThirdPartyKey(Long bopThirdPartyKey) {
		this.bopThirdPartyKey = bopThirdPartyKey;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public String getCustomsNumber() {
		return customsNumber;
	}

	public void setCustomsNumber(String customsNumber) {
		this.customsNumber = customsNumber;
	}

	public char getEntityCategory() {
		return entityCategory;
	}

	public void setEntityCategory(char entityCategory) {
		this.entityCategory = entityCategory;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public Long getIdentificationTypeKey() {
		return identificationTypeKey;
	}

	public void setIdentificationTypeKey(Long identificationTypeKey) {
		this.identificationTypeKey = identificationTypeKey;
	}

	public String getIvsCCN() {
		return ivsCCN;
	}

	public void setIvsCCN(String ivsCCN) {
		this.ivsCCN = ivsCCN;
	}

	public String getIvsICN() {
		return ivsICN;
	}

	public void setIvsICN(String ivsICN) {
		this.ivsICN = ivsICN;
	}

	public String getIvsReference() {
		return ivsReference;
	}

	public void setIvsReference(String ivsReference) {
		this.ivsReference = ivsReference;
	}

	public String getIvsStatusCode() {
		return ivsStatusCode;
	}

	public void setIvsStatusCode(String ivsStatusCode) {
		this.ivsStatusCode = ivsStatusCode;
	}

	public String getIvsStatusDesc() {
		return ivsStatusDesc;
	}

	public void setIvsStatusDesc(String ivsStatusDesc) {
		this.ivsStatusDesc = ivsStatusDesc;
	}

	public String getIvsTDN() {
		return ivsTDN;
	}

	public void setIvsTDN(String ivsTDN) {
		this.ivsTDN = ivsTDN;
	}

	public String getLoanCCN() {
		return loanCCN;
	}

	public void setLoanCCN(String loanCCN) {
		this.loanCCN = loanCCN;
	}

	public String getLoanCCNStatusCode() {
		return loanCCNStatusCode;
	}

	public void setLoanCCNStatusCode(String loanCCNStatusCode) {
		this.loanCCNStatusCode = loanCCNStatusCode;
	}

	public String getLoanCCNStatusDesc() {
		return loanCCNStatusDesc;
	}

	public void setLoanCCNStatusDesc(String loanCCNStatusDesc) {
		this.loanCCNStatusDesc = loanCCNStatusDesc;
	}

	public String getMrnConfirmationReference() {
		return mrnConfirmationReference;
	}

	public void setMrnConfirmationReference(String mrnConfirmationReference) {
		this.mrnConfirmationReference = mrnConfirmationReference;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNoMRNNonIVS() {
		return noMRNNonIVS;
	}

	public void setNoMRNNonIVS(String noMRNNonIVS) {
		this.noMRNNonIVS = noMRNNonIVS;
	}

	public String getPassportCountry() {
		return passportCountry;
	}

	public void setPassportCountry(String passportCountry) {
		this.passportCountry = passportCountry;
	}

	public String getPhysicalAddressCountry() {
		return physicalAddressCountry;
	}

	public void setPhysicalAddressCountry(String physicalAddressCountry) {
		this.physicalAddressCountry = physicalAddressCountry;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public String getUcr() {
		return ucr;
	}

	public void setUcr(String ucr) {
		this.ucr = ucr;
	}

	public String getVatNumber() {
		return vatNumber;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	/**
	 * Delegates to TransferObjectUtil.beanAsData with this instance; no field is mapped by hand
	 * here.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and data to TransferObjectUtil.beanFromData and returns the result
	 * typed as TransferObject, so a caller wanting a BOPThirdPartyQueryTO has to cast it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
