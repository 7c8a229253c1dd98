/*
 * Reports the outcome of an authorisation: an overall success flag, a future-dated flag, and the
 * AFC state of each batch instruction involved as AFCBatchInstrStateTO entries.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AuthorisationResponseTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<AFCBatchInstrStateTO> afcInstructionStateList;

	/**
	 * Independent of the futureDated flag on each list entry; nothing here derives one from the
	 * others.
	 */
	private boolean futureDated;

	/**
	 * Primitive, so a response that is never marked reads as unsuccessful.
	 */
	private boolean successful;

	public List<AFCBatchInstrStateTO> getAfcInstructionStateList() {
		return afcInstructionStateList;
	}

	public void setAfcInstructionStateList(List<AFCBatchInstrStateTO> afcInstructionStateList) {
		this.afcInstructionStateList = afcInstructionStateList;
	}

	public boolean isFutureDated() {
		return futureDated;
	}

	public void setFutureDated(boolean futureDated) {
		this.futureDated = futureDated;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
