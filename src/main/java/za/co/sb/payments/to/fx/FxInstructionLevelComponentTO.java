/*
 * Carries two instruction-level foreign-exchange flags and converts itself to and from the core
 * Data model by passing this instance to TransferObjectUtil.
 */
package za.co.sb.payments.to.fx;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FxInstructionLevelComponentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean exchangeRateInformationCaptured;

	/**
	 * This is a primitive boolean, so a new instance reads false here until the setter runs. The
	 * same holds for exchangeRateInformationCaptured.
	 */
	private boolean prebookDealValidInstruciton;

	public boolean getExchangeRateInformationCaptured() {
		return exchangeRateInformationCaptured;
	}

	public void setExchangeRateInformationCaptured(boolean exchangeRateInformationCaptured) {
		this.exchangeRateInformationCaptured = exchangeRateInformationCaptured;
	}

	public boolean getPrebookDealValidInstruciton() {
		return prebookDealValidInstruciton;
	}

	public void setPrebookDealValidInstruciton(boolean prebookDealValidInstruciton) {
		this.prebookDealValidInstruciton = prebookDealValidInstruciton;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
