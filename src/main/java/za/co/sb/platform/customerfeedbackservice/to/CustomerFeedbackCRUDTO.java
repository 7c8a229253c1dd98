package za.co.sb.platform.customerfeedbackservice.to;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * Customer feedback to create through the remote service.
 */
public class CustomerFeedbackCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;
}
