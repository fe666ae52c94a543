/*
 * Holds the main server's settings, which for now are only the initializing logger settings. They
 * are given to the constructor and read back through the getter. The field has no setter, so an
 * instance keeps what it was built with.
 */
package com.misaria.common.configuration.main;

import com.misaria.common.configuration.main.initializinglogger.MisaRiaMainServerInitializingLoggerConfiguration;

/**
 * main server configuration, read from the main server configuration file
 */
public class MisaRiaMainServerConfiguration {

    private MisaRiaMainServerInitializingLoggerConfiguration misaRiaMainServerInitializingLoggerConfiguration;

    /**
     * No null check is done, so a null argument comes back unchanged from the getter.
     */
    public MisaRiaMainServerConfiguration(MisaRiaMainServerInitializingLoggerConfiguration misaRiaMainServerInitializingLoggerConfiguration) {
        this.misaRiaMainServerInitializingLoggerConfiguration = misaRiaMainServerInitializingLoggerConfiguration;
    }

    public MisaRiaMainServerInitializingLoggerConfiguration getMisaRiaMainServerInitializingLoggerConfiguration() {
        return misaRiaMainServerInitializingLoggerConfiguration;
    }
}
