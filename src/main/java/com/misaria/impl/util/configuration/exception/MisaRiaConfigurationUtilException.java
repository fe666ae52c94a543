/*
 * Checked exception for a configuration file that cannot be read or lacks a required setting.
 */
package com.misaria.impl.util.configuration.exception;

public class MisaRiaConfigurationUtilException extends Exception {

    public MisaRiaConfigurationUtilException(String message, Throwable cause) {
        super(message, cause);
    }

    public MisaRiaConfigurationUtilException(String message) {
        super(message);
    }

}
