/*
 * Loads the main server configuration from a properties file and stores it in the
 * MisaRiaMainServerContainer instance. The whole file is read first, then the initializing logger
 * directory key is required. The container is replaced only when both steps succeed, so a failure
 * leaves any earlier configuration in place.
 */
package com.misaria.impl.util.configuration.main;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.main.initializinglogger.MisaRiaMainServerInitializingLoggerConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.impl.util.configuration.exception.MisaRiaConfigurationUtilException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * reads the main server configuration file (properties file)
 */
public class MisaRiaMainServerConfigurationUtil {

    /**
     * Key of the directory setting; for example the file line
     * initializingLogger.directoryPath=logs/init gives the directory logs/init.
     */
    public static final String INITIALIZING_LOGGER_DIRECTORY_PATH = "initializingLogger.directoryPath";

    public static void generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationFile(String configurationFileName) throws MisaRiaConfigurationUtilException {
        Properties properties = new Properties();
        // A relative file name is resolved against the working directory; try-with-resources
        // closes the stream even when load throws.
        try (InputStream inputStream = new FileInputStream(configurationFileName)) {
            properties.load(inputStream);
        } catch (IOException e) {
            // Every read error, including a missing file, becomes the checked configuration
            // exception with the original cause kept.
            throw new MisaRiaConfigurationUtilException("can not read main server configuration file:" + configurationFileName, e);
        }

        String directoryPath = properties.getProperty(INITIALIZING_LOGGER_DIRECTORY_PATH);
        // Only a missing key fails; an empty value is accepted and stored as an empty path.
        if (directoryPath == null) {
            throw new MisaRiaConfigurationUtilException("no " + INITIALIZING_LOGGER_DIRECTORY_PATH + " in main server configuration file:" + configurationFileName);
        }

        // The container is written only here, at the end, after every check has passed.
        MisaRiaMainServerContainer.getInstance().setMisaRiaMainServerConfiguration(
                new MisaRiaMainServerConfiguration(new MisaRiaMainServerInitializingLoggerConfiguration(directoryPath)));
    }
}
