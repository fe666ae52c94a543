/*
 * Performs startup checks and reporting: it confirms that a system Java compiler is available,
 * prints JVM memory figures scaled into readable units, and loads a named microservice
 * configuration into the shared common container. printMemoryUsage writes a header chosen by
 * server type and then four lines, each built by getMemoryDescription using the kB divisor and the
 * memorySizeDesc unit names. The static configuration method uses no instance state and rethrows
 * configuration failures as the starter exception.
 */
package com.misaria.starter.util;

import com.misaria.common.container.MisaRiaCommonProgrammingContainer;
import com.misaria.common.structures.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.impl.util.configuration.exception.MisaRiaConfigurationUtilException;
import com.misaria.impl.util.configuration.microservice.MisaRiaMicroserviceConfigurationUtil;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.starter.enums.ServerTypes;
import com.misaria.starter.util.exception.MisaRiaStarterUtilException;

import java.io.PrintStream;
import java.math.BigDecimal;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

@MisaRiaSingleton
public class MisaRiaStarterUtil {

    private BigDecimal kB = new BigDecimal(1024);// bin unit (1024 bytes)
    /**
     * The index into this array is the number of divisions by 1024, so it reaches up to eight for
     * yottabytes.
     */
    private String[] memorySizeDesc =
            {"bytes", "kilobytes", "megabytes", "gigabytes", "terabytes", "petabytes", "exabytes", "zettabytes", "yottabytes"};

    public void checkStartPrecondition() throws MisaRiaStarterUtilException {
        // The catch also receives the exception thrown for a null compiler, so both the null case
        // and a failing lookup end with the same message.
        try {
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            if (compiler == null) {
                throw new MisaRiaStarterUtilException("server must be running on JDK, change JRE to JDK");
            }
        } catch (Throwable e) {
            throw new MisaRiaStarterUtilException("server must be running on JDK, change JRE to JDK");
        }
    }

    public void printMemoryUsage(PrintStream out, ServerTypes serverTypes) {
        Runtime runtime = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        // A value that matches neither case adds no header line, and the memory lines are still
        // printed.
        switch (serverTypes) {
            case MICROSERVICE:
                sb.append("memory type for local server after start microservice:\n");
                break;
            case MAIN:
                sb.append("memory type for main server after start microservice:\n");
                break;
        }
        sb.append(getMemoryDescription(runtime.totalMemory(), "total memory on JVM microservice", 5) + "\n");
        sb.append(getMemoryDescription(runtime.freeMemory(), "free  memory on JVM microservice", 5) + "\n");
        sb.append(getMemoryDescription(runtime.totalMemory() - runtime.freeMemory(), "used  memory on JVM microservice", 5) + "\n");
        sb.append(getMemoryDescription(runtime.maxMemory(), "max   memory on JVM microservice", 5));
        out.println(sb.toString());
    }

    private String getMemoryDescription(long memoryInBytes, String memoryDescription, int maxPos) {
        BigDecimal result = new BigDecimal(memoryInBytes);
        int indexOfMemoryDesc = 0;
        // The division continues only while the value is strictly above 1024 and rounds to one
        // decimal at each step; 1536 bytes becomes 1.5 at index 1 (kilobytes), while exactly 1024
        // bytes stays as 1024 bytes.
        while (result.compareTo(kB) > 0) {
            result = result.divide(kB, 1, BigDecimal.ROUND_HALF_UP);
            indexOfMemoryDesc++;
        }

        // There is always one space, plus enough spaces to pad the number to maxPos characters;
        // "1.5" with maxPos 5 gets three spaces, which keeps the unit names in one column.
        StringBuilder empty = new StringBuilder(" ");
        if (result.toString().length() < maxPos) {
            int size = maxPos - result.toString().length();
            for (int i = 0; i < size; i++) {
                empty.append(" ");
            }
        }
        return memoryDescription + ":" + result + empty.toString() + memorySizeDesc[indexOfMemoryDesc];
    }

    public static void generateAndSetToCommonContainerMicroserviceConfiguration(String microserviceName, String configurationFileName) throws MisaRiaStarterUtilException {
        try {
            MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = MisaRiaMicroserviceConfigurationUtil.generateMisaRiaMicroserviceConfiguration(microserviceName, configurationFileName);
            // If the generator returns null, the container keeps its previous configuration and no
            // error is raised.
            if (misaRiaMicroserviceConfiguration != null) {

                MisaRiaCommonProgrammingContainer misaRiaCommonProgrammingContainer = MisaRiaCommonProgrammingContainer.getInstance();
                misaRiaCommonProgrammingContainer.setMisaRiaMicroserviceConfiguration(misaRiaMicroserviceConfiguration);
            }
        } catch (MisaRiaConfigurationUtilException e) {
            throw new MisaRiaStarterUtilException("an error occurred during reading microservice:" + microserviceName + " configuration file caused by:", e);
        }
    }

}
