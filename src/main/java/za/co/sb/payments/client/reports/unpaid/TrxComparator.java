/*
 * Orders unpaid transactions by one field chosen at construction: submission date, value date,
 * return date or submission channel. The field's natural compareTo result is multiplied by
 * sortOrderKoef, so one comparator serves both directions.
 */
package za.co.sb.payments.client.reports.unpaid;

import java.util.Comparator;

import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidTransactionTO;

/**
 * This is used to compare unpaid transactions
 */
class TrxComparator implements Comparator<ConsolidatedUnpaidTransactionTO> {

    private SortBy sortBy;

    /**
     * Stays -1, reversing the natural order, unless the order is ASC; a null order also counts as
     * descending. For example compareTo giving 3 becomes -3 under DESC.
     */
    private int    sortOrderKoef = -1;

    /**
     * 
     * @param sortBy SortBy
     * @param sortOrder SortOrder
     */
    TrxComparator(SortBy sortBy, SortOrder sortOrder) {
        this.sortBy = sortBy;
        if(sortOrder == SortOrder.ASC) {
            sortOrderKoef = 1;
        }
    }

    /**
     * This compares two transactions by the configured field and sort order
     * @param trx1 ConsolidatedUnpaidTransactionTO
     * @param trx2 ConsolidatedUnpaidTransactionTO
     */
    public int compare(ConsolidatedUnpaidTransactionTO trx1, ConsolidatedUnpaidTransactionTO trx2) {
        
        // A null sortBy throws NullPointerException here, when compare is called rather than at
        // construction.
        switch(sortBy) {
            case SUBMISSION_DATE:
                // Date values are not null-checked; a null date on trx1 throws
                // NullPointerException.
                return sortOrderKoef * trx1.getSubmissionDate().compareTo(trx2.getSubmissionDate());
            case VALUE_DATE:
                return sortOrderKoef * trx1.getValueDate().compareTo(trx2.getValueDate());
            case RETURN_DATE:
                return sortOrderKoef * trx1.getReturnDate().compareTo(trx2.getReturnDate());

            case SUBMISSION_CHANNEL:
                // A null channel is treated as an empty string, so in ascending order it sorts
                // before any non-empty channel: null against "ABC" gives "".compareTo("ABC") = -3.
                if(trx1.getSubmissionChannel() == null && trx2.getSubmissionChannel() == null) {
                    return sortOrderKoef * "".compareTo("");
                }
                else if(trx1.getSubmissionChannel() != null && trx2.getSubmissionChannel() == null) {
                    return sortOrderKoef * trx1.getSubmissionChannel().compareTo("");
                }
                else if(trx1.getSubmissionChannel() == null && trx2.getSubmissionChannel() != null) {
                    return sortOrderKoef * "".compareTo(trx2.getSubmissionChannel());
                }
                else {
                    return sortOrderKoef * trx1.getSubmissionChannel().compareTo(trx2.getSubmissionChannel());
                }

            default: return 0;
        }

    }

}
