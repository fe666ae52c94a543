/*
 * Checked exception thrown by the starter utilities, with or without an underlying cause.
 */
package com.misaria.starter.util.exception;

public class MisaRiaStarterUtilException extends Exception {

    public MisaRiaStarterUtilException(String message, Throwable cause) {
        super(message, cause);
    }

    public MisaRiaStarterUtilException(String message) {
        super(message);
    }

}
