/*
 * Checks how a log mode filters the levels that a print-stream logger writes to its file. Also
 * checks that a main server logger manager in INFO mode creates no files for a class loader
 * logger. Each mode gets its own logger name, so each file holds only that mode's output. Level
 * names are gathered from the file into a sorted set and compared as text.
 */
package com.misaria.starter.logger.manager.base;

import com.misaria.impl.util.configuration.main.MisaRiaMainServerConfigurationUtil;
import com.misaria.starter.logger.impl.standard.MisaRiaBasedOnPrintStreamLoggerImpl;
import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.enums.LoggerName;
import com.misaria.starter.logger.manager.ext.main.MisaRiaMainServerStarterLoggerManager;
import com.misaria.starter.logger.manager.ext.microservice.MisaRiaMicroserviceServerStarterLoggerManager;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class MisaRiaStarterLoggerLogModeTest {

    @TempDir
    Path tempDir;

    @Test
    void logModeFiltersTheLevelsThatAreWritten() throws Exception {
        // Expected levels per mode, in the sorted order of the TreeSet text. Taking the order
        // DEBUG, INFO, WARN, ERROR, STACK, a mode writes its own level and every level after it,
        // so DEBUG writes all five and STACK writes only STACK.
        Map<MisaRiaStarterLoggerLogMode, String> written = Map.of(
                MisaRiaStarterLoggerLogMode.DEBUG, "[DEBUG, ERROR, INFO, STACK, WARN]",
                MisaRiaStarterLoggerLogMode.INFO, "[ERROR, INFO, STACK, WARN]",
                MisaRiaStarterLoggerLogMode.WARN, "[ERROR, STACK, WARN]",
                MisaRiaStarterLoggerLogMode.ERROR, "[ERROR, STACK]",
                MisaRiaStarterLoggerLogMode.STACK, "[STACK]");
        for (MisaRiaStarterLoggerLogMode mode : MisaRiaStarterLoggerLogMode.values()) {
            String loggerName = "mode_" + mode;
            MisaRiaStarterLogger logger = new MisaRiaBasedOnPrintStreamLoggerImpl(loggerName, mode, tempDir.toString(), loggerName, false);
            logger.debug("message");
            logger.info("message");
            logger.warn("message");
            logger.error("message");
            logger.stack("message");
            logger.afterLog();

            // The file is read only after afterLog has been called on the logger, and its name is
            // the logger name plus _0.log.
            String logged = Files.readString(tempDir.resolve(loggerName + "_0.log"));
            TreeSet<String> levels = new TreeSet<String>();
            Matcher matcher = Pattern.compile("LEVEL:(\\w+) ").matcher(logged);
            while (matcher.find()) {
                levels.add(matcher.group(1));
            }
            assertEquals(written.get(mode), levels.toString(), mode.toString());
            // Only STACK mode adds the caller's class stack to the CLASS field; the other modes
            // must not.
            assertEquals(mode == MisaRiaStarterLoggerLogMode.STACK, logged.contains("CLASS:originally class name:" + getClass().getName() + " | all class stack:"), logged);
        }

        // An unknown mode text such as VERBOSE falls back to DEBUG in the microservice manager.
        assertEquals(MisaRiaStarterLoggerLogMode.DEBUG, new MisaRiaMicroserviceServerStarterLoggerManager("orders", "VERBOSE").misaRiaStarterLoggerLogMode);
    }

    @Test
    void infoModeManagerMakesEmptyClassloaderLoggers() throws Throwable {
        Path configurationFile = tempDir.resolve("main-server.properties");
        Path loggerDirectory = tempDir.resolve("logs");
        Files.writeString(configurationFile, "initializingLogger.directoryPath=" + loggerDirectory + "\n");
        // Loads the configuration so that the manager takes its logger directory from the file.
        MisaRiaMainServerConfigurationUtil.generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationFile(configurationFile.toString());

        MisaRiaMainServerStarterLoggerManager manager = new MisaRiaMainServerStarterLoggerManager("INFO");
        manager.init();
        manager.getLogger(LoggerName.CL_SELF).error("not written");
        // In INFO mode the class loader logger writes nothing, so not even the log directory is
        // created.
        assertFalse(Files.exists(loggerDirectory));
    }
}
