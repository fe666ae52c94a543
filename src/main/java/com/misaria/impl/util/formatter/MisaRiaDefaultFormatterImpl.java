package com.misaria.impl.util.formatter;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * writes each text as it is
 */
public class MisaRiaDefaultFormatterImpl extends Formatter {

    @Override
    public String format(LogRecord record) {
        return record.getMessage();
    }
}
