/*
 * Gathers the foreign-exchange state for one payment: currency pair, totals in base and foreign
 * currency, a nested instruction-level flag object, request and response objects, and the
 * exchange-rate records. Every member is a plain field with a getter and setter, so no rule
 * between fields is checked here. Callers set and read the fields in whatever order their flow
 * needs. returnAsData and returnInstanceFromData pass this instance to TransferObjectUtil for
 * conversion to and from Data.
 */
package za.co.sb.payments.to.fx;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;

public class FxProcessorTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The four primitive booleans (alreadyFxCaptured, instructionLevelPayment,
	 * validRateRequestTypeIdentifier, validRFQTransaction) start false. An unset flag therefore
	 * cannot be told apart from one explicitly set to false.
	 */
	private boolean alreadyFxCaptured;

	private String currencyPair;

	private String exchangeRateInformation;

	/**
	 * The nested flag object is null until set, so reading its flags through
	 * getFxInstructionLevelComponentTO needs a null check first.
	 */
	private FxInstructionLevelComponentTO fxInstructionLevelComponentTO;

	private FXResponseTO fxResponseTO;

	private String fxTypeIdentifier;

	private boolean instructionLevelPayment;

	private String productCode;

	private FXRequestTO rfqReuestTO;

	private String rowAccountId;

	/**
	 * Both totals are BigDecimal and null until set. Nothing here derives one from the other or
	 * from the exchange-rate records.
	 */
	private BigDecimal totalBaseCurrencyAmount;

	private BigDecimal totalForeignExchangeAmount;

	/**
	 * The setter keeps the caller's list reference and the getter returns that same list. Adding
	 * or removing entries through either side changes what this object holds.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTO;

	private boolean validRateRequestTypeIdentifier;

	private boolean validRFQTransaction;

	public boolean isAlreadyFxCaptured() {
		return alreadyFxCaptured;
	}

	public void setAlreadyFxCaptured(boolean alreadyFxCaptured) {
		this.alreadyFxCaptured = alreadyFxCaptured;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public String getExchangeRateInformation() {
		return exchangeRateInformation;
	}

	public void setExchangeRateInformation(String exchangeRateInformation) {
		this.exchangeRateInformation = exchangeRateInformation;
	}

	public FxInstructionLevelComponentTO getFxInstructionLevelComponentTO() {
		return fxInstructionLevelComponentTO;
	}

	public void setFxInstructionLevelComponentTO(FxInstructionLevelComponentTO fxInstructionLevelComponentTO) {
		this.fxInstructionLevelComponentTO = fxInstructionLevelComponentTO;
	}

	public FXResponseTO getFxResponseTO() {
		return fxResponseTO;
	}

	public void setFxResponseTO(FXResponseTO fxResponseTO) {
		this.fxResponseTO = fxResponseTO;
	}

	public String getFxTypeIdentifier() {
		return fxTypeIdentifier;
	}

	public void setFxTypeIdentifier(String fxTypeIdentifier) {
		this.fxTypeIdentifier = fxTypeIdentifier;
	}

	/**
	 * This boolean is read through a get-prefixed accessor, while the other booleans in this class
	 * use is-prefixed ones.
	 */
	public boolean getInstructionLevelPayment() {
		return instructionLevelPayment;
	}

	public void setInstructionLevelPayment(boolean instructionLevelPayment) {
		this.instructionLevelPayment = instructionLevelPayment;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public FXRequestTO getRfqReuestTO() {
		return rfqReuestTO;
	}

	public void setRfqReuestTO(FXRequestTO rfqReuestTO) {
		this.rfqReuestTO = rfqReuestTO;
	}

	public String getRowAccountId() {
		return rowAccountId;
	}

	public void setRowAccountId(String rowAccountId) {
		this.rowAccountId = rowAccountId;
	}

	public BigDecimal getTotalBaseCurrencyAmount() {
		return totalBaseCurrencyAmount;
	}

	public void setTotalBaseCurrencyAmount(BigDecimal totalBaseCurrencyAmount) {
		this.totalBaseCurrencyAmount = totalBaseCurrencyAmount;
	}

	public BigDecimal getTotalForeignExchangeAmount() {
		return totalForeignExchangeAmount;
	}

	public void setTotalForeignExchangeAmount(BigDecimal totalForeignExchangeAmount) {
		this.totalForeignExchangeAmount = totalForeignExchangeAmount;
	}

	public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateCRUDTO() {
		return transactionExchangeRateCRUDTO;
	}

	public void setTransactionExchangeRateCRUDTO(List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTO) {
		this.transactionExchangeRateCRUDTO = transactionExchangeRateCRUDTO;
	}

	public boolean isValidRateRequestTypeIdentifier() {
		return validRateRequestTypeIdentifier;
	}

	public void setValidRateRequestTypeIdentifier(boolean validRateRequestTypeIdentifier) {
		this.validRateRequestTypeIdentifier = validRateRequestTypeIdentifier;
	}

	public boolean isValidRFQTransaction() {
		return validRFQTransaction;
	}

	public void setValidRFQTransaction(boolean validRFQTransaction) {
		this.validRFQTransaction = validRFQTransaction;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData yields for this instance and the given
	 * Data. The result is typed only as TransferObject, so code needing an FxProcessorTO must cast
	 * it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
