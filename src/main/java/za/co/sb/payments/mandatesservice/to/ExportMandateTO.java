/*
 * Carries one mandate's export values as a flat bean. Amounts and rates are BigDecimal, the two
 * dates are java.util.Date, one key is a nullable Long, one flag is a primitive boolean, and
 * everything else is a String. No setter validates, converts or copies its argument, so each field
 * holds exactly what was last passed in, null included, or its Java default if never set.
 * Conversion to and from the framework's Data form is delegated to TransferObjectUtil, which
 * receives this instance.
 */
package za.co.sb.payments.mandatesservice.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ExportMandateTO implements TransferObject {

	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized instances
	 * of this class unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Money is kept as BigDecimal so exact decimal amounts survive without floating-point
	 * rounding. Null means the value was never set, which is different from zero.
	 */
	private BigDecimal adjustmentAmount;

	private String adjustmentCategory;

	/**
	 * No scale or range is enforced, so a rate keeps the scale it was given. For example, 5.5 and
	 * 5.50 are held as given, and BigDecimal.equals treats them as different.
	 */
	private BigDecimal adjustmentRate;

	private String authenticationChannel;

	private String authenticationType;

	private String clientReference;

	/**
	 * Held as text, so no day range is checked here. A value such as "31", "" or null is stored
	 * unchanged.
	 */
	private String collectionDay;

	private String contractReference;

	private String creditorAbbreviatedShortName;

	private String creditorAccountNumber;

	private String creditorEmailDetails;

	private String creditorName;

	private String creditorTelephoneDetails;

	private String dateAdjustmentRuleIndicator;

	private String debitValueType;

	/**
	 * Account numbers are Strings, so leading zeros are preserved exactly as supplied.
	 */
	private String debtorAccountNumber;

	private String debtorAccountType;

	private String debtorAuthenticationRequired;

	private String debtorBankBranch;

	private String debtorBankName;

	private String debtorEmailDetails;

	private String debtorIdentificationNumber;

	private String debtorIdentificationType;

	private String debtorName;

	private String debtorTelephoneDetails;

	/**
	 * Nothing here relates this amount to installmentAmount or maxInstallmentAmount. Each of the
	 * three is set and read independently.
	 */
	private BigDecimal firstCollectionAmount;

	/**
	 * java.util.Date is mutable, and the setter and getter pass the same object through without
	 * copying. A caller that changes a Date it set or read therefore changes what this instance
	 * holds.
	 */
	private Date firstCollectionDate;

	private String format;

	private String frequency;

	private BigDecimal installmentAmount;

	/**
	 * Stored as text, so nothing here parses it as a count or checks it is positive.
	 */
	private String installmentOccurrence;

	/**
	 * Boxed Long so an absent key can be null. A caller that unboxes an unset key into a primitive
	 * long gets a NullPointerException.
	 */
	private Long interchangeKey;

	/**
	 * A primitive boolean defaults to false, so an instance whose setter was never called reads as
	 * false rather than unknown.
	 */
	private boolean legacyExport;

	private Date mandateAuthenticationDate;

	private String mandateReferenceNumber;

	/**
	 * Nothing here compares this with installmentAmount, so an instance can hold a maximum below
	 * the installment.
	 */
	private BigDecimal maxInstallmentAmount;

	/**
	 * Held as an opaque String. This class neither computes nor checks it against the other
	 * fields.
	 */
	private String messageAuthenticationCode;

	/**
	 * Free-form String with no fixed set of allowed values enforced here.
	 */
	private String status;

	private String trackingIndicator;

	private String type;

	private String ultimateCreditorName;

	public BigDecimal getAdjustmentAmount() {
		return adjustmentAmount;
	}

	public void setAdjustmentAmount(BigDecimal adjustmentAmount) {
		this.adjustmentAmount = adjustmentAmount;
	}

	public String getAdjustmentCategory() {
		return adjustmentCategory;
	}

	public void setAdjustmentCategory(String adjustmentCategory) {
		this.adjustmentCategory = adjustmentCategory;
	}

	public BigDecimal getAdjustmentRate() {
		return adjustmentRate;
	}

	public void setAdjustmentRate(BigDecimal adjustmentRate) {
		this.adjustmentRate = adjustmentRate;
	}

	public String getAuthenticationChannel() {
		return authenticationChannel;
	}

	public void setAuthenticationChannel(String authenticationChannel) {
		this.authenticationChannel = authenticationChannel;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getClientReference() {
		return clientReference;
	}

	public void setClientReference(String clientReference) {
		this.clientReference = clientReference;
	}

	public String getCollectionDay() {
		return collectionDay;
	}

	public void setCollectionDay(String collectionDay) {
		this.collectionDay = collectionDay;
	}

	public String getContractReference() {
		return contractReference;
	}

	public void setContractReference(String contractReference) {
		this.contractReference = contractReference;
	}

	public String getCreditorAbbreviatedShortName() {
		return creditorAbbreviatedShortName;
	}

	public void setCreditorAbbreviatedShortName(String creditorAbbreviatedShortName) {
		this.creditorAbbreviatedShortName = creditorAbbreviatedShortName;
	}

	public String getCreditorAccountNumber() {
		return creditorAccountNumber;
	}

	public void setCreditorAccountNumber(String creditorAccountNumber) {
		this.creditorAccountNumber = creditorAccountNumber;
	}

	public String getCreditorEmailDetails() {
		return creditorEmailDetails;
	}

	public void setCreditorEmailDetails(String creditorEmailDetails) {
		this.creditorEmailDetails = creditorEmailDetails;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public void setCreditorName(String creditorName) {
		this.creditorName = creditorName;
	}

	public String getCreditorTelephoneDetails() {
		return creditorTelephoneDetails;
	}

	public void setCreditorTelephoneDetails(String creditorTelephoneDetails) {
		this.creditorTelephoneDetails = creditorTelephoneDetails;
	}

	public String getDateAdjustmentRuleIndicator() {
		return dateAdjustmentRuleIndicator;
	}

	public void setDateAdjustmentRuleIndicator(String dateAdjustmentRuleIndicator) {
		this.dateAdjustmentRuleIndicator = dateAdjustmentRuleIndicator;
	}

	public String getDebitValueType() {
		return debitValueType;
	}

	public void setDebitValueType(String debitValueType) {
		this.debitValueType = debitValueType;
	}

	public String getDebtorAccountNumber() {
		return debtorAccountNumber;
	}

	public void setDebtorAccountNumber(String debtorAccountNumber) {
		this.debtorAccountNumber = debtorAccountNumber;
	}

	public String getDebtorAccountType() {
		return debtorAccountType;
	}

	public void setDebtorAccountType(String debtorAccountType) {
		this.debtorAccountType = debtorAccountType;
	}

	public String getDebtorAuthenticationRequired() {
		return debtorAuthenticationRequired;
	}

	public void setDebtorAuthenticationRequired(String debtorAuthenticationRequired) {
		this.debtorAuthenticationRequired = debtorAuthenticationRequired;
	}

	public String getDebtorBankBranch() {
		return debtorBankBranch;
	}

	public void setDebtorBankBranch(String debtorBankBranch) {
		this.debtorBankBranch = debtorBankBranch;
	}

	public String getDebtorBankName() {
		return debtorBankName;
	}

	public void setDebtorBankName(String debtorBankName) {
		this.debtorBankName = debtorBankName;
	}

	public String getDebtorEmailDetails() {
		return debtorEmailDetails;
	}

	public void setDebtorEmailDetails(String debtorEmailDetails) {
		this.debtorEmailDetails = debtorEmailDetails;
	}

	public String getDebtorIdentificationNumber() {
		return debtorIdentificationNumber;
	}

	public void setDebtorIdentificationNumber(String debtorIdentificationNumber) {
		this.debtorIdentificationNumber = debtorIdentificationNumber;
	}

	public String getDebtorIdentificationType() {
		return debtorIdentificationType;
	}

	public void setDebtorIdentificationType(String debtorIdentificationType) {
		this.debtorIdentificationType = debtorIdentificationType;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public String getDebtorTelephoneDetails() {
		return debtorTelephoneDetails;
	}

	public void setDebtorTelephoneDetails(String debtorTelephoneDetails) {
		this.debtorTelephoneDetails = debtorTelephoneDetails;
	}

	public BigDecimal getFirstCollectionAmount() {
		return firstCollectionAmount;
	}

	public void setFirstCollectionAmount(BigDecimal firstCollectionAmount) {
		this.firstCollectionAmount = firstCollectionAmount;
	}

	/**
	 * Returns the stored Date object itself, not a copy.
	 */
	public Date getFirstCollectionDate() {
		return firstCollectionDate;
	}

	public void setFirstCollectionDate(Date firstCollectionDate) {
		this.firstCollectionDate = firstCollectionDate;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public BigDecimal getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(BigDecimal installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public String getInstallmentOccurrence() {
		return installmentOccurrence;
	}

	public void setInstallmentOccurrence(String installmentOccurrence) {
		this.installmentOccurrence = installmentOccurrence;
	}

	/**
	 * Returns null when no key was set.
	 */
	public Long getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(Long interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	/**
	 * Uses the get prefix rather than is. JavaBeans introspection accepts either form for a
	 * primitive boolean property.
	 */
	public boolean getLegacyExport() {
		return legacyExport;
	}

	public void setLegacyExport(boolean legacyExport) {
		this.legacyExport = legacyExport;
	}

	public Date getMandateAuthenticationDate() {
		return mandateAuthenticationDate;
	}

	public void setMandateAuthenticationDate(Date mandateAuthenticationDate) {
		this.mandateAuthenticationDate = mandateAuthenticationDate;
	}

	public String getMandateReferenceNumber() {
		return mandateReferenceNumber;
	}

	public void setMandateReferenceNumber(String mandateReferenceNumber) {
		this.mandateReferenceNumber = mandateReferenceNumber;
	}

	public BigDecimal getMaxInstallmentAmount() {
		return maxInstallmentAmount;
	}

	public void setMaxInstallmentAmount(BigDecimal maxInstallmentAmount) {
		this.maxInstallmentAmount = maxInstallmentAmount;
	}

	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}

	public void setMessageAuthenticationCode(String messageAuthenticationCode) {
		this.messageAuthenticationCode = messageAuthenticationCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrackingIndicator() {
		return trackingIndicator;
	}

	public void setTrackingIndicator(String trackingIndicator) {
		this.trackingIndicator = trackingIndicator;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUltimateCreditorName() {
		return ultimateCreditorName;
	}

	public void setUltimateCreditorName(String ultimateCreditorName) {
		this.ultimateCreditorName = ultimateCreditorName;
	}

	/**
	 * Snapshot of the current field values at call time; later setter calls do not change a Data
	 * already returned.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes both this instance and the supplied Data to the utility and returns whatever
	 * TransferObject it yields.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
