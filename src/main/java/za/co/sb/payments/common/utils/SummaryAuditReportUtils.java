package za.co.sb.payments.common.utils;

/**
 * Pieces of the summary audit report of a batch.
 */
public final class SummaryAuditReportUtils
{
	/** The banks (BIC prefixes) whose customers get the summary audit report: Namibia. */
	private static final String PRINTING_BANK_PREFIX = "SBNM";

	private SummaryAuditReportUtils()
	{
	}

	/** Whether the summary audit report is printed for a customer of the bank with this BIC. */
	public static boolean isPrintAllowed(String customerBic)
	{
		return customerBic != null && customerBic.toUpperCase().startsWith(PRINTING_BANK_PREFIX);
	}

	/** An account number that may carry a serial after a "-" (e.g. "62123456789-001"). */
	public static class Account
	{
		private final String number;

		private final String serial;

		public Account(String accountNumber)
		{
			int dash = accountNumber == null ? -1 : accountNumber.indexOf('-');
			number = dash < 0 ? accountNumber : accountNumber.substring(0, dash);
			serial = dash < 0 ? null : accountNumber.substring(dash + 1);
		}

		public String getNumber()
		{
			return number;
		}

		public String getSerial()
		{
			return serial;
		}

		public boolean hasSerial()
		{
			return serial != null && !serial.isEmpty();
		}
	}

	/** Turns a transaction status into its report text; subclasses say where the text comes from. */
	public abstract static class StatusDescriptionResolver
	{
		protected abstract String getDescriptionValue(String status);

		/** The status text; an empty text for no status. */
		public String getDescription(String status)
		{
			return status == null ? "" : getDescriptionValue(status);
		}
	}
}
