/*
 * Holds a single creation date, and the setter and getter pass the mutable Date instance through
 * without copying.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.Date;
import za.co.sb.core.to.TransferObject;

public class InstructionGroupDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Date dateCreated;

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}
}
