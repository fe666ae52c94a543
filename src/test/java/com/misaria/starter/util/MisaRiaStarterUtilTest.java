/*
 * Checks that memory usage output starts with a header naming the server type. Total, free, used
 * and max lines follow, each a number with at most one decimal and a unit from bytes to terabytes.
 */
package com.misaria.starter.util;

import com.misaria.starter.enums.ServerTypes;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertTrue;

class MisaRiaStarterUtilTest {

    @Test
    void memoryUsageNamesTheServerTypeAndPrintsFourSizedLines() throws Exception {
        MisaRiaStarterUtil misaRiaStarterUtil = new MisaRiaStarterUtil();
        misaRiaStarterUtil.checkStartPrecondition();
        String size = " memory on JVM microservice:\\d+(\\.\\d)? +(bytes|kilobytes|megabytes|gigabytes|terabytes)\n";
        // Headers are picked by the server type's ordinal, so MAIN must come before MICROSERVICE.
        String[] headers = {"memory type for main server after start microservice:", "memory type for local server after start microservice:"};
        for (ServerTypes serverType : new ServerTypes[]{ServerTypes.MAIN, ServerTypes.MICROSERVICE}) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            misaRiaStarterUtil.printMemoryUsage(new PrintStream(out, true), serverType);
            assertTrue(out.toString().matches(headers[serverType.ordinal()] + "\ntotal" + size + "free " + size + "used " + size + "max  " + size), out.toString());
        }
    }
}
