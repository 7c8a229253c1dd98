/*
 * Describes one mandate batch on top of the CRUD base. It holds keys and message ids, a creation
 * timestamp, two status strings, a decline reason, a cut-off flag and the list of the batch's
 * instructions. Counts and keys are Strings, except customerID, which is a primitive long. The
 * instruction list and the creation date are held by reference, and Data conversion passes this
 * instance to TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateBatchTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Mutable Date shared with callers through the setter and getter without copying.
	 */
	private Date creationDateAndTime;

	/**
	 * A primitive long defaults to 0, so an unset customer cannot be told apart from one whose id
	 * is 0.
	 */
	private long customerID;

	/**
	 * Defaults to false when never set.
	 */
	private boolean cutOffRequired;

	private String declineReason;

	/**
	 * Kept independently of status. Nothing here keeps the two status strings in step.
	 */
	private String entityStatus;

	private String mandateBatchKey;

	/**
	 * Nothing ties this list's size to noOfMandateInstruction. For example, a list of 3 elements
	 * can sit beside a count of "5", and the list itself may be null.
	 */
	private List<MandateInstructionTO> mandateInstructionTOList;

	private String messageIdentification;

	/**
	 * A count held as text, never parsed here, so non-numeric values are stored as given.
	 */
	private String noOfMandateInstruction;

	private String status;

	public Date getCreationDateAndTime() {
		return creationDateAndTime;
	}

	public void setCreationDateAndTime(Date creationDateAndTime) {
		this.creationDateAndTime = creationDateAndTime;
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public boolean getCutOffRequired() {
		return cutOffRequired;
	}

	public void setCutOffRequired(boolean cutOffRequired) {
		this.cutOffRequired = cutOffRequired;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public String getEntityStatus() {
		return entityStatus;
	}

	public void setEntityStatus(String entityStatus) {
		this.entityStatus = entityStatus;
	}

	public String getMandateBatchKey() {
		return mandateBatchKey;
	}

	public void setMandateBatchKey(String mandateBatchKey) {
		this.mandateBatchKey = mandateBatchKey;
	}

	public List<MandateInstructionTO> getMandateInstructionTOList() {
		return mandateInstructionTOList;
	}

	public void setMandateInstructionTOList(List<MandateInstructionTO> mandateInstructionTOList) {
		this.mandateInstructionTOList = mandateInstructionTOList;
	}

	public String getMessageIdentification() {
		return messageIdentification;
	}

	public void setMessageIdentification(String messageIdentification) {
		this.messageIdentification = messageIdentification;
	}

	public String getNoOfMandateInstruction() {
		return noOfMandateInstruction;
	}

	public void setNoOfMandateInstruction(String noOfMandateInstruction) {
		this.noOfMandateInstruction = noOfMandateInstruction;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
