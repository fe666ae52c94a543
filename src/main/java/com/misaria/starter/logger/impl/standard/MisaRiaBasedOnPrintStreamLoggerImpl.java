/*
 * Gives the starter logger base a PrintStream and a formatter. When emptyLogger is set, the stream
 * discards all output; otherwise it writes through a file output stream built from the directory
 * and file name. Both objects are created once in the constructor, and the overridden getters
 * return them unchanged.
 */
package com.misaria.starter.logger.impl.standard;

import com.misaria.impl.util.constants.MisaRiaConstants;
import com.misaria.impl.util.formatter.MisaRiaDefaultFormatterImpl;
import com.misaria.impl.util.io.MisaRiaStandardFileLoggerOutputStream;
import com.misaria.starter.logger.formatter.MisaRiaStarterLoggerFormatter;
import com.misaria.starter.logger.formatter.impl.MisaRiaStarterLoggerFormatterImpl;
import com.misaria.starter.logger.impl.base.MisaRiaAbstractStarterLoggerBase;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class MisaRiaBasedOnPrintStreamLoggerImpl extends MisaRiaAbstractStarterLoggerBase {

    PrintStream printStream;
    MisaRiaStarterLoggerFormatter misaRiaStarterLoggerFormatter;

    public MisaRiaBasedOnPrintStreamLoggerImpl(String loggerName, MisaRiaStarterLoggerLogMode misaRiaStarterLoggerLogMode, String directoryPath, String filenameLog, boolean emptyLogger) {
        super(misaRiaStarterLoggerLogMode);
        if (emptyLogger) {
            // This anonymous stream ignores each byte it is given, so printed output is dropped
            // while callers still get a non-null stream.
            this.printStream = new PrintStream(new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    // DO NOTHING
                }
            });
        } else {
            // With directory "logs" and name "app", this gives "logs", then the separator, then
            // "app_%g.log"; the %g is passed on literally.
            String loggerPathWithFileName = directoryPath + MisaRiaConstants.SYSTEM_FILE_SEP + filenameLog + "_%g.log";
            // The int argument evaluates to 5 × 1024 × 1024 × 100 = 524,288,000. Autoflush true
            // makes PrintStream flush on each println and each byte-array write.
            printStream = new PrintStream(
                    new MisaRiaStandardFileLoggerOutputStream(
                            loggerPathWithFileName,
                            5 * 1024 * 1024 * 100,
                            10,
                            loggerName,
                            new MisaRiaDefaultFormatterImpl()
                    ), true
            );
        }
        // The formatter is built in both branches, so getFormatter never returns null once
        // construction completes.
        misaRiaStarterLoggerFormatter = new MisaRiaStarterLoggerFormatterImpl();
    }

    @Override
    public PrintStream getPrintStream() {
        return this.printStream;
    }

    @Override
    public MisaRiaStarterLoggerFormatter getFormatter() {
        return this.misaRiaStarterLoggerFormatter;
    }
}
