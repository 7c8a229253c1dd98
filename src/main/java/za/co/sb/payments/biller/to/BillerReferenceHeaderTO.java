/*
 * Pairs the two text values cdiNumber and rrsidentifier in one transfer object. It hands itself to
 * TransferObjectUtil for conversion to and from Data.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerReferenceHeaderTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String cdiNumber;

	private String rrsidentifier;

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getRrsidentifier() {
		return rrsidentifier;
	}

	public void setRrsidentifier(String rrsidentifier) {
		this.rrsidentifier = rrsidentifier;
	}

	/**
	 * Passes this bean to TransferObjectUtil.beanAsData; the Data returned is whatever that
	 * utility builds from this object.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
