package za.co.sb.payments.client.reports.unpaid;

/**
 *  This determines the sort Order
 */
enum SortOrder {

    /**
     * This is ascending order
     */
    ASC, /**
     * This is descending order
     */
    DESC;
}
