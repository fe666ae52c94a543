/*
 * Boots the main server process. It reads the log mode and the configuration file name from the
 * console arguments and loads the main server configuration from that file. It then registers
 * producers for a class loader manager and a starter logger manager with the singleton manager and
 * loads the MAIN singletons. Finally it fetches the starter singleton and hands it the full
 * argument array. The order matters: configuration comes first, both producers are added before
 * load(MAIN), and the starter is looked up only after loading.
 */
package com.misaria.starter.main.init;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.common.singleton.manager.interfaces.MisaRiaSingletonProducer;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.configuration.main.MisaRiaMainServerConfigurationUtil;
import com.misaria.singleton.manager.MisaRiaSingletonManager;
import com.misaria.starter.logger.manager.ext.main.MisaRiaMainServerStarterLoggerManager;
import com.misaria.starter.main.start.MisaRiaMainServerStarter;

/**
 * class responsible for:
 * -initializing {@link MisaRiaClassLoaderManager} for main server
 * -initializing {@link MisaRiaMainServerStarterLoggerManager} (MisaRia main server process context logger)
 * -initializing main server singleton manager
 * initializing
 */
public class MisaRiaMainServerInitializer {

    /**
     * initializing
     *
     * @param args args from console
     * @throws Throwable during {@link MisaRiaSingletonManager} initialization
     */
    public static void main(String args[]) throws Throwable {

        // Index 5 is read first. An array with fewer than six elements fails here with
        // IllegalArgumentException wrapping the index error, before any configuration is read.
        final String logMode;
        try {
            logMode = args[5];
        } catch (Exception e) {
            throw new IllegalArgumentException("incorrect main server start parameter, can not find fifth parameter LogMode caused by:", e);
        }

        final String configurationFileName;
        try {
            configurationFileName = args[1];
        } catch (Exception e) {
            throw new IllegalArgumentException("incorrect main server start parameter, can not find second parameter configuration file name caused by:", e);
        }

        // This runs outside the try below, so a failure loading the configuration propagates
        // unwrapped instead of as IllegalStateException.
        MisaRiaMainServerConfigurationUtil.generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationFile(configurationFileName);

        try {
            MisaRiaSingletonManager.addMisaRiaSingletonProducer(new MisaRiaSingletonProducer() {
                @Override
                public Object produce() throws Throwable {
                    // The main server passes false here, while the microservice initializer passes
                    // true.
                    return new MisaRiaClassLoaderManager(false);
                }
            });
            MisaRiaSingletonManager.addMisaRiaSingletonProducer(new MisaRiaSingletonProducer() {
                @Override
                public Object produce() throws Throwable {
                    return new MisaRiaMainServerStarterLoggerManager(logMode);
                }
            });

            MisaRiaSingletonManager.load(MisaRiaServerType.MAIN);

            MisaRiaMainServerStarter misaRiaMainServerStarter = (MisaRiaMainServerStarter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerStarter.class);

            misaRiaMainServerStarter.start(args);

        } catch (Throwable e) {
            // Any failure while registering, loading or starting is rethrown wrapped, ending main
            // with the original as cause.
            throw new IllegalStateException("an error occurred during initialize main server procedure caused by:", e);
        }

    }

}
