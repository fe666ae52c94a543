package com.misaria.starter.logger.formatter;

import com.misaria.starter.logger.property.MisaRiaStarterLoggerLogProperty;

/**
 * Turns one log record into the text the logger prints; implementations decide the layout.
 */
public interface MisaRiaStarterLoggerFormatter {

    /**
     *
     * Formats a single log record into the text that the logger prints.
     *
     * @param record - Is log information, calculated after logger started running.
     * @return formatted text of the log record.
     * */
    String format(MisaRiaStarterLoggerLogProperty record);
}
