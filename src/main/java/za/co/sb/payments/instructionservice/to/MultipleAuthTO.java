/*
 * Bundles three boolean flags with the versioned instruction groups of a batch and their cutoff
 * times. All values are plain fields set by the caller. Conversion to and from Data is delegated
 * to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MultipleAuthTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive booleans default to false, so a flag that was never set reads the same as one set
	 * to false.
	 */
	private boolean afcRequired;

	private boolean awaitingNextBusinessday;

	/**
	 * Both lists are stored and returned by reference, not copied, and stay null until their
	 * setter is called.
	 */
	private List<VersionedInstructionGroupTO> batchList;

	private List<CutoffTimeTO> cutoffTimeList;

	private boolean overallCustomerLimitExisted;

	public boolean getAfcRequired() {
		return afcRequired;
	}

	public void setAfcRequired(boolean afcRequired) {
		this.afcRequired = afcRequired;
	}

	public boolean getAwaitingNextBusinessday() {
		return awaitingNextBusinessday;
	}

	public void setAwaitingNextBusinessday(boolean awaitingNextBusinessday) {
		this.awaitingNextBusinessday = awaitingNextBusinessday;
	}

	public List<VersionedInstructionGroupTO> getBatchList() {
		return batchList;
	}

	public void setBatchList(List<VersionedInstructionGroupTO> batchList) {
		this.batchList = batchList;
	}

	public List<CutoffTimeTO> getCutoffTimeList() {
		return cutoffTimeList;
	}

	public void setCutoffTimeList(List<CutoffTimeTO> cutoffTimeList) {
		this.cutoffTimeList = cutoffTimeList;
	}

	public boolean getOverallCustomerLimitExisted() {
		return overallCustomerLimitExisted;
	}

	public void setOverallCustomerLimitExisted(boolean overallCustomerLimitExisted) {
		this.overallCustomerLimitExisted = overallCustomerLimitExisted;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
