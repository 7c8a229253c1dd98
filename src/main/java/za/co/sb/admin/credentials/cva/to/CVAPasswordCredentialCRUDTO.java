package za.co.sb.admin.credentials.cva.to;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A password credential that a credentials service call acts on.
 */
public class CVAPasswordCredentialCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;
}
