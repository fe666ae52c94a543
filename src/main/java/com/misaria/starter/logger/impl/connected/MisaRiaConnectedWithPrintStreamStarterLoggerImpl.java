/*
 * Logger bound to a caller-given print stream and threshold, with the default formatter fixed at
 * construction. That formatter prints only the message and any throwable text, so the level,
 * source and stack details the base class gathers do not appear in this logger's output.
 */
package com.misaria.starter.logger.impl.connected;

import com.misaria.starter.logger.formatter.MisaRiaStarterLoggerFormatter;
import com.misaria.starter.logger.formatter.impl.MisaRiaDefaultStarterLoggerFormatterImpl;
import com.misaria.starter.logger.impl.base.MisaRiaAbstractStarterLoggerBase;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

import java.io.PrintStream;

public class MisaRiaConnectedWithPrintStreamStarterLoggerImpl extends MisaRiaAbstractStarterLoggerBase {

    private PrintStream printStream;

    private MisaRiaStarterLoggerFormatter misaRiaStarterLoggerFormatter;

    public MisaRiaConnectedWithPrintStreamStarterLoggerImpl(MisaRiaStarterLoggerLogMode misaRiaStarterLoggerLogMode,
                                                           PrintStream printStream) {
        super(misaRiaStarterLoggerLogMode);
        // A null stream is stored as given; beforeLog reports it.
        this.printStream = printStream;
        this.misaRiaStarterLoggerFormatter = new MisaRiaDefaultStarterLoggerFormatterImpl();
    }

    @Override
    public PrintStream getPrintStream() {
        return printStream;
    }

    @Override
    public MisaRiaStarterLoggerFormatter getFormatter() {
        return misaRiaStarterLoggerFormatter;
    }
}
