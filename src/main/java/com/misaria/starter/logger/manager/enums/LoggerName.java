/*
 * Lists every starter logger a manager may build, each with a fixed value string. That string is
 * passed to each logger, and managers match it by substring to decide which loggers to create.
 * Entries come in pairs, a classloader debug log and its warning variant, plus INIT for the
 * console-connected logger.
 */
package com.misaria.starter.logger.manager.enums;

/**
 * 
 * 로거 명시
 *
 */
public enum LoggerName{

	/**
	 * Managers test these values for "server", "classloader" and "initialize", so renaming a value
	 * changes which loggers get created or built empty.
	 */
	CL_RES("server_resource_classloader_debug_log"),
	CL_RES_WARNING("server_resource_warning_classloader_debug_log"),
	CL_EXT("server_external_classloader_debug_log"),
	CL_EXT_WARNING("server_external_warning_classloader_debug_log"),
	CL_SELF("server_self_classloader_debug_log"),
	CL_SELF_WARNING("server_self_warning_classloader_debug_log"),
	CL_PATCH("server_patch_classloader_debug_log"),
	CL_PATCH_WARNING("server_patch_warning_classloader_debug_log"),
	CL_THD_PRT_EXT("server_third_party_extension_classloader_debug_log"),
	CL_THD_PRT_EXT_WARNING("server_third_party_extension_warning_classloader_debug_log"),
	CL_COMMON("server_common_classloader_debug_log"),
	CL_COMMON_WARNING("server_common_warning_classloader_debug_log"),
	/**
	 * These four application values lack "server", so the main server manager skips them while the
	 * microservice manager builds them.
	 */
	CL_APP_RES("application_resource_classloader_debug_log"),
	CL_APP_RES_WARNING("application_resource_warning_classloader_debug_log"),
	CL_APP("application_classloader_debug_log"),
	CL_APP_WARNING("application_warning_classloader_debug_log"),
	CL_CONF("server_configuration_classloader_debug_log"),
	CL_CONF_WARNING("server_configuration_warning_classloader_debug_log"),
	INIT("initialize");
	
	private String loggerName;
	
	private LoggerName(String loggerName){
		this.loggerName = loggerName;
	}
	
	public String getLoggerName(){
		return this.loggerName;
	}
}
