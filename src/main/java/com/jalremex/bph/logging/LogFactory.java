package com.jalremex.bph.logging;

/**
 * Hands out a {@link Logger} named after the class that logs.
 */
public final class LogFactory
{

    private LogFactory()
    {
    }

    public static Logger getInstance(final Class<?> type)
    {
        return new Logger(java.util.logging.Logger.getLogger(type.getName()));
    }
}
