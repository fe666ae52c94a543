/*
 * Base logger that sends every level call into one doLog pass. The pass builds the message text,
 * printf-style when parameters are given, and reads the caller's class, method and line from the
 * current thread's stack. It then compares the call's level with the threshold fixed at
 * construction, wraps the data in a log property, and writes the subclass formatter's output to
 * the subclass's print stream. Subclasses supply only getPrintStream and getFormatter, and both
 * are read again on each call. beforeLog checks that both exist, and afterLog closes the stream,
 * so output ends there.
 */
package com.misaria.starter.logger.impl.base;

import com.misaria.starter.logger.formatter.MisaRiaStarterLoggerFormatter;
import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;
import com.misaria.starter.logger.property.MisaRiaStarterLoggerLogProperty;

import java.io.PrintStream;
import java.util.Formatter;

public abstract class MisaRiaAbstractStarterLoggerBase implements MisaRiaStarterLogger {

    /**
     * Threshold level chosen at construction; it decides which call levels doLog prints and is
     * never changed afterwards.
     */
    private MisaRiaStarterLoggerLogMode misaRiaStarterLoggerLogMode;

    protected MisaRiaAbstractStarterLoggerBase(MisaRiaStarterLoggerLogMode misaRiaStarterLoggerLogMode) {
        this.misaRiaStarterLoggerLogMode = misaRiaStarterLoggerLogMode;
    }

    /**
     * Throws when the stream or formatter is null, naming the concrete subclass in the message;
     * doLog does not call this check itself.
     */
    @Override
    public void beforeLog() {
        if (getPrintStream() == null) {
            throw new RuntimeException("PrintStream is null" + " in:" + getClass().getName());
        }
        if (getFormatter() == null) {
            throw new RuntimeException("MisaRiaStarterLoggerFormatter is null"
                    + " in:" + getClass().getName());
        }
    }


    /**
     * Closes the subclass's stream and prints any failure instead of throwing, so later log calls
     * on this instance write to a closed stream.
     */
    @Override
    public void afterLog() {
        if (getPrintStream() != null) {
            try {
                getPrintStream().close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every public level method below only forwards to doLog with its level, passing null for the
     * parameters or throwable it lacks; this keeps the caller's frame at a fixed stack depth.
     */
    @Override
    public void info(Object message) {
        doLog(MisaRiaStarterLoggerLogMode.INFO, message, null, null);
    }

    @Override
    public void info(Object message, Object[] messageParams) {
        doLog(MisaRiaStarterLoggerLogMode.INFO, message, messageParams, null);
    }

    @Override
    public void info(Object message, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.INFO, message, null, th);
    }

    @Override
    public void info(Object message, Object[] messageParams, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.INFO, message, messageParams, th);
    }

    @Override
    public void debug(Object message) {
        doLog(MisaRiaStarterLoggerLogMode.DEBUG, message, null, null);
    }

    @Override
    public void debug(Object message, Object[] messageParams) {
        doLog(MisaRiaStarterLoggerLogMode.DEBUG, message, messageParams, null);
    }

    @Override
    public void debug(Object message, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.DEBUG, message, null, th);
    }

    @Override
    public void debug(Object message, Object[] messageParams, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.DEBUG, message, messageParams, th);
    }

    @Override
    public void error(Object message) {
        doLog(MisaRiaStarterLoggerLogMode.ERROR, message, null, null);
    }

    @Override
    public void error(Object message, Object[] messageParams) {
        doLog(MisaRiaStarterLoggerLogMode.ERROR, message, messageParams, null);
    }

    @Override
    public void error(Object message, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.ERROR, message, null, th);
    }

    @Override
    public void error(Object message, Object[] messageParams, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.ERROR, message, messageParams, th);
    }

    @Override
    public void warn(Object message) {
        doLog(MisaRiaStarterLoggerLogMode.WARN, message, null, null);
    }

    @Override
    public void warn(Object message, Object[] messageParams) {
        doLog(MisaRiaStarterLoggerLogMode.WARN, message, messageParams, null);
    }

    @Override
    public void warn(Object message, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.WARN, message, null, th);
    }

    @Override
    public void warn(Object message, Object[] messageParams, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.WARN, message, messageParams, th);
    }

    @Override
    public void stack(Object message) {
        doLog(MisaRiaStarterLoggerLogMode.STACK, message, null, null);
    }

    @Override
    public void stack(Object message, Object[] messageParams) {
        doLog(MisaRiaStarterLoggerLogMode.STACK, message, messageParams, null);
    }

    @Override
    public void stack(Object message, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.STACK, message, null, th);
    }

    @Override
    public void stack(Object message, Object[] messageParams, Throwable th) {
        doLog(MisaRiaStarterLoggerLogMode.STACK, message, messageParams, th);
    }

    @Override
    public MisaRiaStarterLoggerLogMode getLogMode() {
        return misaRiaStarterLoggerLogMode;
    }

    /**
     * Does all the logging work on the calling thread. A null message throws NullPointerException
     * at the toString call, before the level is checked.
     */
    private void doLog(MisaRiaStarterLoggerLogMode logMode, Object message,
                       Object[] messageParams, Throwable th) {
        String messageFromObject = message.toString();
        String formattedMessage = "";
        // Formatting runs only when parameters are given, so a message containing % logged without
        // parameters is printed unchanged.
        if (messageParams != null) {
            formattedMessage = getFormattedMessage(messageFromObject, messageParams);
        } else {
            formattedMessage = messageFromObject;
        }
        PrintStream printStream = getPrintStream();
        // The "LOG:" prefix is added after formatting and before any formatter sees the text.
        String targetLogMessage = "LOG:" + formattedMessage;
        // The stack is captured here, inside doLog, so the fixed index below stays valid only
        // while the public methods call doLog directly.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        // index 3 is the caller of the public logging method
        String methodName = getMethodNameFromStack(stackTraceElements, 3);
        String className = getClassNameFromStack(stackTraceElements, 3);
        int lineNumber = getLineNumberFromStack(stackTraceElements, 3);

        // The switch is on the configured threshold, not on the call's level; each case lists the
        // call levels it drops. A threshold that matches none of these cases prints nothing.
        switch (misaRiaStarterLoggerLogMode) {
            // A DEBUG threshold prints every call.
            case DEBUG:
                printStream.println(logFormat(logMode, lineNumber,
                        className, methodName, targetLogMessage, th));
                break;
            // An INFO threshold drops only DEBUG calls; for example, warn(...) prints but
            // debug(...) does not.
            case INFO:
                if (!logMode.equals(MisaRiaStarterLoggerLogMode.DEBUG)) {
                    printStream.println(logFormat(logMode, lineNumber,
                            className, methodName, targetLogMessage, th));
                }
                break;
            // An ERROR threshold drops DEBUG, INFO and WARN calls, so only ERROR and STACK calls
            // print.
            case ERROR:
                if (!(logMode.equals(MisaRiaStarterLoggerLogMode.DEBUG)
                        || logMode.equals(MisaRiaStarterLoggerLogMode.INFO)
                        || logMode.equals(MisaRiaStarterLoggerLogMode.WARN))) {
                    printStream.println(logFormat(logMode, lineNumber,
                            className, methodName, targetLogMessage, th));
                }
                break;
            // A WARN threshold drops DEBUG and INFO calls, so WARN, ERROR and STACK calls print.
            case WARN:
                if (!(logMode.equals(MisaRiaStarterLoggerLogMode.DEBUG)
                        || logMode.equals(MisaRiaStarterLoggerLogMode.INFO))) {
                    printStream.println(logFormat(logMode, lineNumber,
                            className, methodName, targetLogMessage, th));
                }
                break;
            // A STACK threshold drops DEBUG, INFO, WARN and ERROR, so only stack(...) calls print,
            // and they carry the full stack dump.
            case STACK:
                if (!(logMode.equals(MisaRiaStarterLoggerLogMode.DEBUG)
                        || logMode.equals(MisaRiaStarterLoggerLogMode.INFO)
                        || logMode.equals(MisaRiaStarterLoggerLogMode.WARN)
                        || logMode.equals(MisaRiaStarterLoggerLogMode.ERROR))) {
                    // The whole captured stack, from index 0, is packed into the className value
                    // given to the formatter as one CRLF-ended line per frame, numbered from 0. A
                    // formatter that ignores the class name shows none of it.
                    className = "originally class name:" + className
                            + " | all class stack:" + "\r\n";
                    int i = 0;
                    for (StackTraceElement stackTraceElement : stackTraceElements) {
                        className = className + "[" + i + "] class name:"
                                + stackTraceElement.getClassName() + " | method name:"
                                + stackTraceElement.getMethodName() + " | line:"
                                + stackTraceElement.getLineNumber() + " | file name:"
                                + stackTraceElement.getFileName() + "\r\n";
                        i++;
                    }
                    printStream.println(logFormat(logMode, lineNumber,
                            className, methodName, targetLogMessage, th));
                }
                break;
            default:
                break;
        }
        // Flush runs on every call, including calls whose level was filtered out.
        printStream.flush();
    }

    private String logFormat(MisaRiaStarterLoggerLogMode level, int lineNumber, String className,
                             String methodName, String targetLogMessage) {
        return logFormat(level, lineNumber, className,
                methodName, targetLogMessage, null);
    }

    /**
     * Packs level and message through the constructor and sets line, throwable, class and method,
     * then hands the property to the formatter that getFormatter returns at this moment.
     */
    private String logFormat(MisaRiaStarterLoggerLogMode level, int lineNumber, String className,
                             String methodName, String targetLogMessage, Throwable th) {
        MisaRiaStarterLoggerLogProperty property = new MisaRiaStarterLoggerLogProperty(level, targetLogMessage);
        property.setLineNumber(lineNumber);
        property.setThrown(th);
        property.setSourceClassName(className);
        property.setSourceMethodName(methodName);
        return getFormatter().format(property);
    }

    /**
     * Uses java.util.Formatter rules; for example, "user %s has %d items" with {"ann", 3} gives
     * "user ann has 3 items". A mismatch between specifiers and arguments throws a format
     * exception.
     */
    private String getFormattedMessage(String mainMessage, Object... args) {
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);
        formatter.format(mainMessage, args);
        return sb.toString();
    }

    /**
     * Out-of-range indexes or other failures are printed and replaced with a fixed text, so a
     * short stack never stops the log line.
     */
    private String getMethodNameFromStack(StackTraceElement[] stackTraceElements, int idx) {
        try {
            return stackTraceElements[idx].getMethodName();
        } catch (Throwable e) {
            e.printStackTrace();
            return "method name is not allowed at this time";
        }
    }

    private String getClassNameFromStack(StackTraceElement[] stackTraceElements, int idx) {
        try {
            return stackTraceElements[idx].getClassName();
        } catch (Throwable e) {
            e.printStackTrace();
            return "class name is not allowed at this time";
        }
    }

    /**
     * Returns -1 when the frame cannot be read, matching the fallback style of the two name
     * helpers.
     */
    private int getLineNumberFromStack(StackTraceElement[] stackTraceElements, int idx) {
        try {
            return stackTraceElements[idx].getLineNumber();
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Read on every log call, by beforeLog and by afterLog.
     */
    public abstract PrintStream getPrintStream();

    public abstract MisaRiaStarterLoggerFormatter getFormatter();

}
