package za.co.sb.core.client.logging.factory;

import java.util.logging.Logger;

/**
 * Hands out the client's loggers: java.util.logging loggers by name.
 */
public class LoggerFactory
{

	private static final LoggerFactory LOGGER_COMPONENT = new LoggerFactory();

	private LoggerFactory()
	{
	}

	public static LoggerFactory getLoggerComponent()
	{
		return LOGGER_COMPONENT;
	}

	public Logger getLogger(String name)
	{
		return Logger.getLogger(name);
	}
}
