/*
 * Carries the full state of one beneficiary record on top of AbstractCRUDTO. That state covers the
 * account, bank and counterparty, the two status strings, optional uploaded file content,
 * additional references, linked payment profiles and audit trails. Every property is a plain field
 * with a getter and setter, and no setter checks or derives anything. Lists and nested transfer
 * objects are kept by reference, so a caller that changes a list after setting it changes this
 * record too. The object converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.beneficiaries;

import za.co.sb.payments.beneficiary.to.CounterPartyAuditTrailTO;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.AddressTO;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;

public class BeneficiaryCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Separate from authoriseStatus; neither value is derived from the other here.
	 */
	private String status;

	/**
	 * Raw file content kept as text next to fileType; nothing in this class reads or checks either
	 * value.
	 */
	private String fileData;

	private String fileType;

	/**
	 * A primitive boolean, so it reads false until set, unlike the reference fields, which start
	 * null.
	 */
	private boolean payAlertAllowed;

	/**
	 * Stored as the list passed in and not copied; null until set.
	 */
	private List<CounterPartyAuditTrailTO> auditTrails;

	private String accountType;

	/**
	 * Free text, independent of status.
	 */
	private String authoriseStatus;

	/**
	 * A nested list transfer object held by reference; it is null until set and is never created
	 * here.
	 */
	private BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO;

	private AddressTO counterPartyAddress;

	private String counterPartyName;

	private String counterPartyReference;

	/**
	 * A String flag, not a boolean; reasonForExemption is stored independently, and neither field
	 * requires the other.
	 */
	private String exemptFromChargesChk;

	private String internationalBankBicCode;

	/**
	 * Held by reference like auditTrails; null means no list was set, which differs from an empty
	 * list.
	 */
	private List<CustomerPaymentProfileTO> linkedPaymentProfiles;

	private String originatingChannel;

	private String reasonForExemption;

	private String referenceIDX;

	/**
	 * Boxed, so null can mean no key is assigned; unboxing it while null throws
	 * NullPointerException.
	 */
	private Long entityKey;

	private String accountNumber;

	private String branchSortCode;

	private String financialInstitutionName;

	/**
	 * Plain text with no fixed set of values enforced here.
	 */
	private String classification;

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public BeneficiaryAdditionalReferenceListTO getBeneficiaryAdditionalReferenceListTO() {
		return beneficiaryAdditionalReferenceListTO;
	}

	public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO) {
		this.beneficiaryAdditionalReferenceListTO = beneficiaryAdditionalReferenceListTO;
	}

	public AddressTO getCounterPartyAddress() {
		return counterPartyAddress;
	}

	public void setCounterPartyAddress(AddressTO counterPartyAddress) {
		this.counterPartyAddress = counterPartyAddress;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getCounterPartyReference() {
		return counterPartyReference;
	}

	public void setCounterPartyReference(String counterPartyReference) {
		this.counterPartyReference = counterPartyReference;
	}

	public String getExemptFromChargesChk() {
		return exemptFromChargesChk;
	}

	public void setExemptFromChargesChk(String exemptFromChargesChk) {
		this.exemptFromChargesChk = exemptFromChargesChk;
	}

	public String getInternationalBankBicCode() {
		return internationalBankBicCode;
	}

	public void setInternationalBankBicCode(String internationalBankBicCode) {
		this.internationalBankBicCode = internationalBankBicCode;
	}

	public List<CustomerPaymentProfileTO> getLinkedPaymentProfiles() {
		return linkedPaymentProfiles;
	}

	public void setLinkedPaymentProfiles(List<CustomerPaymentProfileTO> linkedPaymentProfiles) {
		this.linkedPaymentProfiles = linkedPaymentProfiles;
	}

	public String getOriginatingChannel() {
		return originatingChannel;
	}

	public void setOriginatingChannel(String originatingChannel) {
		this.originatingChannel = originatingChannel;
	}

	public String getReasonForExemption() {
		return reasonForExemption;
	}

	public void setReasonForExemption(String reasonForExemption) {
		this.reasonForExemption = reasonForExemption;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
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
	 * Hands this whole instance to TransferObjectUtil, so any property added later takes part only
	 * as far as that utility handles it.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public boolean isPayAlertAllowed() {
		return payAlertAllowed;
	}

	public void setPayAlertAllowed(boolean payAlertAllowed) {
		this.payAlertAllowed = payAlertAllowed;
	}

	public List<CounterPartyAuditTrailTO> getAuditTrails() {
		return auditTrails;
	}

	/**
	 * Keeps the caller's list itself; later changes to that list show through getAuditTrails.
	 */
	public void setAuditTrails(List<CounterPartyAuditTrailTO> auditTrails) {
		this.auditTrails = auditTrails;
	}
}
