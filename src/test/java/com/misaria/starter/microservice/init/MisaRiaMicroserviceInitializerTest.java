/*
 * Runs the microservice initializer with standard output and error captured for each test. It
 * checks the lines and markers it prints, the log files it opens and the error file that a wrong
 * start leaves. Log and error files are written outside the temporary folder, so they remain after
 * the test.
 */
package com.misaria.starter.microservice.init;

import com.misaria.starter.util.exception.MisaRiaStarterUtilException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MisaRiaMicroserviceInitializerTest {

    @TempDir
    Path tempDir;

    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    final ByteArrayOutputStream err = new ByteArrayOutputStream();

    String configurationFile;

    // ../logs from the working directory, as the initializer and the logger manager take it
    final File logsDirectory = new File(new File("").getAbsoluteFile().getParentFile(), "logs");

    @BeforeEach
    void captureStreams() throws Exception {
        configurationFile = tempDir.resolve("microservice.properties").toString();
        // This single setting shows up in the printed configuration as {application.threads=2}.
        Files.writeString(Path.of(configurationFile), "application.threads=2\n");
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @Test
    void initStartsTheMicroserviceAndPrintsItsMarkers() throws Throwable {
        // Eight arguments, with init as the command and orders as the microservice name.
        MisaRiaMicroserviceInitializer.main(new String[]{"init", "orders", configurationFile, "-", "-", "-", "DEBUG", "-"});

        String pid = String.valueOf(ProcessHandle.current().pid());
        String printed = out.toString();
        assertTrue(printed.startsWith("[stand-in] microservice command:65 microservice:orders configuration:{application.threads=2}\n"
                + "memory type for local server after start microservice:\n"), printed);
        assertTrue(printed.contains("microservice identity by os microservice id:" + pid + " for microservice:orders initialized correctly\n"
                + "[JLPIT]-[PROCESS_ID]" + pid + "[/PROCESS_ID]-[/JLPIT]\n"
                + "[JLPIOST]-[PROCESS_INIT_SUCCESS]-[/JLPIOST]\n[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]\n"), printed);
        // On success only the end-of-stream marker goes to standard error; on standard output it
        // follows the success marker.
        assertEquals("[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]\n", err.toString());
        // Eighteen files ending in _0.log appear for the orders microservice.
        assertEquals(18, new File(logsDirectory, "server/orders").list((directory, name) -> name.endsWith("_0.log")).length);
    }

    @Test
    void wrongStartSavesTheErrorAndPrintsTheErrorMarkers() throws Throwable {
        // A name made unique with nanoTime keeps error files of earlier runs from matching.
        String name = "billing" + System.nanoTime();
        MisaRiaMicroserviceInitializer.main(new String[]{"start", name, configurationFile, "-", "-", "-", "DEBUG", "-"});

        String markers = "[JLPIOST]-[PROCESS_INIT_ERROR]-[/JLPIOST]\n[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]\n";
        // A wrong first command prints nothing but the error and end-of-stream markers, which also
        // end the error output.
        assertEquals(markers, out.toString());
        assertTrue(err.toString().endsWith(markers), err.toString());
        // The error file is named after the microservice and a date, so exactly one matches this
        // run.
        File[] errorFiles = new File(logsDirectory, "error").listFiles((directory, file) -> file.matches(name + "_\\d{4}-\\d\\d-\\d\\d_[\\d-]+\\.log"));
        assertEquals(1, errorFiles.length);
        assertTrue(Files.readString(errorFiles[0].toPath()).startsWith(
                "java.lang.IllegalArgumentException: Wrong first command in local server for microservice:" + name + ". First command must be 'init'"));

        // An unreadable configuration file throws instead of being reported through the markers.
        MisaRiaStarterUtilException noFile = assertThrows(MisaRiaStarterUtilException.class, () -> MisaRiaMicroserviceInitializer.main(
                new String[]{"init", name, tempDir.resolve("missing.properties").toString(), "-", "-", "-", "DEBUG", "-"}));
        assertEquals("an error occurred during reading microservice:" + name + " configuration file caused by:", noFile.getMessage());
    }
}
