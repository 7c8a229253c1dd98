/*
 * Carries one biller validation rule as a mutable bean: plain text fields with matching getters
 * and setters, four lists of BillerRuleDetailsTO entries, two timestamps and one BigInteger. It
 * holds no logic of its own. Conversion to and from Data is handed to TransferObjectUtil along
 * with this object. Every field starts null, and no setter checks or copies its argument.
 */
package za.co.sb.payments.biller.to;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerValidationRuleTO implements TransferObject {

	/**
	 * Fixed at 1, so Java serialization treats the class as compatible while this value is
	 * unchanged, even after fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * java.sql.Timestamp is mutable and the setter keeps the caller's reference. A later change to
	 * that Timestamp object also shows up here.
	 */
	private Timestamp actionDateTime;

	/**
	 * Indicator and flag fields are held as free text rather than boolean, so no set of allowed
	 * values is enforced here. Callers must agree on the codes they use.
	 */
	private String complexRuleIndicator;

	private String complexRuleInterfaceIndicator;

	/**
	 * The only numeric-typed field. Being a BigInteger, it has no overflow limit, and it reads as
	 * null when unset rather than defaulting to 0.
	 */
	private BigInteger confirmationType;

	private String createOrUpdate;

	private String databaseInterfaceIndicator;

	private String databaseStatus;

	private String dbFileHistoryFlag;

	private String defaultCheckBox;

	/**
	 * Range and length values stay as text and are never parsed or checked here. Compared as
	 * strings they sort lexically, so "10" comes before "9".
	 */
	private String fromRange;

	private String hintText;

	private String length;

	private String mandatory;

	/**
	 * Spelled this way in the field, getter and setter alike. Code that matches properties by name
	 * sees this spelling.
	 */
	private String nameOfThBusinessRule;

	private String nameOfTheRule;

	/**
	 * Four separate lists, each null until set. Setters keep the caller's list and getters return
	 * that same object, so edits made through either reference change this transfer object.
	 */
	private List<BillerRuleDetailsTO> negativeTestData;

	private List<BillerRuleDetailsTO> optNegativeTestData;

	private List<BillerRuleDetailsTO> optPositiveTestData;

	private List<BillerRuleDetailsTO> positiveTestData;

	private String referenceLength;

	private String referenceName;

	/**
	 * Kept as text like the other numeric-looking fields, so "02" and "2" are distinct values.
	 */
	private String sequenceNo;

	private String toRange;

	private String typeOfUpload;

	private String typeOfUploadCancel;

	private Timestamp uploadDateTime;

	private String validationMask;

	private String validationRule;

	private String weightingFactor;

	public Timestamp getActionDateTime() {
		return actionDateTime;
	}

	public void setActionDateTime(Timestamp actionDateTime) {
		this.actionDateTime = actionDateTime;
	}

	public String getComplexRuleIndicator() {
		return complexRuleIndicator;
	}

	public void setComplexRuleIndicator(String complexRuleIndicator) {
		this.complexRuleIndicator = complexRuleIndicator;
	}

	public String getComplexRuleInterfaceIndicator() {
		return complexRuleInterfaceIndicator;
	}

	public void setComplexRuleInterfaceIndicator(String complexRuleInterfaceIndicator) {
		this.complexRuleInterfaceIndicator = complexRuleInterfaceIndicator;
	}

	public BigInteger getConfirmationType() {
		return confirmationType;
	}

	public void setConfirmationType(BigInteger confirmationType) {
		this.confirmationType = confirmationType;
	}

	public String getCreateOrUpdate() {
		return createOrUpdate;
	}

	public void setCreateOrUpdate(String createOrUpdate) {
		this.createOrUpdate = createOrUpdate;
	}

	public String getDatabaseInterfaceIndicator() {
		return databaseInterfaceIndicator;
	}

	public void setDatabaseInterfaceIndicator(String databaseInterfaceIndicator) {
		this.databaseInterfaceIndicator = databaseInterfaceIndicator;
	}

	public String getDatabaseStatus() {
		return databaseStatus;
	}

	public void setDatabaseStatus(String databaseStatus) {
		this.databaseStatus = databaseStatus;
	}

	public String getDbFileHistoryFlag() {
		return dbFileHistoryFlag;
	}

	public void setDbFileHistoryFlag(String dbFileHistoryFlag) {
		this.dbFileHistoryFlag = dbFileHistoryFlag;
	}

	public String getDefaultCheckBox() {
		return defaultCheckBox;
	}

	public void setDefaultCheckBox(String defaultCheckBox) {
		this.defaultCheckBox = defaultCheckBox;
	}

	public String getFromRange() {
		return fromRange;
	}

	public void setFromRange(String fromRange) {
		this.fromRange = fromRange;
	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public String getNameOfThBusinessRule() {
		return nameOfThBusinessRule;
	}

	public void setNameOfThBusinessRule(String nameOfThBusinessRule) {
		this.nameOfThBusinessRule = nameOfThBusinessRule;
	}

	public String getNameOfTheRule() {
		return nameOfTheRule;
	}

	public void setNameOfTheRule(String nameOfTheRule) {
		this.nameOfTheRule = nameOfTheRule;
	}

	/**
	 * Returns the stored list itself, which may be null. Callers must check for null before
	 * iterating.
	 */
	public List<BillerRuleDetailsTO> getNegativeTestData() {
		return negativeTestData;
	}

	public void setNegativeTestData(List<BillerRuleDetailsTO> negativeTestData) {
		this.negativeTestData = negativeTestData;
	}

	public List<BillerRuleDetailsTO> getOptNegativeTestData() {
		return optNegativeTestData;
	}

	public void setOptNegativeTestData(List<BillerRuleDetailsTO> optNegativeTestData) {
		this.optNegativeTestData = optNegativeTestData;
	}

	public List<BillerRuleDetailsTO> getOptPositiveTestData() {
		return optPositiveTestData;
	}

	public void setOptPositiveTestData(List<BillerRuleDetailsTO> optPositiveTestData) {
		this.optPositiveTestData = optPositiveTestData;
	}

	public List<BillerRuleDetailsTO> getPositiveTestData() {
		return positiveTestData;
	}

	public void setPositiveTestData(List<BillerRuleDetailsTO> positiveTestData) {
		this.positiveTestData = positiveTestData;
	}

	public String getReferenceLength() {
		return referenceLength;
	}

	public void setReferenceLength(String referenceLength) {
		this.referenceLength = referenceLength;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getToRange() {
		return toRange;
	}

	public void setToRange(String toRange) {
		this.toRange = toRange;
	}

	public String getTypeOfUpload() {
		return typeOfUpload;
	}

	public void setTypeOfUpload(String typeOfUpload) {
		this.typeOfUpload = typeOfUpload;
	}

	public String getTypeOfUploadCancel() {
		return typeOfUploadCancel;
	}

	public void setTypeOfUploadCancel(String typeOfUploadCancel) {
		this.typeOfUploadCancel = typeOfUploadCancel;
	}

	public Timestamp getUploadDateTime() {
		return uploadDateTime;
	}

	public void setUploadDateTime(Timestamp uploadDateTime) {
		this.uploadDateTime = uploadDateTime;
	}

	public String getValidationMask() {
		return validationMask;
	}

	public void setValidationMask(String validationMask) {
		this.validationMask = validationMask;
	}

	public String getValidationRule() {
		return validationRule;
	}

	public void setValidationRule(String validationRule) {
		this.validationRule = validationRule;
	}

	public String getWeightingFactor() {
		return weightingFactor;
	}

	public void setWeightingFactor(String weightingFactor) {
		this.weightingFactor = weightingFactor;
	}

	/**
	 * Both conversions only pass this object to TransferObjectUtil. How each field maps to and
	 * from Data is decided there, not in this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
