/*
 * Maps the single microservice directory kind, APPLICATION, to its directory name string.
 */
package com.misaria.starter.enums;

public enum MicroserviceDirectoryName {
    APPLICATION("application");

    private String directoryName;

    MicroserviceDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

}
