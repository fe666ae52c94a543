/*
 * Builds a microservice configuration from a name and a properties file, keeping all keys of the
 * file as its settings. Unlike the main server loader, it requires no key and stores nothing
 * anywhere; the caller decides what to do with the returned object.
 */
package com.misaria.impl.util.configuration.microservice;

import com.misaria.common.structures.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.impl.util.configuration.exception.MisaRiaConfigurationUtilException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * reads a microservice configuration file (properties file)
 */
public class MisaRiaMicroserviceConfigurationUtil {

    public static MisaRiaMicroserviceConfiguration generateMisaRiaMicroserviceConfiguration(String microserviceName, String configurationFileName) throws MisaRiaConfigurationUtilException {
        Properties settings = new Properties();
        // A relative name is resolved against the working directory, and the stream is closed even
        // when loading fails.
        try (InputStream inputStream = new FileInputStream(configurationFileName)) {
            settings.load(inputStream);
        } catch (IOException e) {
            // A missing file is an IOException too, so it also ends up here with the microservice
            // name in the message.
            throw new MisaRiaConfigurationUtilException("can not read configuration file:" + configurationFileName + " of microservice:" + microserviceName, e);
        }
        return new MisaRiaMicroserviceConfiguration(microserviceName, settings);
    }
}
