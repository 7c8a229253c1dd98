/*
 * An empty transfer object with no fields of its own, only its serialization version.
 */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class BankBranchCodeRangeListTO implements TransferObject
{
    private static final long serialVersionUID = 1L;
}
