/*
 * A transfer object with no data fields of its own.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class BillsTO implements TransferObject {

	private static final long serialVersionUID = 1L;
}
