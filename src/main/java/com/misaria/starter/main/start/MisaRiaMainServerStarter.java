/*
 * Runs the main server start sequence once the singleton manager has created this class for MAIN
 * and injected the text command interpreter and the starter logger manager. start takes its output
 * stream from the logger manager, prints banners and validates the six console arguments. It then
 * delegates the real start to the interpreter's serverStart command and reports the elapsed time
 * and process id. Each validation error is printed and ends the method with a plain return, not an
 * exception.
 */
package com.misaria.starter.main.start;

import com.misaria.command.interpreter.text.main.MisaRiaMainServerTextCommandInterpreter;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.os.MisaRiaOSUtil;
import com.misaria.printstream.strategy.manager.main.MisaRiaMainServerPrintStreamManageStrategy;
import com.misaria.starter.logger.manager.ext.main.MisaRiaMainServerStarterLoggerManager;

import java.io.PrintStream;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerStarter {

    /**
     * Filled by the singleton manager; start uses it for both the serverStart command and the
     * forced quit command.
     */
    @MisaRiaInject
    private MisaRiaMainServerTextCommandInterpreter misaRiaMainServerTextCommandInterpreter;

    /**
     * Injected by the name given in the annotation; it supplies the print stream and is closed
     * after a failed start.
     */
    @MisaRiaInject(name = "serverStarterLoggerContainer")
    private MisaRiaMainServerStarterLoggerManager misaRiaStarterLoggerManager;

    /**
     * Expected argument count, indexes 0 to 5: command, configuration file name, console command
     * mode, start process mode, an index 4 value that is neither checked nor read here, and log
     * mode.
     */
    private final int startArgsLength = 6;

    /**
     * Assigned at the beginning of each start call; all output goes here, including error messages
     * and stack traces.
     */
    private PrintStream mainServerPrintStream;

    public void start(String[] args) throws Throwable {

        // If obtaining or printing to this stream fails, the Throwable escapes start, because this
        // happens before the try block.
        MisaRiaMainServerPrintStreamManageStrategy misaRiaMainServerPrintStreamManageStrategy = misaRiaStarterLoggerManager.getMisaRiaMainServerPrintStreamManageStrategy();
        mainServerPrintStream = misaRiaMainServerPrintStreamManageStrategy.getMainPrintStream();

        mainServerPrintStream.println("\n\n" +
                "       _ _                 _         _____  _       _    __                     \n" +
                "      | | |               (_)       |  __ \\| |     | |  / _|                    \n" +
                "      | | |    _   _ _ __  _ _ __   | |__) | | __ _| |_| |_ ___  _ __ _ __ ___  \n" +
                "  _   | | |   | | | | '_ \\| | '_ \\  |  ___/| |/ _` | __|  _/ _ \\| '__| '_ ` _ \\ \n" +
                " | |__| | |___| |_| | |_) | | | | | | |    | | (_| | |_| || (_) | |  | | | | | |\n" +
                "  \\____/|______\\__,_| .__/|_|_| |_| |_|    |_|\\__,_|\\__|_| \\___/|_|  |_| |_| |_|\n" +
                "                    | |                                                         \n" +
                "                    |_|                                                         \n\n");

        mainServerPrintStream.println("\n\n" +
                "  __   _____  ___          _____                           \n" +
                " /_ | | ____|/ _ \\        / ____|                          \n" +
                "  | | | |__ | | | |______| |    _   _ _ __  _ __ _   _ ___ \n" +
                "  | | |___ \\| | | |______| |   | | | | '_ \\| '__| | | / __|\n" +
                "  | |_ ___) | |_| |      | |___| |_| | |_) | |  | |_| \\__ \\\n" +
                "  |_(_)____(_)___/        \\_____\\__, | .__/|_|   \\__,_|___/\n" +
                "                                 __/ | |                   \n" +
                "                                |___/|_|                   \n\n");

        // Timing starts after the banners, so they are not counted in the reported duration.
        long timeStart = System.currentTimeMillis();

        if (args != null && args.length > 0) {

            if (args.length == startArgsLength) {

                String configurationFileName = null;
                String consoleCommandMode = null;
                String startProcessMode = null;
                try {

                    if (args[0].equals("serverStart")) {

                        if (args.length != startArgsLength) {
                            mainServerPrintStream.println("ERROR! MisaRia Platform - too many or too low commands");
                            return;
                        }

                        if (!(args[2].equals("consoleCommandModeOn") || args[2].equals("consoleCommandModeOff"))) {
                            mainServerPrintStream.println("ERROR! MisaRia Platform - no recognize third start parameter");
                            return;
                        }

                        if (!(args[3].equals("startApplicationParallelModeOn") || args[3].equals("startApplicationParallelModeOff"))) {
                            mainServerPrintStream.println("ERROR! MisaRia Platform - no recognize fourth start parameters");
                            return;
                        }

                        // Log mode must be one of five exact, case-sensitive values, so 'info',
                        // for example, is rejected. The initializer already read the same value at
                        // index 5.
                        if (!(args[5].equals("INFO") || args[5].equals("DEBUG") || args[5].equals("WARN") || args[5].equals("ERROR") || args[5].equals("STACK"))) {
                            mainServerPrintStream.println("ERROR! MisaRia Platform - no recognize fifth start parameters");
                            return;
                        }

                        mainServerPrintStream.println("name:MisaRia Platform Enterprise Edition");
                        mainServerPrintStream.println("code:CYPRUS");
                        mainServerPrintStream.println("version:1.5.0.3-ee");
                        mainServerPrintStream.println("commit no:5ce33829" + "\n");

                        mainServerPrintStream.println("initializing main server");

                        configurationFileName = args[1];
                        consoleCommandMode = args[2];
                        startProcessMode = args[3];

                        // Only the configuration file name and the start process mode are passed
                        // to the interpreter as command arguments.
                        misaRiaMainServerTextCommandInterpreter.doCommand("serverStart", mainServerPrintStream, new Object[]{configurationFileName, startProcessMode});

                        String processId = MisaRiaOSUtil.getSystemProcessId();

                        long timeStop = System.currentTimeMillis();

                        // Covers validation and the serverStart command; for example, timeStart
                        // 1000 and timeStop 4200 give 3200 milliseconds.
                        long timeDiff = timeStop - timeStart;

                        mainServerPrintStream.println("MisaRia Platform initialized correctly in:" + timeDiff + " milliseconds, process id:" + processId);

                        return;

                    } else {
                        mainServerPrintStream.println("ERROR! MisaRia Platform - wrong first command, first command must be 'serverStart'");
                        return;
                    }

                } catch (Throwable e) {
                    // Reached for Throwables from validation or the serverStart command. For
                    // example, a null array element makes an equals check throw
                    // NullPointerException and lands here.
                    e.printStackTrace(mainServerPrintStream);
                    mainServerPrintStream.println("!ERROR server did not initialized correctly");
                    mainServerPrintStream.println("information log files for local processes - especially error directory if local microservice had response timeout");
                    mainServerPrintStream.println("information log files for main server");

                    try {
                        // configurationFileName is still null if the failure came before it was
                        // assigned, and that null is passed on. The second command argument is
                        // always null.
                        misaRiaMainServerTextCommandInterpreter.doCommand("serverQuitForceWithoutCheckingMainServerState", mainServerPrintStream, new Object[]{configurationFileName, null});

                        // Errors from the quit command or from closing are only printed. If the
                        // quit command fails, close is skipped.
                        misaRiaStarterLoggerManager.close();
                    } catch (Throwable e1) {
                        e1.printStackTrace(mainServerPrintStream);
                    }

                    return;
                }

            } else {
                // Covers any non-empty array whose length is not six, before the first command is
                // checked.
                mainServerPrintStream.println("ERROR! MisaRia Platform - too many or too low commands");
                return;
            }

        } else {
            mainServerPrintStream.println("ERROR! MisaRia Platform - no command found, first command must be 'serverStart'");
            return;
        }

    }

}
