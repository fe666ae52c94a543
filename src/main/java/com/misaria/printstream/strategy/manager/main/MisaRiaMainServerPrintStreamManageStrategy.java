package com.misaria.printstream.strategy.manager.main;

import java.io.PrintStream;

/**
 * strategy that manages the main server's print stream
 */
public interface MisaRiaMainServerPrintStreamManageStrategy {

    void init();

    PrintStream getMainPrintStream();

    void close();
}
