/*
 * Pairs a batch instruction key with its AFC state and a future-dated flag, as one entry of the
 * list an AuthorisationResponseTO carries; conversion to and from Data is left to
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AFCBatchInstrStateTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Integer afcState;

	private String batchInstrKey;

	/**
	 * Primitive, so an instance whose flag was never set reads as not future-dated (false) rather
	 * than unknown.
	 */
	private boolean futureDated;

	public Integer getAfcState() {
		return afcState;
	}

	public void setAfcState(Integer afcState) {
		this.afcState = afcState;
	}

	public String getBatchInstrKey() {
		return batchInstrKey;
	}

	public void setBatchInstrKey(String batchInstrKey) {
		this.batchInstrKey = batchInstrKey;
	}

	public boolean isFutureDated() {
		return futureDated;
	}

	public void setFutureDated(boolean futureDated) {
		this.futureDated = futureDated;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
