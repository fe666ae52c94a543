/*
 * Builds one detailed line per record: a bracketed timestamp, then level, thread ID, class,
 * method, line and message, ending in CRLF. When a throwable is attached, its text and another
 * CRLF follow.
 */
package com.misaria.starter.logger.formatter.impl;

import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.ThreadSafeDateFormat;
import com.misaria.starter.logger.formatter.MisaRiaStarterLoggerFormatter;
import com.misaria.starter.logger.property.MisaRiaStarterLoggerLogProperty;

import java.util.Date;

public class MisaRiaStarterLoggerFormatterImpl implements MisaRiaStarterLoggerFormatter {
    @Override
    public String format(MisaRiaStarterLoggerLogProperty record) {
        // The time is read when format runs, not taken from the record, so it marks when the line
        // was rendered.
        String dateTime = ThreadSafeDateFormat.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        StringBuilder messageBuffer = new StringBuilder("[" + dateTime + "]" + "LEVEL:" + record.getLevel()
                + " THREAD:" + record.getThreadID() + " CLASS:" + record.getSourceClassName()
                + " METHOD:" + record.getSourceMethodName() + " LINE:" + record.getLineNumber()
                + " - " + record.getMessage() + "\r\n");
        if (record.getThrown() != null)
            messageBuffer.append(MisaRiaUtil.getStringFromThrowable(record.getThrown()) + "\r\n");
        return messageBuffer.toString();
    }
}
