/*
 * One process-wide instance that shares the microservice configuration among code in the same
 * process. The instance is created eagerly when the class loads. The configuration stays null
 * until the setter runs, so code that reads it must run after that call.
 */
package com.misaria.common.container;

import com.misaria.common.structures.configuration.microservice.MisaRiaMicroserviceConfiguration;

/**
 * process container shared by the programming parts of a microservice
 */
public class MisaRiaCommonProgrammingContainer {

    private static final MisaRiaCommonProgrammingContainer instance = new MisaRiaCommonProgrammingContainer();

    private MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration;

    /**
     * The constructor is private, so getInstance always hands back the one instance built by the
     * static field.
     */
    private MisaRiaCommonProgrammingContainer() {
    }

    public static MisaRiaCommonProgrammingContainer getInstance() {
        return instance;
    }

    public MisaRiaMicroserviceConfiguration getMisaRiaMicroserviceConfiguration() {
        return misaRiaMicroserviceConfiguration;
    }

    /**
     * Each call replaces any earlier configuration; later getter calls return the new one.
     */
    public void setMisaRiaMicroserviceConfiguration(MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration) {
        this.misaRiaMicroserviceConfiguration = misaRiaMicroserviceConfiguration;
    }
}
