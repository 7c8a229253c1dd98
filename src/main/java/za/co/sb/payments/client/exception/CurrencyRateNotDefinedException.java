package za.co.sb.payments.client.exception;

/**
* This exception will be thrown in case currency rate not found or not defined for a currency pair
*/
public class CurrencyRateNotDefinedException extends RuntimeException {
	
	/**
	 * Only the implicit constructor exists, so no message is carried.
	 */
	private static final long serialVersionUID = 1387397376837634883L;
}
