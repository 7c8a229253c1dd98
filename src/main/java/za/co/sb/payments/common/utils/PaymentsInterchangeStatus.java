package za.co.sb.payments.common.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Statuses of an uploaded payment file (interchange).
 */
public final class PaymentsInterchangeStatus
{
	/** Processed, rejected, cancelled, failed and expired files change no more. */
	private static final List<String> FINAL_STATUSES = Arrays.asList("PR", "RJ", "CN", "FA", "EX");

	private PaymentsInterchangeStatus()
	{
	}

	public static boolean isFinal(String statusCode)
	{
		return FINAL_STATUSES.contains(statusCode);
	}
}
