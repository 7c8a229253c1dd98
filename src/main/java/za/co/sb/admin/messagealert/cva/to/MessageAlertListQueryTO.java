package za.co.sb.admin.messagealert.cva.to;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * A query for a page of message alerts.
 */
public class MessageAlertListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;
}
