/*
 * Carries one transfer type's summary as String properties plus a Long key, and converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransferTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds names rather than keys for the authorisation profile and the service agreement, so
	 * this type alone cannot refer to either by key.
	 */
	private String authorisationProfileName;

	private String authoriseStatus;

	/**
	 * A count kept as text, so sorting or summing needs parsing first; compared as Strings, "10"
	 * sorts before "9".
	 */
	private String numberOfAccounts;

	private String serviceAgreementName;

	/**
	 * statusCode and displayStatus are separate, and setting one leaves the other unchanged.
	 */
	private String statusCode;

	private String transferTypeName;

	private String displayStatus;

	/**
	 * A boxed Long that stays null until set. TransferTypeCRUDTO holds its transferTypeKey as a
	 * String, so moving a key between the two needs a conversion such as Long.valueOf or
	 * String.valueOf.
	 */
	private Long transferTypeKey;

	public String getAuthorisationProfileName() {
		return authorisationProfileName;
	}

	public void setAuthorisationProfileName(String authorisationProfileName) {
		this.authorisationProfileName = authorisationProfileName;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getNumberOfAccounts() {
		return numberOfAccounts;
	}

	public void setNumberOfAccounts(String numberOfAccounts) {
		this.numberOfAccounts = numberOfAccounts;
	}

	public String getServiceAgreementName() {
		return serviceAgreementName;
	}

	public void setServiceAgreementName(String serviceAgreementName) {
		this.serviceAgreementName = serviceAgreementName;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getTransferTypeName() {
		return transferTypeName;
	}

	public void setTransferTypeName(String transferTypeName) {
		this.transferTypeName = transferTypeName;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Long getTransferTypeKey() {
		return transferTypeKey;
	}

	public void setTransferTypeKey(Long transferTypeKey) {
		this.transferTypeKey = transferTypeKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
