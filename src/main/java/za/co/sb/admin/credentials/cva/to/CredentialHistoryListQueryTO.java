package za.co.sb.admin.credentials.cva.to;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * A query for a page of a credential's history.
 */
public class CredentialHistoryListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;
}
