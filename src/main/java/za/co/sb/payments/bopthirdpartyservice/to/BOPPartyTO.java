/*
 * Carries three string fields for a party and converts to and from Data by passing itself to
 * TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPPartyTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String customsClientNumber;

	/**
	 * The indicator is stored as a String, not a boolean, so any text, including null, is
	 * accepted; nothing here ties it to the reference below.
	 */
	private String taxClearanceCertificateIndicator;

	private String taxClearanceCertificateReference;

	public String getCustomsClientNumber() {
		return customsClientNumber;
	}

	public void setCustomsClientNumber(String customsClientNumber) {
		this.customsClientNumber = customsClientNumber;
	}

	public String getTaxClearanceCertificateIndicator() {
		return taxClearanceCertificateIndicator;
	}

	public void setTaxClearanceCertificateIndicator(String taxClearanceCertificateIndicator) {
		this.taxClearanceCertificateIndicator = taxClearanceCertificateIndicator;
	}

	public String getTaxClearanceCertificateReference() {
		return taxClearanceCertificateReference;
	}

	public void setTaxClearanceCertificateReference(String taxClearanceCertificateReference) {
		this.taxClearanceCertificateReference = taxClearanceCertificateReference;
	}

	/**
	 * Hands this whole object to TransferObjectUtil.beanAsData; the class adds no logic of its own
	 * to the conversion.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
