/*
 * Starts a main server once for the whole class, then checks in a fixed order three things: what
 * the start printed and which log files it opened, how wrong start arguments are reported, and how
 * a logger writes until its manager closes. The tests share static state, so the order annotations
 * must stay. That state is the captured standard output, the configuration file, the logger
 * directory and the singletons the start registered.
 */
package com.misaria.starter.main.init;

import com.misaria.singleton.manager.MisaRiaSingletonManager;
import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.enums.LoggerName;
import com.misaria.starter.logger.manager.ext.main.MisaRiaMainServerStarterLoggerManager;
import com.misaria.starter.main.start.MisaRiaMainServerStarter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MisaRiaMainServerInitializerTest {

    @TempDir
    static Path tempDir;

    /**
     * Filled by each println once startMainServer redirects output; tests reset it before checking
     * a step.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static String configurationFile;

    static Path loggerDirectory;

    @BeforeAll
    static void startMainServer() throws Throwable {
        loggerDirectory = tempDir.resolve("logs").resolve("main");
        configurationFile = tempDir.resolve("main-server.properties").toString();
        Files.writeString(Path.of(configurationFile), "initializingLogger.directoryPath=" + loggerDirectory + "\n");
        System.setOut(new PrintStream(out, true));
        // Output must be redirected before main runs so that the start lines are caught; the
        // arguments end with a dash and DEBUG as log mode.
        MisaRiaMainServerInitializer.main(new String[]{"serverStart", configurationFile, "consoleCommandModeOff", "startApplicationParallelModeOff", "-", "DEBUG"});
    }

    @Test
    @Order(1)
    void startPrintsTheStartLinesAndOpensAFileLoggerForEachServerLogger() {
        String printed = out.toString();
        assertTrue(printed.contains("version:1.5.0.3-ee\ncommit no:5ce33829\n\ninitializing main server\n"), printed);
        // Only the configuration file and the parallel switch reach the interpreter; the console
        // switch, the dash and the log mode are not passed on.
        assertTrue(printed.contains("main server command:serverStart parameters:[" + configurationFile + ", startApplicationParallelModeOff]"), printed);
        assertTrue(printed.matches("(?s).*MisaRia Platform initialized correctly in:\\d+ milliseconds, process id:" + ProcessHandle.current().pid() + "\n"), printed);

        String[] logFiles = loggerDirectory.toFile().list((directory, name) -> name.endsWith("_0.log"));
        // Fourteen server loggers open a file each in DEBUG mode; no application logger opens one.
        assertEquals(14, logFiles.length, Arrays.toString(logFiles));
        assertTrue(Arrays.asList(logFiles).contains("server_configuration_warning_classloader_debug_log_0.log"));
        assertFalse(Arrays.stream(logFiles).anyMatch(name -> name.startsWith("application")));
    }

    @Test
    @Order(2)
    void wrongArgumentsEndTheStartWithAnError() throws Throwable {
        // Reuses the starter singleton registered by startMainServer, so this test relies on that
        // start.
        MisaRiaMainServerStarter starter = (MisaRiaMainServerStarter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerStarter.class);
        String[][] wrongArgs = {
                {"serverStop", configurationFile, "consoleCommandModeOff", "startApplicationParallelModeOff", "-", "DEBUG"},
                {"serverStart", configurationFile, "consoleCommandMode", "startApplicationParallelModeOff", "-", "DEBUG"},
                {"serverStart", configurationFile, "consoleCommandModeOn", "startApplicationParallelMode", "-", "DEBUG"},
                {"serverStart", configurationFile, "consoleCommandModeOn", "startApplicationParallelModeOn", "-", "TRACE"},
                {"serverStart", configurationFile, "consoleCommandModeOn", "startApplicationParallelModeOn", "-", "DEBUG", "-"},
                {}};
        // Errors pair with wrongArgs by index. TRACE as log mode is reported as the fifth
        // parameter, seven arguments are rejected by count, and an empty array has no command.
        String[] errors = {"wrong first command, first command must be 'serverStart'", "no recognize third start parameter",
                "no recognize fourth start parameters", "no recognize fifth start parameters", "too many or too low commands",
                "no command found, first command must be 'serverStart'"};
        for (int i = 0; i < wrongArgs.length; i++) {
            out.reset();
            // start reports these on standard output rather than throwing.
            starter.start(wrongArgs[i]);
            assertTrue(out.toString().endsWith("ERROR! MisaRia Platform - " + errors[i] + "\n"), out.toString());
        }

        // A missing log mode makes main throw, naming LogMode.
        IllegalArgumentException noLogMode = assertThrows(IllegalArgumentException.class,
                () -> MisaRiaMainServerInitializer.main(new String[]{"serverStart", configurationFile}));
        assertTrue(noLogMode.getMessage().contains("LogMode"));
        String missingFile = tempDir.resolve("missing.properties").toString();
        // A missing configuration file makes main throw with its path.
        Exception noFile = assertThrows(Exception.class, () -> MisaRiaMainServerInitializer.main(
                new String[]{"serverStart", missingFile, "consoleCommandModeOff", "startApplicationParallelModeOff", "-", "DEBUG"}));
        assertTrue(noFile.getMessage().contains(missingFile), noFile.getMessage());
    }

    @Test
    @Order(3)
    void loggersOfTheStartedServerWriteFormattedLinesUntilClosed() throws Throwable {
        MisaRiaMainServerStarterLoggerManager manager = (MisaRiaMainServerStarterLoggerManager) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerStarterLoggerManager.class);
        MisaRiaStarterLogger logger = manager.getLogger(LoggerName.CL_SELF);
        // The format arguments and the throwable go to the class loader debug file checked below.
        logger.debug("loaded %d classes from %s", new Object[]{3, "self"}, new IllegalStateException("broken jar"));
        out.reset();
        // The INIT logger echoes to standard output with only a LOG: prefix, no time or level.
        manager.getLogger(LoggerName.INIT).info("console %s", new Object[]{"line"});
        assertEquals("LOG:console line\n", out.toString());

        File logFile = loggerDirectory.resolve("server_self_classloader_debug_log_0.log").toFile();
        String logged = Files.readString(logFile.toPath());
        // Layout: bracketed time, level, thread id, caller class, method and line, then the
        // message. The stack trace follows a CRLF, and the record ends with a CRLF and a blank
        // line.
        assertTrue(logged.matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d]LEVEL:DEBUG THREAD:" + Thread.currentThread().getId()
                + " CLASS:" + getClass().getName() + " METHOD:loggersOfTheStartedServerWriteFormattedLinesUntilClosed LINE:\\d+"
                + " - LOG:loaded 3 classes from self\r\njava.lang.IllegalStateException: broken jar\n(?s).*\r\n\n"), logged);

        // After close the lock file beside the log is gone, and later records leave the file
        // unchanged.
        manager.close();
        assertFalse(new File(logFile.getPath() + ".lck").exists());
        logger.error("after close");
        assertEquals(logged, Files.readString(logFile.toPath()));
    }
}
