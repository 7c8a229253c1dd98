/*
 * Holds four strings for an instrument classification: a default unpaid processing option, a
 * posting option and a service level. Setters store values as given, so a null or unknown option
 * passes through, and both Data conversions delegate to TransferObjectUtil.
 */
package za.co.sb.payments.instrumentservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String defaultUnpaidProcessingOption;

	/**
	 * This field matches the instrumentClassification fields of CutOffTimeTO and InstrumentQueryTO
	 * by name only; no code here links them.
	 */
	private String instrumentClassification;

	private String postingOption;

	private String serviceLevel;

	public String getDefaultUnpaidProcessingOption() {
		return defaultUnpaidProcessingOption;
	}

	public void setDefaultUnpaidProcessingOption(String defaultUnpaidProcessingOption) {
		this.defaultUnpaidProcessingOption = defaultUnpaidProcessingOption;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public String getPostingOption() {
		return postingOption;
	}

	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
