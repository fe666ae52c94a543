/*
 * Boots a microservice process. It reads the microservice name and log mode from the arguments and
 * registers a JVM shutdown hook that dumps all thread stacks. It then builds the microservice
 * configuration, registers class loader and logger manager producers, loads the MICROSERVICE
 * singletons and hands the arguments to the starter singleton. Initialization failures are not
 * rethrown. Instead they are saved to an error file named from the microservice name and announced
 * by marker lines on both standard output and standard error.
 */
package com.misaria.starter.microservice.init;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.common.singleton.manager.interfaces.MisaRiaSingletonProducer;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.singleton.manager.MisaRiaSingletonManager;
import com.misaria.starter.logger.manager.ext.microservice.MisaRiaMicroserviceServerStarterLoggerManager;
import com.misaria.starter.microservice.start.MisaRiaMicroserviceStarter;
import com.misaria.starter.util.MisaRiaStarterUtil;

import java.util.Map;

/**
 * initializing microservice server instance
 */
public class MisaRiaMicroserviceInitializer {

    /**
     * @param args start parameters, among them microservice name (second) and log mode (seventh)
     */
    public static void main(String args[]) throws Throwable {

        // Set only in the catch block; the finally block uses it so the end-of-stream marker is
        // printed only after an error.
        boolean wasError = false;

        final String microserviceName;
        try {
            microserviceName = args[1];
        } catch (Exception e) {
            throw new IllegalArgumentException("incorrect microservice server start parameter (microservice name) caused by:", e);
        }

        final String logMode;
        try {
            // Index 6 needs an array of at least seven elements. A shorter one ends main here with
            // IllegalArgumentException, before the hook is registered.
            logMode = args[6];
        } catch (Exception e) {
            throw new IllegalArgumentException("incorrect microservice server start parameter (log mode) caused by:", e);
        }

        // Registered before configuration and singleton loading, so the hook is in place at JVM
        // shutdown even if a later step fails.
        addShutdownHook(microserviceName);

        // This runs outside the try, so a failure here propagates from main unwrapped, with no
        // error file or marker lines.
        MisaRiaStarterUtil.generateAndSetToCommonContainerMicroserviceConfiguration(microserviceName, args[2]);

        try {
            MisaRiaSingletonManager.addMisaRiaSingletonProducer(new MisaRiaSingletonProducer() {
                @Override
                public Object produce() throws Throwable {
                    return new MisaRiaClassLoaderManager(true);
                }
            });
            MisaRiaSingletonManager.addMisaRiaSingletonProducer(new MisaRiaSingletonProducer() {
                @Override
                public Object produce() throws Throwable {
                    return new MisaRiaMicroserviceServerStarterLoggerManager(microserviceName, logMode);
                }
            });

            MisaRiaSingletonManager.load(MisaRiaServerType.MICROSERVICE);

            MisaRiaMicroserviceStarter misaRiaMicroserviceStarter = (MisaRiaMicroserviceStarter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMicroserviceStarter.class);

            misaRiaMicroserviceStarter.start(args);

        } catch (Throwable e) {
            wasError = true;
            // The full throwable text is saved to the error file before the stack trace is printed
            // to standard error.
            String errorFileName = MisaRiaFileUtil.getFileErrorName(microserviceName);
            MisaRiaFileUtil.saveLogError(MisaRiaUtil.getStringFromThrowable(e), errorFileName);
            e.printStackTrace(System.err);
            // On error, each stream gets this PROCESS_INIT_ERROR marker first and then the
            // PROCESS_INIT_END_OF_STREAM marker from the finally block.
            System.out.println("[JLPIOST]-[PROCESS_INIT_ERROR]-[/JLPIOST]");
            System.err.println("[JLPIOST]-[PROCESS_INIT_ERROR]-[/JLPIOST]");
        } finally {
            if (wasError) {
                System.out.println("[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]");
                System.err.println("[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]");
            }
        }

    }

    /**
     * JVM shutdown hook
     *
     * @param microserviceName
     */
    private static void addShutdownHook(final String microserviceName) {

        Runtime.getRuntime().
                addShutdownHook(new Thread() {

                    @Override
                    public void run() {

                        // The dump holds a thread count line, then for each thread an entry line
                        // and one space-indented line per frame. For example, two threads with 3
                        // and 1 frames give 1 + 2 + 4 = 7 lines.
                        String errorFileName = MisaRiaFileUtil.getFileErrorName(microserviceName + "_stack_trace");

                        Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();

                        try {
                            StringBuilder sb = new StringBuilder();
                            int size = threadMap.size();
                            sb.append("thread dump map size:" + size);
                            sb.append(System.lineSeparator());
                            for (Map.Entry<Thread, StackTraceElement[]> entry : threadMap.entrySet()) {

                                sb.append("entry:" + entry.getKey());
                                sb.append(System.lineSeparator());

                                StackTraceElement[] stackTraceElements = entry.getKey().getStackTrace();

                                // size is reused: it held the thread count for the header and now
                                // holds this thread's frame count.
                                size = stackTraceElements.length;

                                for (int i = 0; i < size; i++) {
                                    StackTraceElement stackTraceElement = stackTraceElements[i];

                                    sb.append(" ");
                                    sb.append(stackTraceElement);
                                    sb.append(System.lineSeparator());
                                }
                            }

                            // The same text is printed to standard output and saved under the name
                            // derived from the microservice name plus _stack_trace.
                            System.out.println("shutdown hook:" + sb.toString());
                            MisaRiaFileUtil.saveLogError(sb.toString(), errorFileName);

                        } catch (Exception e) {
                            // Failures while building or saving the dump are only printed to
                            // standard error.
                            e.printStackTrace();
                        }

                    }
                });

    }

}
