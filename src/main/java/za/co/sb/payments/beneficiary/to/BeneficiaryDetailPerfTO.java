/*
 * Carries a reduced beneficiary view and converts it to and from Data through TransferObjectUtil:
 * account number, currency, entity key, referenceIDX and the additional references. Its field
 * names match BeneficiaryCRUDTO fields except currency, which has no same-named field there.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryDetailPerfTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * Starts null and is handed out by reference, so callers that call incrementList on it must
	 * set it first.
	 */
	private BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO;

	private String currency;

	/**
	 * Long, so an absent key is null rather than zero.
	 */
	private Long entityKey;

	private String referenceIDX;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public BeneficiaryAdditionalReferenceListTO getBeneficiaryAdditionalReferenceListTO() {
		return beneficiaryAdditionalReferenceListTO;
	}

	public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO) {
		this.beneficiaryAdditionalReferenceListTO = beneficiaryAdditionalReferenceListTO;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
