package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer Object for CounterParty Awaiting Audit and Authorise.<br/>
 * <br/>
 * 
 */
public class CounterPartyAwaitingAuditAndAuthNumberTO implements TransferObject {

	private static final long serialVersionUID = 1571014262927093400L;
	private int totalCountAuthorise;
	private int totalCountAudit;

	/**
	 * Return this instance as data using the keys as specified in this class
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		// Both counts are always written as decimal text, including zero; for example, 12 becomes
		// "12".
		data.addValue("TotalCountAuthorise",
				Integer.toString(getTotalCountAuthorise()));
		data.addValue("TotalCountAudit", Integer.toString(getTotalCountAudit()));
		return data;
	}

	/**
	 * Return an instance of this class from the data as specified in the class
	 * 
	 * @param data
	 *            the data
	 * @return an instance of this class
	 */
	public TransferObject returnInstanceFromData(Data data) {
		// Data recorded under any other class name throws RuntimeException.
		if ((this.getClass().getName()).equals(data.getDTOClassName()) == true) {
			CounterPartyAwaitingAuditAndAuthNumberTO instance = new CounterPartyAwaitingAuditAndAuthNumberTO();
			// A KeyNotFoundException leaves the count at its default of 0. Text that is not a
			// decimal int is not caught here.
			try {
				instance.setTotalCountAuthorise(Integer.parseInt(data
						.getValue("TotalCountAuthorise")));
			} catch (KeyNotFoundException eTotalCountAuthorise) {
			}
			try {
				instance.setTotalCountAudit(Integer.parseInt(data
						.getValue("TotalCountAudit")));
			} catch (KeyNotFoundException eTotalCountAudit) {
			}
			return instance;
		} else {
			throw new RuntimeException(
					("DTO Name does not match the current class - " + this
							.getClass().getName()));
		}
	}

	public int getTotalCountAuthorise() {
		return totalCountAuthorise;
	}

	public void setTotalCountAuthorise(int totalCountAuthorise) {
		this.totalCountAuthorise = totalCountAuthorise;
	}

	public int getTotalCountAudit() {
		return totalCountAudit;
	}

	public void setTotalCountAudit(int totalCountAudit) {
		this.totalCountAudit = totalCountAudit;
	}

}
