/*
 * Main server print stream strategy that uses System.out as is. init must run first: before it,
 * the getter returns null and close throws NullPointerException.
 */
package com.misaria.printstream.strategy.manager.main.impl;

import com.misaria.printstream.strategy.manager.main.MisaRiaMainServerPrintStreamManageStrategy;

import java.io.PrintStream;

/**
 * main server prints to the process's standard output
 */
public class MisaRiaDefaultMainServerPrintStreamManageStrategyImpl implements MisaRiaMainServerPrintStreamManageStrategy {

    private PrintStream mainPrintStream;

    @Override
    public void init() {
        mainPrintStream = System.out;
    }

    @Override
    public PrintStream getMainPrintStream() {
        return mainPrintStream;
    }

    @Override
    public void close() {
        // Close only flushes; System.out stays open for the rest of the process.
        mainPrintStream.flush();
    }
}
