/*
 * Collects the filters for a mandate search: customer and batch keys, reference and contract
 * numbers, debtor and bank details, mandate and origination types, status, two amounts, a date
 * range and an acceptance-date flag. It extends ListQueryTransferObject and converts to and from
 * Data through TransferObjectUtil. The class itself applies no filter and checks no field against
 * another.
 */
package za.co.sb.payments.mandatesservice.cva.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateSearchQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so it starts false and cannot be left unset; every other field here is an
	 * object type that stays null until set.
	 */
	private boolean acceptanceDateSelected;

	private String bankAccountNumber;

	private String bankName;

	private String contractReference;

	/**
	 * customerKey and mandateBatchKey are nullable Longs, so a missing key is null rather than 0.
	 */
	private Long customerKey;

	private String debtorIdentificationNumber;

	private String debtorName;

	/**
	 * Nothing here checks that fromDate comes before toDate or that both are given, so a from date
	 * later than the to date is held as given; each Date is returned as held, not copied.
	 */
	private Date fromDate;

	/**
	 * installmentAmount and maxCollectionAmount are BigDecimal, so a filter of 100.0 and a stored
	 * 100.00 are unequal under equals but equal under compareTo.
	 */
	private BigDecimal installmentAmount;

	private Long mandateBatchKey;

	private String mandateReferenceNumber;

	private String mandateType;

	private BigDecimal maxCollectionAmount;

	private String originationType;

	private String status;

	private Date toDate;

	public boolean getAcceptanceDateSelected() {
		return acceptanceDateSelected;
	}

	public void setAcceptanceDateSelected(boolean acceptanceDateSelected) {
		this.acceptanceDateSelected = acceptanceDateSelected;
	}

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getContractReference() {
		return contractReference;
	}

	public void setContractReference(String contractReference) {
		this.contractReference = contractReference;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getDebtorIdentificationNumber() {
		return debtorIdentificationNumber;
	}

	public void setDebtorIdentificationNumber(String debtorIdentificationNumber) {
		this.debtorIdentificationNumber = debtorIdentificationNumber;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public BigDecimal getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(BigDecimal installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public String getMandateReferenceNumber() {
		return mandateReferenceNumber;
	}

	public void setMandateReferenceNumber(String mandateReferenceNumber) {
		this.mandateReferenceNumber = mandateReferenceNumber;
	}

	public String getMandateType() {
		return mandateType;
	}

	public void setMandateType(String mandateType) {
		this.mandateType = mandateType;
	}

	public BigDecimal getMaxCollectionAmount() {
		return maxCollectionAmount;
	}

	public void setMaxCollectionAmount(BigDecimal maxCollectionAmount) {
		this.maxCollectionAmount = maxCollectionAmount;
	}

	public String getOriginationType() {
		return originationType;
	}

	public void setOriginationType(String originationType) {
		this.originationType = originationType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getMandateBatchKey() {
		return mandateBatchKey;
	}

	public void setMandateBatchKey(Long mandateBatchKey) {
		this.mandateBatchKey = mandateBatchKey;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
