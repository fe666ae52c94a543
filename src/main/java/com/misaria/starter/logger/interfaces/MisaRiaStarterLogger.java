/*
 * Declares the logging contract: five levels (info, debug, error, warn, stack), each with four
 * overloads that combine a message or format with optional arguments and an optional throwable. It
 * also declares the beforeLog and afterLog hooks and the log mode accessor.
 */
package com.misaria.starter.logger.interfaces;

import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

public interface MisaRiaStarterLogger {

    void beforeLog();

    void afterLog();

    void info(Object object);

    /**
     * The format is typed as Object rather than String, so any value can serve as the message
     * template.
     */
    void info(Object format, Object[] args);

    void info(Object format, Throwable e);

    void info(Object format, Object[] args, Throwable e);

    void debug(Object object);

    void debug(Object format, Object[] args);

    void debug(Object format, Throwable e);

    void debug(Object format, Object[] args, Throwable e);

    void error(Object object);

    void error(Object format, Object[] args);

    void error(Object format, Throwable e);

    void error(Object format, Object[] args, Throwable e);

    void warn(Object object);

    void warn(Object format, Object[] args);

    void warn(Object format, Throwable e);

    void warn(Object format, Object[] args, Throwable e);

    void stack(Object object);

    void stack(Object format, Object[] args);

    void stack(Object format, Throwable e);

    void stack(Object format, Object[] args, Throwable e);

    MisaRiaStarterLoggerLogMode getLogMode();
}
