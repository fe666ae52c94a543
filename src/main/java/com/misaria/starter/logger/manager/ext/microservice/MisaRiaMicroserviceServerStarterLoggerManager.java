/*
 * Builds a microservice's starter loggers. init starts the injected print stream strategy for the
 * named microservice and creates a log directory for it under the parent of the working directory.
 * It then builds a file-backed logger for every LoggerName except INIT, and a console logger for
 * INIT on the microservice print stream. close is inherited, so only the loggers are finished.
 */
package com.misaria.starter.logger.manager.ext.microservice;

import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.constants.MisaRiaConstants;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.printstream.strategy.manager.microservice.MisaRiaMicroservicePrintStreamManageStrategy;
import com.misaria.starter.logger.impl.connected.MisaRiaConnectedWithPrintStreamStarterLoggerImpl;
import com.misaria.starter.logger.impl.standard.MisaRiaBasedOnPrintStreamLoggerImpl;
import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.base.MisaRiaStarterLoggerManager;
import com.misaria.starter.logger.manager.enums.LoggerName;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

import java.io.File;

/**
 * 
 * 마이크로 서비스 로거 매니저 확장
 *
 */
@MisaRiaSingleton(name = "serverStarterLoggerContainer", externallyProduced = true, misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceServerStarterLoggerManager extends MisaRiaStarterLoggerManager {

	private String microserviceName;
	
	/**
	 * The constructor does not set this field; the injection named here must assign it before
	 * init, which calls it first.
	 */
	@MisaRiaInject(name = "misaRiaDefaultMicroservicePrintStreamManageStrategyImpl")
	private MisaRiaMicroservicePrintStreamManageStrategy misaRiaMicroservicePrintStreamManageStrategy;
	
	public MisaRiaMicroserviceServerStarterLoggerManager(String microserviceName, String logMode) {
		super(logMode);
		this.microserviceName = microserviceName;
	}

	/**
	 * 스타터 로거 및 포인팅 로거 컨테이너 맵에 넣는다
	 */
	@Override
	public void init() throws Throwable {
		
		/*
		 * 마이크로서비스 서버의 표준 출력 매니저 전략을 초기화한다
		 */
		misaRiaMicroservicePrintStreamManageStrategy.init(microserviceName);
		
		/*
		 * 로거 디렉토리(상위 디렉토리/logs/server/마이크로서비스 이름)를 준비한다
		 */
		
		File file = new File("");
		// The canonical path of an empty relative path is the process working directory. For
		// example, /opt/app/bin gives /opt/app/bin here.
		file = new File(file.getCanonicalPath());
		
		// Continuing the example with microservice name orders, the directory becomes
		// /opt/app/logs/server/orders.
		file = new File(file.getParent() + MisaRiaConstants.SYSTEM_FILE_SEP + "logs" + MisaRiaConstants.SYSTEM_FILE_SEP + "server" + MisaRiaConstants.SYSTEM_FILE_SEP +  microserviceName);
		
		MisaRiaFileUtil.createDirectoryIfNeeded(file);
		
		// The canonical form gives every logger the same normalized absolute path.
		String loggerDirectoryPath = file.getCanonicalPath();
		
		for(LoggerName loggerName : LoggerName.values()){
			// Unlike the main manager, this excludes only INIT, so all eighteen CL_ loggers are
			// built, the application ones included.
			if(loggerName.getLoggerName().indexOf("initialize") == -1){
				boolean isEmpty = false;
				/*
				 * INFO 레벨일 때 classloader 관련 로거는 빈 로거로 만든다
				 */
				if(loggerName.getLoggerName().indexOf("classloader") != -1 && misaRiaStarterLoggerLogMode.equals(MisaRiaStarterLoggerLogMode.INFO)){
					isEmpty = true;
				}
				MisaRiaStarterLogger misaRiaStarterLogger = new MisaRiaBasedOnPrintStreamLoggerImpl(loggerName.getLoggerName(), misaRiaStarterLoggerLogMode, loggerDirectoryPath, loggerName.getLoggerName(), isEmpty);
				// The logger is prepared before it is published in the map, as in the main
				// manager.
				misaRiaStarterLogger.beforeLog();
				loggerMap.put(loggerName, misaRiaStarterLogger);
			}
		}
		
		/*
		 * 콘솔과 연결된 로거
		 */
		
		loggerMap.put(LoggerName.INIT, new MisaRiaConnectedWithPrintStreamStarterLoggerImpl(misaRiaStarterLoggerLogMode, misaRiaMicroservicePrintStreamManageStrategy.getMicroservicePrintStream()));
	}
	
	/**
	 * 마이크로서비스 서버 표준 출력 매니징 전략 GET
	 * @return 마이크로서비스 서버 표준 출력 매니징 전략
	 */
	public MisaRiaMicroservicePrintStreamManageStrategy getMisaRiaMicroservicePrintStreamManageStrategy(){
		return this.misaRiaMicroservicePrintStreamManageStrategy;
	}

}
