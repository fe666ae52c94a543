/*
 * Builds the main server's starter loggers. init starts a default print stream strategy and reads
 * the logger directory from the main server configuration. It then creates a file-backed logger
 * for each LoggerName whose value contains "server", plus a console logger for INIT bound to the
 * strategy's main print stream. close finishes the loggers through the base class before closing
 * the strategy.
 */
package com.misaria.starter.logger.manager.ext.main;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.main.initializinglogger.MisaRiaMainServerInitializingLoggerConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaPostCreateInit;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.printstream.strategy.manager.main.MisaRiaMainServerPrintStreamManageStrategy;
import com.misaria.printstream.strategy.manager.main.impl.MisaRiaDefaultMainServerPrintStreamManageStrategyImpl;
import com.misaria.starter.logger.impl.connected.MisaRiaConnectedWithPrintStreamStarterLoggerImpl;
import com.misaria.starter.logger.impl.standard.MisaRiaBasedOnPrintStreamLoggerImpl;
import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.base.MisaRiaStarterLoggerManager;
import com.misaria.starter.logger.manager.enums.LoggerName;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

/**
 * 
 * 메인 서버 로거 매니저 확장
 *
 */
@MisaRiaSingleton(name = "serverStarterLoggerContainer", externallyProduced = true, misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerStarterLoggerManager extends MisaRiaStarterLoggerManager {

	/**
	 * Assigned only in init, so the getter returns null and close fails until init has run.
	 */
	private MisaRiaDefaultMainServerPrintStreamManageStrategyImpl misaRiaDefaultMainServerPrintStreamManageStrategy;
	
	public MisaRiaMainServerStarterLoggerManager(String logMode) {
		super(logMode);
	}

	/**
	 * 스타터 로거 및 포인팅 로거 컨테이너 맵에 넣는다
	 */
	@Override
	@MisaRiaPostCreateInit(misaRiaServerType = MisaRiaServerType.MAIN)
	public void init() throws Throwable {
		
		this.misaRiaDefaultMainServerPrintStreamManageStrategy = new MisaRiaDefaultMainServerPrintStreamManageStrategyImpl();
		
		// The strategy must be initialized here because the INIT logger at the end of init takes
		// its main print stream.
		misaRiaDefaultMainServerPrintStreamManageStrategy.init();
		
		/*
		 * 설정에서 로거 디렉토리 경로를 가져온다
		 */
		MisaRiaMainServerContainer misaRiaMainServerContainer = MisaRiaMainServerContainer.getInstance();
		MisaRiaMainServerConfiguration misaRiaMainServerConfiguration = misaRiaMainServerContainer.getMisaRiaMainServerConfiguration();
		MisaRiaMainServerInitializingLoggerConfiguration misaRiaMainServerInitializingLoggerConfiguration = misaRiaMainServerConfiguration.getMisaRiaMainServerInitializingLoggerConfiguration();
		
		// Every file logger built below shares this one directory.
		String loggerDirectoryPath = misaRiaMainServerInitializingLoggerConfiguration.getDirectoryPath();
		
		for(LoggerName loggerName : LoggerName.values()){
			// This matches the value string, not the constant name: fourteen of the nineteen
			// values contain "server", so the four application loggers are never built here and
			// getLogger returns null for them.
			if(loggerName.getLoggerName().indexOf("server") != -1){
				boolean isEmpty = false;
				/*
				 * INFO 레벨일 때 classloader 관련 로거는 빈 로거로 만든다
				 */
				if(loggerName.getLoggerName().indexOf("classloader") != -1 && misaRiaStarterLoggerLogMode.equals(MisaRiaStarterLoggerLogMode.INFO)){
					isEmpty = true;
				}
				MisaRiaStarterLogger misaRiaStarterLogger = new MisaRiaBasedOnPrintStreamLoggerImpl(loggerName.getLoggerName(), misaRiaStarterLoggerLogMode, loggerDirectoryPath, loggerName.getLoggerName(), isEmpty);
				// beforeLog runs before the logger goes into the map, so getLogger never hands out
				// an unprepared logger.
				misaRiaStarterLogger.beforeLog();
				loggerMap.put(loggerName, misaRiaStarterLogger);
				
			}
		}
		
		/*
		 * 콘솔과 연결된 로거
		 */
		
		loggerMap.put(LoggerName.INIT, new MisaRiaConnectedWithPrintStreamStarterLoggerImpl(misaRiaStarterLoggerLogMode, misaRiaDefaultMainServerPrintStreamManageStrategy.getMainPrintStream()));
	}
	
	/**
	 * 메인 서버 표준 출력 매니징 전략 GET
	 * @return 메인 서버 표준 출력 매니징 전략
	 */
	public MisaRiaMainServerPrintStreamManageStrategy getMisaRiaMainServerPrintStreamManageStrategy(){
		return this.misaRiaDefaultMainServerPrintStreamManageStrategy;
	}
	
	/**
	 * 메인 서버 로거 매니저 종료 
	 */
	@Override
	public void close() throws Throwable{
		// The order matters: each logger's afterLog runs while the print stream strategy is still
		// open, and only then is the strategy closed.
		super.close();
		misaRiaDefaultMainServerPrintStreamManageStrategy.close();
	}
	
}
