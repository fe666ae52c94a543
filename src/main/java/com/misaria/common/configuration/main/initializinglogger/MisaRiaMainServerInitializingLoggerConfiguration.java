/*
 * Holds the directory path given for the main server's initializing loggers; the string is stored
 * and returned unchanged, without any check.
 */
package com.misaria.common.configuration.main.initializinglogger;

/**
 * configuration of the main server's initializing (starter) loggers
 */
public class MisaRiaMainServerInitializingLoggerConfiguration {

    private String directoryPath;

    public MisaRiaMainServerInitializingLoggerConfiguration(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }
}
