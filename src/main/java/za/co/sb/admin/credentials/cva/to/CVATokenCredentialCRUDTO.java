package za.co.sb.admin.credentials.cva.to;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A token credential that a credentials service call acts on.
 */
public class CVATokenCredentialCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;
}
