/*
 * Carries a list of InterchangeTO results. The setter keeps the caller's list object itself, and
 * the getter returns null until a list is set.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.List;

import za.co.sb.core.to.TransferObject;

/** The uploaded payment files (interchanges) a file search found. */
public class InterchangeListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<InterchangeTO> interchanges;

	public List<InterchangeTO> getInterchanges() {
		return interchanges;
	}

	public void setInterchanges(List<InterchangeTO> interchanges) {
		this.interchanges = interchanges;
	}
}
