package com.misaria.printstream.strategy.manager.microservice;

import java.io.PrintStream;

/**
 * strategy that manages the microservice's print streams
 */
public interface MisaRiaMicroservicePrintStreamManageStrategy {

    void init(String microserviceName);

    PrintStream getMicroservicePrintStream();

    PrintStream getMicroserviceErrorPrintStream();
}
