/*
 * Carries an action request for an instruction group: the group key, a list of instruction keys,
 * AFC instruction states, a payment type, a reason and several flags, on top of what
 * AbstractCRUDTO supplies. Accessors store values without checks, and Data conversion goes through
 * TransferObjectUtil with this instance.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupActionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the setter keeps the caller's list, not a copy.
	 */
	private List<AFCBatchInstrStateTO> afcInstructionStateList;

	/**
	 * The five flags are primitive booleans and read false when never set. Four use getX
	 * accessors, while futureDated uses isFutureDated.
	 */
	private boolean afcRequired;

	private boolean awaitingNextBusinessday;

	private boolean declineInd;

	private boolean futureDated;

	/**
	 * Boxed Long, so the key may be null. Nothing here ties it to the keys in
	 * listInstructionKeysTO.
	 */
	private Long instructionGroupKey;

	/**
	 * Never set to an empty list, so it stays null until the setter is called.
	 */
	private List<InstructionKeysTO> listInstructionKeysTO;

	private boolean overrideIssues;

	private String paymentType;

	/**
	 * Free-text String stored as given, with no check against declineInd or any other flag.
	 */
	private String reason;

	public List<AFCBatchInstrStateTO> getAfcInstructionStateList() {
		return afcInstructionStateList;
	}

	public void setAfcInstructionStateList(List<AFCBatchInstrStateTO> afcInstructionStateList) {
		this.afcInstructionStateList = afcInstructionStateList;
	}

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

	public boolean getDeclineInd() {
		return declineInd;
	}

	public void setDeclineInd(boolean declineInd) {
		this.declineInd = declineInd;
	}

	public boolean isFutureDated() {
		return futureDated;
	}

	public void setFutureDated(boolean futureDated) {
		this.futureDated = futureDated;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public List<InstructionKeysTO> getListInstructionKeysTO() {
		return listInstructionKeysTO;
	}

	public void setListInstructionKeysTO(List<InstructionKeysTO> listInstructionKeysTO) {
		this.listInstructionKeysTO = listInstructionKeysTO;
	}

	public boolean getOverrideIssues() {
		return overrideIssues;
	}

	public void setOverrideIssues(boolean overrideIssues) {
		this.overrideIssues = overrideIssues;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and data to TransferObjectUtil. Use the returned object, since this
	 * method copies no fields itself.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
