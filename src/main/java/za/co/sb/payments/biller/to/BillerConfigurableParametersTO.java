/*
 * Holds two parameter flags, credit notification email and FX allowed, as Strings, and converts
 * itself to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerConfigurableParametersTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Any String or null is accepted, since no setter restricts either flag to particular values.
	 */
	private String creditNotificationEmailFlag;

	/**
	 * Separate from the fxAllowed field of BillerConnectivityTO; nothing here copies one to the
	 * other.
	 */
	private String fxAllowedFlag;

	public String getCreditNotificationEmailFlag() {
		return creditNotificationEmailFlag;
	}

	public void setCreditNotificationEmailFlag(String creditNotificationEmailFlag) {
		this.creditNotificationEmailFlag = creditNotificationEmailFlag;
	}

	public String getFxAllowedFlag() {
		return fxAllowedFlag;
	}

	public void setFxAllowedFlag(String fxAllowedFlag) {
		this.fxAllowedFlag = fxAllowedFlag;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
