/*
 * Holds the data for one inward payment CRUD operation: account, amount, beneficiary, instrument,
 * exchange-rate and status values. It also holds nested BOP decision and synthesis TOs and a list
 * of exchange-rate entries. Each setter stores its argument as given and each getter returns the
 * stored reference, with no checks or derived values. Conversion to and from Data is handed to
 * TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;

public class InwardPaymentsCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * Unlike the string amounts on InwardPaymentSwiftMessageTO, this is a BigDecimal. Compare
	 * amounts with compareTo, because equals also checks scale: 10.0 and 10.00 are not equal, but
	 * compareTo returns 0.
	 */
	private BigDecimal amount;

	/**
	 * The only currency property here, and it is not checked against amount or the exchange-rate
	 * list.
	 */
	private String benCustomerAccCurrency;

	/**
	 * Named beneficiaryBic rather than bic as on ITTInstrumentDetailsTO, so a copy by name between
	 * the two does not carry it without an explicit mapping.
	 */
	private String beneficiaryBic;

	private String beneficiaryReference;

	/**
	 * Both BOP TOs are nested objects that can be null, and this class never creates them.
	 */
	private BopReportingDecisionTO bopReportingDecisionTO;

	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;

	private String complianceType;

	private String exchangeContractReference;

	/**
	 * A mutable Date returned as stored, so edits to the returned object change this TO. valueDate
	 * behaves the same way.
	 */
	private Date exchangeQuotationDate;

	/**
	 * The quotation method, rate request type and rate source are free strings, and no allowed set
	 * is enforced.
	 */
	private String exchangeQuotationMethod;

	private String exchangeRateFreeTxtInfo;

	private String instrumentKey;

	/**
	 * Shares its name and String type with ITTInstrumentDetailsTO, so it can be copied between
	 * them without conversion.
	 */
	private String instrumentTypeKey;

	/**
	 * A Long, whereas InwardPaymentTypeTO holds its key as a String, so a type key taken from
	 * there must be converted before it is set here.
	 */
	private Long inwardPaymentTypeKey;

	private String rateRequestType;

	private String rateSource;

	/**
	 * reason and returnFundsReason are two separate texts, so setting one leaves the other as it
	 * was.
	 */
	private String reason;

	private String returnFundsReason;

	/**
	 * Free text, and no set of allowed statuses is enforced here.
	 */
	private String status;

	/**
	 * Holds cva TransactionExchangeRateCRUDTO elements, which InwardpaymentsserviceMapper turns
	 * into the common form through its list methods.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

	/**
	 * A boxed Long like transactionId on InwardPayActionCRUDTO, so null means it has not been set.
	 */
	private Long transactionId;

	private String transactionReference;

	private Date valueDate;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBenCustomerAccCurrency() {
		return benCustomerAccCurrency;
	}

	public void setBenCustomerAccCurrency(String benCustomerAccCurrency) {
		this.benCustomerAccCurrency = benCustomerAccCurrency;
	}

	public String getBeneficiaryBic() {
		return beneficiaryBic;
	}

	public void setBeneficiaryBic(String beneficiaryBic) {
		this.beneficiaryBic = beneficiaryBic;
	}

	public String getBeneficiaryReference() {
		return beneficiaryReference;
	}

	public void setBeneficiaryReference(String beneficiaryReference) {
		this.beneficiaryReference = beneficiaryReference;
	}

	public BopReportingDecisionTO getBopReportingDecisionTO() {
		return bopReportingDecisionTO;
	}

	public void setBopReportingDecisionTO(BopReportingDecisionTO bopReportingDecisionTO) {
		this.bopReportingDecisionTO = bopReportingDecisionTO;
	}

	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}

	public String getComplianceType() {
		return complianceType;
	}

	public void setComplianceType(String complianceType) {
		this.complianceType = complianceType;
	}

	public String getExchangeContractReference() {
		return exchangeContractReference;
	}

	public void setExchangeContractReference(String exchangeContractReference) {
		this.exchangeContractReference = exchangeContractReference;
	}

	public Date getExchangeQuotationDate() {
		return exchangeQuotationDate;
	}

	public void setExchangeQuotationDate(Date exchangeQuotationDate) {
		this.exchangeQuotationDate = exchangeQuotationDate;
	}

	public String getExchangeQuotationMethod() {
		return exchangeQuotationMethod;
	}

	public void setExchangeQuotationMethod(String exchangeQuotationMethod) {
		this.exchangeQuotationMethod = exchangeQuotationMethod;
	}

	public String getExchangeRateFreeTxtInfo() {
		return exchangeRateFreeTxtInfo;
	}

	public void setExchangeRateFreeTxtInfo(String exchangeRateFreeTxtInfo) {
		this.exchangeRateFreeTxtInfo = exchangeRateFreeTxtInfo;
	}

	public String getInstrumentKey() {
		return instrumentKey;
	}

	public void setInstrumentKey(String instrumentKey) {
		this.instrumentKey = instrumentKey;
	}

	public String getInstrumentTypeKey() {
		return instrumentTypeKey;
	}

	public void setInstrumentTypeKey(String instrumentTypeKey) {
		this.instrumentTypeKey = instrumentTypeKey;
	}

	public Long getInwardPaymentTypeKey() {
		return inwardPaymentTypeKey;
	}

	public void setInwardPaymentTypeKey(Long inwardPaymentTypeKey) {
		this.inwardPaymentTypeKey = inwardPaymentTypeKey;
	}

	public String getRateRequestType() {
		return rateRequestType;
	}

	public void setRateRequestType(String rateRequestType) {
		this.rateRequestType = rateRequestType;
	}

	public String getRateSource() {
		return rateSource;
	}

	public void setRateSource(String rateSource) {
		this.rateSource = rateSource;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReturnFundsReason() {
		return returnFundsReason;
	}

	public void setReturnFundsReason(String returnFundsReason) {
		this.returnFundsReason = returnFundsReason;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, so adding to it or removing from it changes this TO.
	 */
	public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateList() {
		return transactionExchangeRateList;
	}

	/**
	 * Stores the caller's list reference without copying it, so changes the caller makes later
	 * show up here.
	 */
	public void setTransactionExchangeRateList(List<TransactionExchangeRateCRUDTO> transactionExchangeRateList) {
		this.transactionExchangeRateList = transactionExchangeRateList;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	/**
	 * Delegates to TransferObjectUtil with this instance, and the nested TOs and list are handled
	 * however that utility handles them.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what the utility builds from this instance and data, so callers should rely on the
	 * returned object.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
