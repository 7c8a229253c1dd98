/*
 * Holds the editable state of one instruction group: flags, keys, display amount and currency, key
 * lists and the nested instruction lists. It also moves that state to and from the framework's
 * Data form. Callers fill it through the setters. returnAsData hands the whole object to
 * TransferObjectUtil.beanAsData, and returnInstanceFromData hands it with a Data to
 * TransferObjectUtil.beanFromData. No method here checks or links one field to another, so whether
 * totalNoOfInstructions matches the instruction lists is left to the caller.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * On a new instance every boolean field in this class starts false, the Java default, until
	 * its setter is called.
	 */
	private boolean afcRequired;

	/**
	 * Held as a Set, so a value added twice is kept once; it is null until set, since no
	 * initialiser is given.
	 */
	private Set<String> billRefValuesBatchRemoved;

	private String customerInstructionGroupRef;

	private Long customerPaymentProfileKey;

	/**
	 * dateCreated is a Long here, not a Date as in the other group objects, so it can be null and
	 * its unit is whatever the caller stored.
	 */
	private Long dateCreated;

	/**
	 * Keys are held as one String rather than a collection; this class neither splits nor checks
	 * it, so the separator format is set wholly by the code that writes and reads it.
	 */
	private String deletedInstructionKeys;

	/**
	 * displayAmount is a BigDecimal with its currency kept apart in displayCurrency; setting one
	 * leaves the other as it was.
	 */
	private BigDecimal displayAmount;

	private String displayCurrency;

	private boolean duplicateCheck;

	private boolean duplicatePaymentInstruction;

	private boolean hideBeneficiaryEnabled;

	private boolean ignoreValidationExceptions;

	/**
	 * Starts as an empty InstructionCRUDTOList, so the getter returns a non-null object on a fresh
	 * instance; the setter can still replace it with null.
	 */
	private InstructionCRUDTOList instructionCRUDTOList = new InstructionCRUDTOList();

	private Long instructionGroupKey;

	/**
	 * Unlike instructionCRUDTOList, this list has no initialiser and stays null until
	 * setInstructionTOList is called.
	 */
	private List<InstructionTO> instructionTOList;

	private String instrumentClassification;

	private String issueKey;

	/**
	 * Starts as an empty ArrayList, so callers can add breach records through the getter without a
	 * null check.
	 */
	private List<LimitBreachTO> limitBreachAuditRecordDetails = new ArrayList<LimitBreachTO>();

	private boolean limitWarning;

	/**
	 * Like deletedInstructionKeys, these three key lists are plain Strings whose layout this class
	 * neither defines nor checks.
	 */
	private String listOfAdjustedInstructionKeys;

	private String listOfReleasedInstructionKeys;

	private String listOfSplitInstructionKeys;

	private boolean payAlertsEnabledFAP;

	private boolean skipAllMetroValidations;

	private String submissionMechanism;

	private boolean submissionUpdateFlag;

	/**
	 * A primitive int, so it defaults to 0 and can't be null, unlike the Long keys above.
	 */
	private int totalNoOfInstructions;

	public boolean getAfcRequired() {
		return afcRequired;
	}

	public void setAfcRequired(boolean afcRequired) {
		this.afcRequired = afcRequired;
	}

	public Set<String> getBillRefValuesBatchRemoved() {
		return billRefValuesBatchRemoved;
	}

	public void setBillRefValuesBatchRemoved(Set<String> billRefValuesBatchRemoved) {
		this.billRefValuesBatchRemoved = billRefValuesBatchRemoved;
	}

	public String getCustomerInstructionGroupRef() {
		return customerInstructionGroupRef;
	}

	public void setCustomerInstructionGroupRef(String customerInstructionGroupRef) {
		this.customerInstructionGroupRef = customerInstructionGroupRef;
	}

	public Long getCustomerPaymentProfileKey() {
		return customerPaymentProfileKey;
	}

	public void setCustomerPaymentProfileKey(Long customerPaymentProfileKey) {
		this.customerPaymentProfileKey = customerPaymentProfileKey;
	}

	public Long getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Long dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDeletedInstructionKeys() {
		return deletedInstructionKeys;
	}

	public void setDeletedInstructionKeys(String deletedInstructionKeys) {
		this.deletedInstructionKeys = deletedInstructionKeys;
	}

	public BigDecimal getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(BigDecimal displayAmount) {
		this.displayAmount = displayAmount;
	}

	public String getDisplayCurrency() {
		return displayCurrency;
	}

	public void setDisplayCurrency(String displayCurrency) {
		this.displayCurrency = displayCurrency;
	}

	public boolean getDuplicateCheck() {
		return duplicateCheck;
	}

	public void setDuplicateCheck(boolean duplicateCheck) {
		this.duplicateCheck = duplicateCheck;
	}

	/**
	 * The only boolean reader in this class with an is prefix; the other flags are read through
	 * get-prefixed methods.
	 */
	public boolean isDuplicatePaymentInstruction() {
		return duplicatePaymentInstruction;
	}

	public void setDuplicatePaymentInstruction(boolean duplicatePaymentInstruction) {
		this.duplicatePaymentInstruction = duplicatePaymentInstruction;
	}

	public boolean getHideBeneficiaryEnabled() {
		return hideBeneficiaryEnabled;
	}

	public void setHideBeneficiaryEnabled(boolean hideBeneficiaryEnabled) {
		this.hideBeneficiaryEnabled = hideBeneficiaryEnabled;
	}

	public boolean getIgnoreValidationExceptions() {
		return ignoreValidationExceptions;
	}

	public void setIgnoreValidationExceptions(boolean ignoreValidationExceptions) {
		this.ignoreValidationExceptions = ignoreValidationExceptions;
	}

	public InstructionCRUDTOList getInstructionCRUDTOList() {
		return instructionCRUDTOList;
	}

	public void setInstructionCRUDTOList(InstructionCRUDTOList instructionCRUDTOList) {
		this.instructionCRUDTOList = instructionCRUDTOList;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public List<InstructionTO> getInstructionTOList() {
		return instructionTOList;
	}

	public void setInstructionTOList(List<InstructionTO> instructionTOList) {
		this.instructionTOList = instructionTOList;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public String getIssueKey() {
		return issueKey;
	}

	public void setIssueKey(String issueKey) {
		this.issueKey = issueKey;
	}

	/**
	 * Returns the live list, not a copy, so adding to the result changes this object.
	 */
	public List<LimitBreachTO> getLimitBreachAuditRecordDetails() {
		return limitBreachAuditRecordDetails;
	}

	/**
	 * Stores the caller's list reference as given, so the caller's later changes show up here;
	 * passing null drops the default empty list.
	 */
	public void setLimitBreachAuditRecordDetails(List<LimitBreachTO> limitBreachAuditRecordDetails) {
		this.limitBreachAuditRecordDetails = limitBreachAuditRecordDetails;
	}

	public boolean getLimitWarning() {
		return limitWarning;
	}

	public void setLimitWarning(boolean limitWarning) {
		this.limitWarning = limitWarning;
	}

	public String getListOfAdjustedInstructionKeys() {
		return listOfAdjustedInstructionKeys;
	}

	public void setListOfAdjustedInstructionKeys(String listOfAdjustedInstructionKeys) {
		this.listOfAdjustedInstructionKeys = listOfAdjustedInstructionKeys;
	}

	public String getListOfReleasedInstructionKeys() {
		return listOfReleasedInstructionKeys;
	}

	public void setListOfReleasedInstructionKeys(String listOfReleasedInstructionKeys) {
		this.listOfReleasedInstructionKeys = listOfReleasedInstructionKeys;
	}

	public String getListOfSplitInstructionKeys() {
		return listOfSplitInstructionKeys;
	}

	public void setListOfSplitInstructionKeys(String listOfSplitInstructionKeys) {
		this.listOfSplitInstructionKeys = listOfSplitInstructionKeys;
	}

	public boolean getPayAlertsEnabledFAP() {
		return payAlertsEnabledFAP;
	}

	public void setPayAlertsEnabledFAP(boolean payAlertsEnabledFAP) {
		this.payAlertsEnabledFAP = payAlertsEnabledFAP;
	}

	public boolean getSkipAllMetroValidations() {
		return skipAllMetroValidations;
	}

	public void setSkipAllMetroValidations(boolean skipAllMetroValidations) {
		this.skipAllMetroValidations = skipAllMetroValidations;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public boolean getSubmissionUpdateFlag() {
		return submissionUpdateFlag;
	}

	public void setSubmissionUpdateFlag(boolean submissionUpdateFlag) {
		this.submissionUpdateFlag = submissionUpdateFlag;
	}

	public int getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(int totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
	}

	/**
	 * Passes this whole object to TransferObjectUtil.beanAsData and returns its result unchanged.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this object and the given Data to TransferObjectUtil.beanFromData and returns the
	 * TransferObject it yields; whether that is this instance or another is decided inside that
	 * call.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
