/*
 * Holds one saved set of default values for mandates, keyed by a nullable Long. It covers creditor
 * details, the collection schedule, installment and first-collection amounts that each have their
 * own currency text, adjustment settings, authentication settings and tracking. It extends
 * AbstractCRUDTO and can also carry a list of further templates of its own type. All fields are
 * plain values passed through TransferObjectUtil for Data conversion. Nothing in the class checks
 * one field against another, such as an amount against its currency or the first collection date
 * against the commencement date.
 */
package za.co.sb.payments.mandatesdefaultvaluetemplate.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandatesDefaultValueTemplateTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Amounts are BigDecimal, so BigDecimal.equals treats 10.0 and 10.00 as different while
	 * compareTo finds them equal; compare amounts with compareTo.
	 */
	private BigDecimal adjustmentAmount;

	/**
	 * Each amount has its own currency text beside it, and nothing ties adjustmentAmount to
	 * adjustmentAmountCurrency, so the two must be set together.
	 */
	private String adjustmentAmountCurrency;

	private String adjustmentCategory;

	/**
	 * A separate BigDecimal from adjustmentAmount; both may be set at once, the class picks
	 * neither, and either may be null.
	 */
	private BigDecimal adjustmentRate;

	/**
	 * authenticationChannel and authenticationType are independent texts, and the class does not
	 * check that a type suits a channel.
	 */
	private String authenticationChannel;

	private String authenticationType;

	private String clientReference;

	/**
	 * A String rather than a number, so "05" and "5" are different values here.
	 */
	private String collectionDay;

	/**
	 * java.util.Date is mutable and the getter returns the held object itself, so a caller who
	 * changes it changes this template too. The same holds for creationDateAndTime and
	 * firstCollectionDate.
	 */
	private Date commencementDate;

	private Date creationDateAndTime;

	private String creditorAbbreviatedShortName;

	private String creditorAccountNumber;

	private String creditorEmailDetails;

	private String creditorTelephoneDetails;

	/**
	 * A primitive long, so it reads 0 until set, whereas the template key below is a nullable
	 * Long.
	 */
	private long customerID;

	private String dateAdjustmentRuleIndicator;

	private String debitValueType;

	private String defaultValueTemplateName;

	/**
	 * A nullable BigDecimal whose currency sits in initialCollectionCurrency, not in a field named
	 * after it.
	 */
	private BigDecimal firstCollectionAmount;

	private Date firstCollectionDate;

	/**
	 * Free text whose allowed values are decided by the code that fills the template.
	 */
	private String frequency;

	private String initialCollectionCurrency;

	/**
	 * No check here keeps installmentAmount at or below maxInstallmentAmount.
	 */
	private BigDecimal installmentAmount;

	private String installmentAmountCurrency;

	private String installmentOccurrence;

	/**
	 * A nullable Long, unlike customerID, so an unset key reads null rather than 0.
	 */
	private Long mandateDefaultValueTempKey;

	/**
	 * A list of this same type, so templates can nest; the getter returns the held list itself,
	 * not a copy.
	 */
	private List<MandatesDefaultValueTemplateTO> mandatesDefValueTempTOList;

	private BigDecimal maxInstallmentAmount;

	/**
	 * trackingIndicator, dateAdjustmentRuleIndicator and debitValueType are text flags whose
	 * values come from the code that fills them.
	 */
	private String trackingIndicator;

	private String ultimateCreditorName;

	public BigDecimal getAdjustmentAmount() {
		return adjustmentAmount;
	}

	public void setAdjustmentAmount(BigDecimal adjustmentAmount) {
		this.adjustmentAmount = adjustmentAmount;
	}

	public String getAdjustmentAmountCurrency() {
		return adjustmentAmountCurrency;
	}

	public void setAdjustmentAmountCurrency(String adjustmentAmountCurrency) {
		this.adjustmentAmountCurrency = adjustmentAmountCurrency;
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

	public Date getCommencementDate() {
		return commencementDate;
	}

	public void setCommencementDate(Date commencementDate) {
		this.commencementDate = commencementDate;
	}

	public Date getCreationDateAndTime() {
		return creationDateAndTime;
	}

	public void setCreationDateAndTime(Date creationDateAndTime) {
		this.creationDateAndTime = creationDateAndTime;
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

	public String getCreditorTelephoneDetails() {
		return creditorTelephoneDetails;
	}

	public void setCreditorTelephoneDetails(String creditorTelephoneDetails) {
		this.creditorTelephoneDetails = creditorTelephoneDetails;
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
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

	public String getDefaultValueTemplateName() {
		return defaultValueTemplateName;
	}

	public void setDefaultValueTemplateName(String defaultValueTemplateName) {
		this.defaultValueTemplateName = defaultValueTemplateName;
	}

	public BigDecimal getFirstCollectionAmount() {
		return firstCollectionAmount;
	}

	public void setFirstCollectionAmount(BigDecimal firstCollectionAmount) {
		this.firstCollectionAmount = firstCollectionAmount;
	}

	public Date getFirstCollectionDate() {
		return firstCollectionDate;
	}

	public void setFirstCollectionDate(Date firstCollectionDate) {
		this.firstCollectionDate = firstCollectionDate;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getInitialCollectionCurrency() {
		return initialCollectionCurrency;
	}

	public void setInitialCollectionCurrency(String initialCollectionCurrency) {
		this.initialCollectionCurrency = initialCollectionCurrency;
	}

	public BigDecimal getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(BigDecimal installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public String getInstallmentAmountCurrency() {
		return installmentAmountCurrency;
	}

	public void setInstallmentAmountCurrency(String installmentAmountCurrency) {
		this.installmentAmountCurrency = installmentAmountCurrency;
	}

	public String getInstallmentOccurrence() {
		return installmentOccurrence;
	}

	public void setInstallmentOccurrence(String installmentOccurrence) {
		this.installmentOccurrence = installmentOccurrence;
	}

	public Long getMandateDefaultValueTempKey() {
		return mandateDefaultValueTempKey;
	}

	public void setMandateDefaultValueTempKey(Long mandateDefaultValueTempKey) {
		this.mandateDefaultValueTempKey = mandateDefaultValueTempKey;
	}

	public List<MandatesDefaultValueTemplateTO> getMandatesDefValueTempTOList() {
		return mandatesDefValueTempTOList;
	}

	public void setMandatesDefValueTempTOList(List<MandatesDefaultValueTemplateTO> mandatesDefValueTempTOList) {
		this.mandatesDefValueTempTOList = mandatesDefValueTempTOList;
	}

	public BigDecimal getMaxInstallmentAmount() {
		return maxInstallmentAmount;
	}

	public void setMaxInstallmentAmount(BigDecimal maxInstallmentAmount) {
		this.maxInstallmentAmount = maxInstallmentAmount;
	}

	public String getTrackingIndicator() {
		return trackingIndicator;
	}

	public void setTrackingIndicator(String trackingIndicator) {
		this.trackingIndicator = trackingIndicator;
	}

	public String getUltimateCreditorName() {
		return ultimateCreditorName;
	}

	public void setUltimateCreditorName(String ultimateCreditorName) {
		this.ultimateCreditorName = ultimateCreditorName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
