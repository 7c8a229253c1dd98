/*
 * Carries one short-name record that links a short name to an account, an agreement account, a
 * customer payment type and an entity, together with a default marker and a version number. Values
 * are stored as given, and Data conversion is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentTypeShortNameTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Only accountKey is boxed and can be null; every other key here is a primitive long that
	 * reads 0 when unset.
	 */
	private Long accountKey;

	private long agreementAccountKey;

	private long customerPaymentTypeKey;

	private long customerShortNameKey;

	/**
	 * Nothing here stops several records from having this flag set at the same time.
	 */
	private boolean defaultShortName;

	private long entityKey;

	private String shortName;

	/**
	 * shortNameKey and customerShortNameKey are separate values, and nothing here relates them.
	 */
	private long shortNameKey;

	/**
	 * A plain long that starts at 0; this class neither increments nor compares it.
	 */
	private long version;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public long getAgreementAccountKey() {
		return agreementAccountKey;
	}

	public void setAgreementAccountKey(long agreementAccountKey) {
		this.agreementAccountKey = agreementAccountKey;
	}

	public long getCustomerPaymentTypeKey() {
		return customerPaymentTypeKey;
	}

	public void setCustomerPaymentTypeKey(long customerPaymentTypeKey) {
		this.customerPaymentTypeKey = customerPaymentTypeKey;
	}

	public long getCustomerShortNameKey() {
		return customerShortNameKey;
	}

	public void setCustomerShortNameKey(long customerShortNameKey) {
		this.customerShortNameKey = customerShortNameKey;
	}

	public boolean isDefaultShortName() {
		return defaultShortName;
	}

	public void setDefaultShortName(boolean defaultShortName) {
		this.defaultShortName = defaultShortName;
	}

	public long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(long entityKey) {
		this.entityKey = entityKey;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public long getShortNameKey() {
		return shortNameKey;
	}

	public void setShortNameKey(long shortNameKey) {
		this.shortNameKey = shortNameKey;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
