/*
 * STAND-IN: the MisaRia platform's microservice byte command interpreter (the platform engine) is not part of
 * this project. This stand-in only prints the command, the microservice's name and the configuration that it
 * finds in the common programming container.
 */
package com.misaria.command.interpreter.bytes.microservice;

import com.misaria.common.container.MisaRiaCommonProgrammingContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.common.structures.configuration.microservice.MisaRiaMicroserviceConfiguration;

import java.io.PrintStream;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceByteCommandInterpreter {

    public void doCommand(byte command, PrintStream printStream, String[] args) {
        MisaRiaMicroserviceConfiguration configuration = MisaRiaCommonProgrammingContainer.getInstance().getMisaRiaMicroserviceConfiguration();
        printStream.println("[stand-in] microservice command:" + command + " microservice:" + configuration.getMicroserviceName()
                + " configuration:" + configuration.getSettings());
    }
}
