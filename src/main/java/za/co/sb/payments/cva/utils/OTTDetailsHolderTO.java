/*
 * Holds three pieces of state together: a flag for FX on the instruction, FX processor responses
 * and updated BoP synthesis details. Both maps are keyed by strings.
 */
package za.co.sb.payments.cva.utils;

import java.util.Map;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

public class OTTDetailsHolderTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so a new holder reports false until setFxOnInstruction is called.
	 */
	private boolean fxOnInstruction;

	private Map<String,FxProcessorTO> fxResponseHolder;

	private Map<String,BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO;

	/**
	 * Returns the stored map itself, so a caller's changes to it show up in this holder.
	 */
	public Map<String,FxProcessorTO> getFxResponseHolder() {
		return fxResponseHolder;
	}

	public void setFxResponseHolder(Map<String,FxProcessorTO> fxResponseHolder) {
		this.fxResponseHolder = fxResponseHolder;
	}

	public Map<String,BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
		return updatedBopSynthesisDetailsTO;
	}

	/**
	 * Keeps the caller's map rather than a copy, so the holder and the caller share one map.
	 */
	public void setUpdatedBopSynthesisDetailsTO(Map<String,BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
	}

	public boolean isFxOnInstruction() {
		return fxOnInstruction;
	}

	public void setFxOnInstruction(boolean fxOnInstruction) {
		this.fxOnInstruction = fxOnInstruction;
	}
}
