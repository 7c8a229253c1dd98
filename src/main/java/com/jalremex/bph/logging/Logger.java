/*
 * Wraps one java.util.logging logger; each public method picks a level and hands off to log, which
 * checks that level before any text is built.
 */
package com.jalremex.bph.logging;

import java.util.logging.Level;

/**
 * Debug/info/warn/error logging, written to java.util.logging (debug as FINE, error as SEVERE).
 */
public class Logger
{

    private final java.util.logging.Logger delegate;

    /**
     * Package-private, so only classes in this package, such as LogFactory, create instances.
     */
    Logger(final java.util.logging.Logger delegate)
    {
        this.delegate = delegate;
    }

    public void debug(final Object message)
    {
        log(Level.FINE, message, null);
    }

    public void info(final Object message)
    {
        log(Level.INFO, message, null);
    }

    public void warn(final Object message)
    {
        log(Level.WARNING, message, null);
    }

    public void warn(final Object message, final Throwable cause)
    {
        log(Level.WARNING, message, cause);
    }

    public void error(final Object message)
    {
        log(Level.SEVERE, message, null);
    }

    public void error(final Object message, final Throwable cause)
    {
        log(Level.SEVERE, message, cause);
    }

    private void log(final Level level, final Object message, final Throwable cause)
    {
        // Checking first means the message's toString runs only when the level is enabled;
        // String.valueOf turns a null message into "null".
        if (delegate.isLoggable(level))
        {
            delegate.log(level, String.valueOf(message), cause);
        }
    }
}
