/*
 * Tells whether the current date range lies inside the last one, inclusive at both ends. Each null
 * bound is first replaced by DateConverter2's usability minimum or maximum date, so a missing
 * bound acts as an open end.
 */
package za.co.sb.core.client.components.common.validations;

import java.util.Date;

import za.co.sb.core.client.utils.timezone.DateConverter2;

public class DateValidation {

    public static boolean isDateInRange(Date currentFromDate, Date currentToDate, Date lastFromDate, Date lastToDate) {
        if (currentFromDate == null) {
            currentFromDate = DateConverter2.getUsabilityMinimumDate();
        }

        if (currentToDate == null) {
            currentToDate = DateConverter2.getUsabilityMaximumDate();
        }

        if (lastFromDate == null) {
            lastFromDate = DateConverter2.getUsabilityMinimumDate();
        }

        if (lastToDate == null) {
            lastToDate = DateConverter2.getUsabilityMaximumDate();
        }

        // For example, a current range of the 5th to the 20th inside a last range of the 1st to
        // the 31st passes. Equal instants pass through equals, which compares exact milliseconds.
        if ((currentFromDate.after(lastFromDate) || currentFromDate.equals(lastFromDate)) &&
                (currentToDate.before(lastToDate) || currentToDate.equals(lastToDate))) {
            return true;
        }

        return false;
    }

}
