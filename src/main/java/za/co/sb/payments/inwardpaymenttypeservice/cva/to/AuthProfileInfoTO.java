/*
 * Pairs an auth profile's key with its name and prints as that name; TransferObjectUtil converts
 * it to and from Data.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AuthProfileInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so null stands for a key not yet set.
	 */
	private Long authProfileKey;

	private String authProfileName;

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

	/** The name, as the profile combos show it. */
	public String toString() {
		// Returns the field as it is, so a profile with no name yields null rather than a fallback
		// label.
		return authProfileName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
