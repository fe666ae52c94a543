/*
 * STAND-IN: the MisaRia platform's main server text command interpreter (the platform engine) is not part of
 * this project. This stand-in only prints the command and the parameters it was given.
 */
package com.misaria.command.interpreter.text.main;

import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.io.PrintStream;
import java.util.Arrays;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerTextCommandInterpreter {

    public void doCommand(String command, PrintStream printStream, Object[] parameters) {
        printStream.println("[stand-in] main server command:" + command + " parameters:" + Arrays.toString(parameters));
    }
}
