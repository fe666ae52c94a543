/*
 * One process-wide instance that holds the main server configuration.
 * MisaRiaMainServerConfigurationUtil stores the configuration it builds from the file here. The
 * getter returns null until that has happened.
 */
package com.misaria.common.container.main;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;

/**
 * main server process container
 */
public class MisaRiaMainServerContainer {

    private static final MisaRiaMainServerContainer instance = new MisaRiaMainServerContainer();

    private MisaRiaMainServerConfiguration misaRiaMainServerConfiguration;

    /**
     * The constructor is private, so the static field holds the only instance.
     */
    private MisaRiaMainServerContainer() {
    }

    public static MisaRiaMainServerContainer getInstance() {
        return instance;
    }

    public MisaRiaMainServerConfiguration getMisaRiaMainServerConfiguration() {
        return misaRiaMainServerConfiguration;
    }

    public void setMisaRiaMainServerConfiguration(MisaRiaMainServerConfiguration misaRiaMainServerConfiguration) {
        this.misaRiaMainServerConfiguration = misaRiaMainServerConfiguration;
    }
}
