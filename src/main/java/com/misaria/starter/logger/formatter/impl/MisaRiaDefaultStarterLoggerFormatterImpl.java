/*
 * Renders a record as its message alone or, when a throwable is attached, as the message, a CRLF,
 * then the throwable's text from the utility helper; it adds no level, time or source.
 */
package com.misaria.starter.logger.formatter.impl;

import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.starter.logger.formatter.MisaRiaStarterLoggerFormatter;
import com.misaria.starter.logger.property.MisaRiaStarterLoggerLogProperty;

public class MisaRiaDefaultStarterLoggerFormatterImpl implements MisaRiaStarterLoggerFormatter {
    @Override
    public String format(MisaRiaStarterLoggerLogProperty record) {
        if (record.getThrown() != null)
            return record.getMessage() + "\r\n" + MisaRiaUtil.getStringFromThrowable(record.getThrown());
        return record.getMessage();
    }
}
