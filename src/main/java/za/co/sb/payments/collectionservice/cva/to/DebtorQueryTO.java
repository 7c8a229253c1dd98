/*
 * Collects text criteria for a debtor query, such as account number, status, collection type and
 * counterparty name, on top of what ListQueryTransferObject provides. Each criterion is a String
 * held as given, with no parsing or validation, and conversion to Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * A free-text value; nothing in this class restricts which values it may take.
	 */
	private String action;

	private String bankCountryCode;

	private String collectionType;

	private String counterPartyName;

	private String iban;

	/**
	 * Same name and type as the field in InstructionCRUDTO, so a value can be copied across
	 * without conversion.
	 */
	private String instrumentClassification;

	/**
	 * Kept as one text value, while InstructionCRUDTO holds separate statusCode and statusDesc
	 * fields.
	 */
	private String status;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getBankCountryCode() {
		return bankCountryCode;
	}

	public void setBankCountryCode(String bankCountryCode) {
		this.bankCountryCode = bankCountryCode;
	}

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
