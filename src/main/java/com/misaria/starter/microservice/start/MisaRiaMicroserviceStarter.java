/*
 * Validates the start arguments of a microservice process, then initialises its logging and hands
 * the arguments to a byte-command interpreter. Progress is written as tagged marker lines on the
 * print streams, so a reader of the output can tell success, failure and end of output apart. The
 * logger manager supplies both streams, and the catch and finally blocks rely on them. Until both
 * streams are set, any failure is rethrown to the caller instead of being written out.
 */
package com.misaria.starter.microservice.start;

import com.misaria.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreter;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.os.MisaRiaOSUtil;
import com.misaria.printstream.strategy.manager.microservice.MisaRiaMicroservicePrintStreamManageStrategy;
import com.misaria.starter.enums.ServerTypes;
import com.misaria.starter.logger.manager.ext.microservice.MisaRiaMicroserviceServerStarterLoggerManager;
import com.misaria.starter.util.MisaRiaStarterUtil;

import java.io.PrintStream;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceStarter {
	
	@MisaRiaInject(name = "serverStarterLoggerContainer") 
	private MisaRiaMicroserviceServerStarterLoggerManager misaRiaStarterLoggerManager;
	
	@MisaRiaInject
	private MisaRiaMicroserviceByteCommandInterpreter misaRiaMicroserviceByteCommandInterpreter;
	
	@MisaRiaInject
	private MisaRiaStarterUtil misaRiaStarterUtil;
	
	/**
	 * Exactly this many arguments are accepted, and any other count is rejected before the 'init'
	 * check runs.
	 */
	private final int startArgsLength = 8;
	
	/**
	 * These streams stay null until the logger manager has been initialised, and they keep their
	 * values across calls to start.
	 */
	private PrintStream microservicePrintStream;
	private PrintStream microserviceErrorPrintStream;

	public void start(String[] args) throws Throwable {
		String microserviceName="microservice name is not established";
		String processId = null;
		try{
			if(args!=null && args.length>0){
				
				if(args.length!=startArgsLength) {
					// args[1] is read only to name the microservice in messages; with a single
					// argument the index error is swallowed and the placeholder name stays.
					try {
						microserviceName = args[1];
					}catch(Throwable t) {}
					throw new IllegalArgumentException("too many or too low commands");
				}
				
				// This point is reached only with exactly eight arguments, so args[1] always
				// exists.
				if(!args[0].equals("init")) {
					microserviceName = args[1];
					throw new IllegalArgumentException("Wrong first command in local server for microservice:" + microserviceName + ". First command must be 'init'");
				}else {
					if(args.length==startArgsLength) {
						
						microserviceName = args[1];
						misaRiaStarterLoggerManager.init();
						MisaRiaMicroservicePrintStreamManageStrategy misaRiaMicroservicePrintStreamManageStrategy = misaRiaStarterLoggerManager.getMisaRiaMicroservicePrintStreamManageStrategy();
						
						microservicePrintStream = misaRiaMicroservicePrintStreamManageStrategy.getMicroservicePrintStream();
						microserviceErrorPrintStream = misaRiaMicroservicePrintStreamManageStrategy.getMicroserviceErrorPrintStream();
						
						// The whole argument array, including 'init' and the name, is forwarded to
						// the interpreter.
						misaRiaMicroserviceByteCommandInterpreter.doCommand((byte) 65,microservicePrintStream,args);
						
						misaRiaStarterUtil.printMemoryUsage(microservicePrintStream, ServerTypes.MICROSERVICE);
						 
						processId = MisaRiaOSUtil.getSystemProcessId();
						
						microservicePrintStream.println("microservice identity by os microservice id:"+ processId + " for microservice:" + microserviceName + " initialized correctly");
						// The process id is also written wrapped in tags, so it can be parsed from
						// the stream.
						microservicePrintStream.println(MisaRiaUtil.buildMessageWithTags(new String[]{"[JLPIT]-[PROCESS_ID]", processId, "[/PROCESS_ID]-[/JLPIT]"}));
						microservicePrintStream.println("[JLPIOST]-[PROCESS_INIT_SUCCESS]-[/JLPIOST]");
					}else {
						throw new IllegalArgumentException("too many or too low commands");
					}
				}
				
				
			}else {
				throw new IllegalArgumentException("no command found, first command must be 'init'");
			}	
		}catch(Throwable t) {
			// Once both streams exist, the failure is written to them and not rethrown.
			if(microservicePrintStream!=null && microserviceErrorPrintStream!=null) {
				t.printStackTrace(microserviceErrorPrintStream);
				microservicePrintStream.println("[JLPIOST]-[PROCESS_INIT_ERROR]-[/JLPIOST]");
				microserviceErrorPrintStream.println("[JLPIOST]-[PROCESS_INIT_ERROR]-[/JLPIOST]");
			}else {
				throw t;
			}
		}finally {
			// The end marker is written after success and after a reported failure, but not when
			// the failure was rethrown.
			if(microservicePrintStream!=null && microserviceErrorPrintStream!=null) {
				microservicePrintStream.println("[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]");
				microserviceErrorPrintStream.println("[JLPIOST]-[PROCESS_INIT_END_OF_STREAM]-[/JLPIOST]");
			}
		}
	}

}
