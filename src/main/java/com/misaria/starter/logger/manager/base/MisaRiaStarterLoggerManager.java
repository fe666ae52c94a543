/*
 * Keeps one starter logger per LoggerName in a shared map that subclasses fill during init, and
 * resolves the log mode string once at construction. On close it calls afterLog on each logger
 * found. Lookup and close both go through getLogger, so a name that was never put into the map
 * yields null and is skipped.
 */
package com.misaria.starter.logger.manager.base;

import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.enums.LoggerName;
import com.misaria.starter.logger.manager.exception.MisaRiaStarterLoggerManagerException;
import com.misaria.starter.logger.mode.MisaRiaStarterLoggerLogMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 스타터 로거 매니저 추상 클래스
 *
 */
public abstract class MisaRiaStarterLoggerManager {

	/**
	 * Keyed by enum constant; subclasses write it in init and everything else reads it through
	 * getLogger.
	 */
	protected Map<LoggerName, MisaRiaStarterLogger> loggerMap = new HashMap<LoggerName, MisaRiaStarterLogger>();

	protected MisaRiaStarterLoggerLogMode misaRiaStarterLoggerLogMode;

	public MisaRiaStarterLoggerManager(String logMode) {
		MisaRiaStarterLoggerLogMode[] misaRiaStarterLoggerLogModes = MisaRiaStarterLoggerLogMode.values();
		// DEBUG is the fallback when logMode matches no mode's value; otherwise the loop below
		// keeps the first mode whose value equals logMode.
		this.misaRiaStarterLoggerLogMode = MisaRiaStarterLoggerLogMode.DEBUG;
		for (int i = 0; i < misaRiaStarterLoggerLogModes.length; i++) {
			if (misaRiaStarterLoggerLogModes[i].getValue().equals(logMode)) {
				this.misaRiaStarterLoggerLogMode = misaRiaStarterLoggerLogModes[i];
				break;
			}
		}
	}

	public abstract void init() throws Throwable;

	/**
	 * 지정한 이름의 로거를 반환한다
	 * @param loggerName 로거 이름
	 * @return 로거 (없으면 null)
	 */
	public MisaRiaStarterLogger getLogger(LoggerName loggerName) throws MisaRiaStarterLoggerManagerException{
		return loggerMap.get(loggerName);
	}

	/**
	 * 스타터 로거 매니저를 종료시킨다
	 */
	public void close() throws Throwable {
		
		// Walks the enum rather than the map, so loggers are finished in declaration order and
		// absent ones cost only a null check.
		for(LoggerName loggerName : LoggerName.values()){
			MisaRiaStarterLogger misaRiaStarterLogger = getLogger(loggerName);
			if(misaRiaStarterLogger != null){
				misaRiaStarterLogger.afterLog();
			}
		}
	}
}
