/*
 * Lists the five log levels, each paired with a string value identical to its constant name.
 */
package com.misaria.starter.logger.mode;

public enum MisaRiaStarterLoggerLogMode {

    INFO("INFO"),
    DEBUG("DEBUG"),
    ERROR("ERROR"),
    WARN("WARN"),
    STACK("STACK");

    private String value;

    MisaRiaStarterLoggerLogMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
