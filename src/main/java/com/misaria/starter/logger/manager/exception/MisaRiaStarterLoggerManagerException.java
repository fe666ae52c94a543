/*
 * Unchecked exception for logger manager failures, so callers need not declare it; one constructor
 * keeps the cause.
 */
package com.misaria.starter.logger.manager.exception;

/**
 * 
 * 스타터 로거 매니저 예외
 *
 */
public class MisaRiaStarterLoggerManagerException extends RuntimeException {

	public MisaRiaStarterLoggerManagerException(String msg) {
		super(msg);
	}

	public MisaRiaStarterLoggerManagerException(String msg, Throwable tx) {
		super(msg, tx);
	}
}
