/*
 * OutputStream that gathers bytes in memory. On each flush it passes the gathered text as one INFO
 * record to a java.util.logging logger, which writes it through a size-rotating FileHandler. The
 * constructor creates the log directory, opens the handler and detaches the logger from parent
 * handlers, so records reach only the files. Nothing is written to disk until flush or close;
 * close flushes first, then removes and closes the handler.
 */
package com.misaria.impl.util.io;

import com.misaria.impl.util.file.MisaRiaFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * output stream into rotating log files: what is written is handed on at each flush to a {@link FileHandler}
 * (file name pattern, size limit, file count) of the logger with the given name
 */
public class MisaRiaStandardFileLoggerOutputStream extends OutputStream {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private final Logger logger;

    private final FileHandler fileHandler;

    public MisaRiaStandardFileLoggerOutputStream(String pattern, int limit, int count, String loggerName, Formatter formatter) {
        try {
            MisaRiaFileUtil.createDirectoryIfNeeded(new File(pattern).getAbsoluteFile().getParentFile());
            // Standard FileHandler rules apply: for example, limit 1048576 and count 3 rotate over
            // three files of about 1 MiB each, numbered through %g in the pattern.
            fileHandler = new FileHandler(pattern, limit, count);
        } catch (IOException e) {
            throw new UncheckedIOException("can not open logger files:" + pattern, e);
        }
        fileHandler.setFormatter(formatter);
        // Logger.getLogger returns the same logger for the same name, so two streams built with
        // one name share it, and each record reaches both handlers.
        logger = Logger.getLogger(loggerName);
        // Without this, records would also reach the root logger's console handler.
        logger.setUseParentHandlers(false);
        logger.addHandler(fileHandler);
    }

    @Override
    public synchronized void write(int b) {
        buffer.write(b);
    }

    @Override
    public synchronized void flush() {
        // A flush with nothing buffered logs no empty record.
        if (buffer.size() > 0) {
            // The whole buffer becomes one record. With a formatter that returns the message as
            // is, its text lands in the file unchanged.
            logger.log(Level.INFO, buffer.toString(Charset.defaultCharset()));
            buffer.reset();
        }
    }

    @Override
    public synchronized void close() {
        // Flushing first makes sure buffered text is written before the handler is closed.
        flush();
        logger.removeHandler(fileHandler);
        fileHandler.close();
    }
}
