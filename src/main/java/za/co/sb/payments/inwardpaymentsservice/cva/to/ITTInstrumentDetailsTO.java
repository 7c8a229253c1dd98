/*
 * Carries seven string properties for an ITT instrument, which
 * InwardpaymentsserviceMapper.getCurrentInstrumentMap fills from an InstrumentTO by property name.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ITTInstrumentDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Named bic, whereas InwardPaymentsCRUDTO has beneficiaryBic, so a copy by name between those
	 * two classes does not carry this value.
	 */
	private String bic;

	/**
	 * fxConversion and hideTransferAmount are strings, not booleans, so any flag they carry is
	 * only the text that was set, and nothing parses it here.
	 */
	private String fxConversion;

	private String gmContactDetails;

	private String hideTransferAmount;

	/**
	 * Shares its name and String type with instrumentTypeKey on InwardPaymentsCRUDTO, so it can
	 * move between them without conversion.
	 */
	private String instrumentTypeKey;

	private String ittExcon;

	private String ittInstrumentKey;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getFxConversion() {
		return fxConversion;
	}

	public void setFxConversion(String fxConversion) {
		this.fxConversion = fxConversion;
	}

	public String getGmContactDetails() {
		return gmContactDetails;
	}

	public void setGmContactDetails(String gmContactDetails) {
		this.gmContactDetails = gmContactDetails;
	}

	public String getHideTransferAmount() {
		return hideTransferAmount;
	}

	public void setHideTransferAmount(String hideTransferAmount) {
		this.hideTransferAmount = hideTransferAmount;
	}

	public String getInstrumentTypeKey() {
		return instrumentTypeKey;
	}

	public void setInstrumentTypeKey(String instrumentTypeKey) {
		this.instrumentTypeKey = instrumentTypeKey;
	}

	public String getIttExcon() {
		return ittExcon;
	}

	public void setIttExcon(String ittExcon) {
		this.ittExcon = ittExcon;
	}

	public String getIttInstrumentKey() {
		return ittInstrumentKey;
	}

	public void setIttInstrumentKey(String ittInstrumentKey) {
		this.ittInstrumentKey = ittInstrumentKey;
	}

	/**
	 * Conversion to Data is delegated to TransferObjectUtil with this instance, and no logic is
	 * added here.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever the utility builds from this instance and data, so callers should use the
	 * returned object rather than assume this one was changed.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
