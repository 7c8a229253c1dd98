package za.co.sb.payments.client.reports.unpaid;

/**
 * This is used for sorting
 */
enum SortBy {

    /**
     * This is the submission date
     */
    SUBMISSION_DATE, /**
     * This is the value date
     */
    VALUE_DATE, /**
     * This is the return date
     */
    RETURN_DATE, /**
     * This is the submission channel
     */
    SUBMISSION_CHANNEL;
}
