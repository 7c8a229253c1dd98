package com.jalremex.bph.i18n;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Gives the formats used to write dates and times as text.
 */
public final class I18NFactory {

    private static final I18NFactory INSTANCE = new I18NFactory();

    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private I18NFactory() {
    }

    public static I18NFactory getFactoryInstance() {
        return INSTANCE;
    }

    /**
     * @return a new timestamp format (formats are not thread safe, so each call gets its own)
     */
    public DateFormat getI18NTimestampFormat() {
        return new SimpleDateFormat(TIMESTAMP_PATTERN);
    }
}
