package za.co.sb.admin.credentials.cva.to;

import za.co.sb.core.to.TransferObject;

/**
 * A query for one credential or person of the credentials service.
 */
public class CredentialsQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;
}
