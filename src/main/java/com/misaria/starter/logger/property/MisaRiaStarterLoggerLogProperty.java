/*
 * Carries one log record to the formatter. Level, message and calling thread are fixed at
 * construction, while source class, method, line and throwable are filled in afterwards through
 * setters and stay null or zero until set.
 */
package com.misaria.starter.logger.property;

import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

/**
 * log information of a single log record, handed to the formatter
 */
public class MisaRiaStarterLoggerLogProperty {

    private MisaRiaStarterLoggerLogMode level;

    private String message;

    private long threadID;

    private String sourceClassName;

    private String sourceMethodName;

    private int lineNumber;

    private Throwable thrown;

    public MisaRiaStarterLoggerLogProperty(MisaRiaStarterLoggerLogMode level, String message) {
        this.level = level;
        this.message = message;
        // The thread id is taken here, so the record must be built on the thread that logs, not on
        // a thread that formats it later.
        this.threadID = Thread.currentThread().getId();
    }

    public MisaRiaStarterLoggerLogMode getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public long getThreadID() {
        return threadID;
    }

    public String getSourceClassName() {
        return sourceClassName;
    }

    public void setSourceClassName(String sourceClassName) {
        this.sourceClassName = sourceClassName;
    }

    public String getSourceMethodName() {
        return sourceMethodName;
    }

    public void setSourceMethodName(String sourceMethodName) {
        this.sourceMethodName = sourceMethodName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public Throwable getThrown() {
        return thrown;
    }

    public void setThrown(Throwable thrown) {
        this.thrown = thrown;
    }
}
