/*
 * Query transfer object adding an entity key and a customer key, both nullable Longs, to the
 * list-query options inherited from ListQueryTransferObject.
 */
package za.co.sb.platform.customerfeedbackservice.to;

import za.co.sb.core.to.ListQueryTransferObject;

public class CustomerFeedbackQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = -6408202538019513141L;
	
	private Long entityKey;
	private Long customerKey;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long key) {
		this.entityKey = key;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

}
