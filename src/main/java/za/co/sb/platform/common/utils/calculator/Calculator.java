package za.co.sb.platform.common.utils.calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Foreign exchange amount conversion.
 */
public final class Calculator {

	private static final String DIVISOR = "Divisor";

	private Calculator() {
	}

	/**
	 * Converts an amount at a rate: a "Divisor" quotation (any case) divides the amount by the rate,
	 * any other quotation multiplies it; the result has two decimals, rounded half up. fecOrSpot
	 * tells a forward contract's rate (true) from a spot rate (false); both apply the same way, the
	 * callers turn the quotation to the direction they need.
	 *
	 * @return null when the amount or the rate is missing, or a divisor rate is zero
	 */
	public static BigDecimal calculateDebitAmount(BigDecimal amount, BigDecimal rate, String quotationType, boolean fecOrSpot) {
		if (amount == null || rate == null) {
			return null;
		}
		if (DIVISOR.equalsIgnoreCase(quotationType)) {
			return rate.signum() == 0 ? null : amount.divide(rate, 2, RoundingMode.HALF_UP);
		}
		return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
	}
}
