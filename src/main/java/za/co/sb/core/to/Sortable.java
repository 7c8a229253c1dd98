package za.co.sb.core.to;

/**
 * The sort settings a list query carries (see ListQueryTransferObject.setSortable).
 */
public interface Sortable extends TransferObject
{
}
