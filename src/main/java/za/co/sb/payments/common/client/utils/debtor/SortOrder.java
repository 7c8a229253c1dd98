package za.co.sb.payments.common.client.utils.debtor;

/**
 * The order of the rows of a debtor export.
 */
public enum SortOrder
{
	ASCENDING, DESCENDING
}
