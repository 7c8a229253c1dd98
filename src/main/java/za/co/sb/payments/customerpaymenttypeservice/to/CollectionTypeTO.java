/*
 * Describes one collection type as a summary row: its key, name, status, authorise status,
 * authorisation profile and agreement names, host-to-host default flag and account count. Every
 * value is stored as given with no cross-check, and conversion to and from the core Data model
 * goes through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long collectionTypeKey;

	private String collectionTypeName;

	/**
	 * A primitive boolean, so it is false until set.
	 */
	private boolean defaultCustomerHostToHost;

	/**
	 * A primitive int that is 0 until set; nothing here recomputes it from an account list or
	 * rejects negative values.
	 */
	private int numberOfAccounts;

	/**
	 * status and authoriseStatus are separate Strings, and neither is derived from the other.
	 */
	private String status;

	/**
	 * Only names are held here, not keys, so a reader who matches these to profiles or agreements
	 * must do it by name.
	 */
	private String authorisationProfileName;

	private String serviceAgreementName;

	private String authoriseStatus;

	public Long getCollectionTypeKey() {
		return collectionTypeKey;
	}

	public void setCollectionTypeKey(Long collectionTypeKey) {
		this.collectionTypeKey = collectionTypeKey;
	}

	public String getCollectionTypeName() {
		return collectionTypeName;
	}

	public void setCollectionTypeName(String collectionTypeName) {
		this.collectionTypeName = collectionTypeName;
	}

	public boolean isDefaultCustomerHostToHost() {
		return defaultCustomerHostToHost;
	}

	public void setDefaultCustomerHostToHost(boolean defaultCustomerHostToHost) {
		this.defaultCustomerHostToHost = defaultCustomerHostToHost;
	}

	public int getNumberOfAccounts() {
		return numberOfAccounts;
	}

	public void setNumberOfAccounts(int numberOfAccounts) {
		this.numberOfAccounts = numberOfAccounts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthorisationProfileName() {
		return authorisationProfileName;
	}

	public void setAuthorisationProfileName(String authorisationProfileName) {
		this.authorisationProfileName = authorisationProfileName;
	}

	public String getServiceAgreementName() {
		return serviceAgreementName;
	}

	public void setServiceAgreementName(String serviceAgreementName) {
		this.serviceAgreementName = serviceAgreementName;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
