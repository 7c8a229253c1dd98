/*
 * Checks static validation helpers: CheckFAP compares the permissions a caller needs with those
 * stored in the shared AccessPermissionsSingleton, and the amount and date checks require a new
 * search range to lie inside the previous one, with null values treated as open.
 */
package za.co.sb.core.client.components.common.validations;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;

class ValidationsTest {

    @Test
    void fapCheckNeedsEveryListedPermission() {
        // The singleton's permissions stay set after this test for anything else running in the
        // same JVM.
        AccessPermissionsSingleton.getInstance().setPermissions(Arrays.asList("PAY_VIEW", "PAY_AUTH"));

        assertTrue(CheckFAP.isFAPSValid(Arrays.asList("PAY_VIEW", "PAY_AUTH")));
        assertFalse(CheckFAP.isFAPSValid(Arrays.asList("PAY_VIEW", "PAY_DELETE")));
        // A null list of required permissions passes; the cast picks the List overload.
        assertTrue(CheckFAP.isFAPSValid((List<String>) null));
    }

    @Test
    void newSearchRangeMustLieInsideTheLastOne() {
        // The arguments are the new from and to, then the last from and to; bounds equal to the
        // last ones count as inside, while 0 to 120 does not fit inside 10 to 100.
        assertTrue(AmountValidation.isAmountInRange(new BigDecimal("10"), new BigDecimal("100"),
                new BigDecimal("10"), new BigDecimal("100")));
        assertFalse(AmountValidation.isAmountInRange(new BigDecimal("0"), new BigDecimal("120"),
                new BigDecimal("10"), new BigDecimal("100")));
        assertTrue(AmountValidation.isAmountInRange(null, null, null, null));

        // Only the order of these instants matters: jan before feb before mar.
        Date jan = new Date(1704067200000L);
        Date feb = new Date(1706745600000L);
        Date mar = new Date(1709251200000L);
        assertTrue(DateValidation.isDateInRange(feb, mar, jan, mar));
        assertFalse(DateValidation.isDateInRange(jan, mar, feb, mar));
        assertFalse(DateValidation.isDateInRange(feb, null, jan, mar), "an open end reaches past the last range");
        // An open end on the last range accepts any end for the new range.
        assertTrue(DateValidation.isDateInRange(feb, mar, jan, null));
    }
}
