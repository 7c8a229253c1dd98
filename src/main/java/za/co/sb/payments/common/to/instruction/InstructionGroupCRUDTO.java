/*
 * Adds no fields to AbstractCRUDTO beyond a serialization version id.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.AbstractCRUDTO;

public class InstructionGroupCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;
}
