package com.misaria.common.structures.configuration.microservice;

import java.util.Properties;

/**
 * microservice configuration: the microservice's name and the settings of its configuration file
 */
public class MisaRiaMicroserviceConfiguration {

    private String microserviceName;

    private Properties settings;

    public MisaRiaMicroserviceConfiguration(String microserviceName, Properties settings) {
        this.microserviceName = microserviceName;
        this.settings = settings;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public Properties getSettings() {
        return settings;
    }
}
