package za.co.sb.core.client.logging.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonLogUtil
{

	private CommonLogUtil()
	{
	}

	/**
	 * The stack trace of the throwable, with its causes, as the text printStackTrace writes.
	 */
	public static String stack2string(Throwable throwable)
	{
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
