/*
 * Carries the state for creating, reading, updating or deleting one transfer type on top of
 * AbstractCRUDTO: its agreement, its authorisation profile, its debit and credit accounts, and
 * several boolean flags. Account selections appear twice, as bare key lists and as
 * AccountInfoListTO lists, and the code never keeps the two in step. Conversion to and from Data
 * goes through TransferObjectUtil with this object.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransferTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The key lists are stored by reference, and a null list and an empty list are different
	 * states that callers must tell apart.
	 */
	private List<Long> accountKeyValues;

	private String agreementAuthoriseStatus;

	/**
	 * agreementKey and agreementName are set separately, and nothing checks that the name belongs
	 * to the key; the same holds for authProfileKey and authProfileName.
	 */
	private Long agreementKey;

	private String agreementName;

	/**
	 * Distinct from agreementAuthoriseStatus; each status is set on its own.
	 */
	private String authoriseStatus;

	private Long authProfileKey;

	private String authProfileName;

	/**
	 * These primitive flags default to false, so an unset flag reads as false, never as unknown.
	 */
	private boolean canAuthorise;

	private List<Long> creditAccountKeyValues;

	/**
	 * Per-account detail for the credit side; creditAccountKeyValues carries keys alone and may
	 * disagree with this list.
	 */
	private AccountInfoListTO creditAccountList;

	private AccountInfoListTO debitAccountList;

	private String endorseStatusCode;

	private boolean hasDAPPermission;

	private boolean initiator;

	private String name;

	private boolean requiresInterimAudit;

	/**
	 * Held as a String here, while TransferTypeTO keeps transferTypeKey as a Long. Moving a key
	 * between them needs parsing, and Long.parseLong throws NumberFormatException on non-numeric
	 * text.
	 */
	private String transferTypeKey;

	public List<Long> getAccountKeyValues() {
		return accountKeyValues;
	}

	public void setAccountKeyValues(List<Long> accountKeyValues) {
		this.accountKeyValues = accountKeyValues;
	}

	public String getAgreementAuthoriseStatus() {
		return agreementAuthoriseStatus;
	}

	public void setAgreementAuthoriseStatus(String agreementAuthoriseStatus) {
		this.agreementAuthoriseStatus = agreementAuthoriseStatus;
	}

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Long getAuthProfileKey() {
		return authProfileKey;
	}

	public void setAuthProfileKey(Long authProfileKey) {
		this.authProfileKey = authProfileKey;
	}

	public String getAuthProfileName() {
		return authProfileName;
	}

	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public List<Long> getCreditAccountKeyValues() {
		return creditAccountKeyValues;
	}

	public void setCreditAccountKeyValues(List<Long> creditAccountKeyValues) {
		this.creditAccountKeyValues = creditAccountKeyValues;
	}

	public AccountInfoListTO getCreditAccountList() {
		return creditAccountList;
	}

	public void setCreditAccountList(AccountInfoListTO creditAccountList) {
		this.creditAccountList = creditAccountList;
	}

	public AccountInfoListTO getDebitAccountList() {
		return debitAccountList;
	}

	public void setDebitAccountList(AccountInfoListTO debitAccountList) {
		this.debitAccountList = debitAccountList;
	}

	public String getEndorseStatusCode() {
		return endorseStatusCode;
	}

	public void setEndorseStatusCode(String endorseStatusCode) {
		this.endorseStatusCode = endorseStatusCode;
	}

	public boolean isHasDAPPermission() {
		return hasDAPPermission;
	}

	public void setHasDAPPermission(boolean hasDAPPermission) {
		this.hasDAPPermission = hasDAPPermission;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isRequiresInterimAudit() {
		return requiresInterimAudit;
	}

	public void setRequiresInterimAudit(boolean requiresInterimAudit) {
		this.requiresInterimAudit = requiresInterimAudit;
	}

	public String getTransferTypeKey() {
		return transferTypeKey;
	}

	public void setTransferTypeKey(String transferTypeKey) {
		this.transferTypeKey = transferTypeKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
