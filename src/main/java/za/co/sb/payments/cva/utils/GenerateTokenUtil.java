package za.co.sb.payments.cva.utils;

import java.util.UUID;

/**
 * Makes the unique tokens that mark a request (so that the server can tell a resubmission) or a
 * table row.
 */
public final class GenerateTokenUtil
{
	private GenerateTokenUtil()
	{
	}

	public static String getNewRequestToken()
	{
		return UUID.randomUUID().toString();
	}
}
