package za.co.sb.core.client.components.common.validations;

import java.math.BigDecimal;

public class AmountValidation {

    public static boolean isAmountInRange(BigDecimal currentFromAmount, BigDecimal currentToAmount, BigDecimal lastFromAmount, BigDecimal lastToAmount) {
        if (lastFromAmount == null && lastToAmount == null) {
            // if last from and to were not set, we are always valid.
            return true;
        }

        if (currentFromAmount == null && currentToAmount == null) {
            return false;
        }

        // Both bounds are inclusive: the current range must sit inside the last one, e.g. 10..50
        // inside 0..100 passes, 0..120 fails.
        // A missing last bound is open; a missing current bound only fits under an open last bound.
        if ((lastFromAmount == null || (currentFromAmount != null && currentFromAmount.compareTo(lastFromAmount) >= 0))
                && (lastToAmount == null || (currentToAmount != null && currentToAmount.compareTo(lastToAmount) <= 0))) {
            return true;
        }

        return false;
    }


}
