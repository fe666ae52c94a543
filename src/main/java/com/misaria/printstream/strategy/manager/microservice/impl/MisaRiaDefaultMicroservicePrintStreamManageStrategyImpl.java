/*
 * Microservice print stream strategy that sends output to System.out and errors to System.err and
 * ignores the microservice name. The annotation lets MisaRiaSingletonManager create it for
 * MICROSERVICE processes with the no-argument constructor. The getters return null until init has
 * been called.
 */
package com.misaria.printstream.strategy.manager.microservice.impl;

import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.printstream.strategy.manager.microservice.MisaRiaMicroservicePrintStreamManageStrategy;

import java.io.PrintStream;

/**
 * microservice prints to the process's standard output and standard error
 */
@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaDefaultMicroservicePrintStreamManageStrategyImpl implements MisaRiaMicroservicePrintStreamManageStrategy {

    private PrintStream microservicePrintStream;

    private PrintStream microserviceErrorPrintStream;

    @Override
    public void init(String microserviceName) {
        // The streams are captured when init runs, so a later System.setOut or System.setErr does
        // not change what the getters return.
        microservicePrintStream = System.out;
        microserviceErrorPrintStream = System.err;
    }

    @Override
    public PrintStream getMicroservicePrintStream() {
        return microservicePrintStream;
    }

    @Override
    public PrintStream getMicroserviceErrorPrintStream() {
        return microserviceErrorPrintStream;
    }
}
