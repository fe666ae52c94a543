/*
 * Maps each main server directory kind to its fixed directory name string, which getDirectoryName
 * returns.
 */
package com.misaria.starter.enums;

public enum MainServerDirectoryName {
    SELF("self"),
    EXTERNAL("java"),
    THIRD_PARTY_EXTENSION("third-party-extension"),
    PATCH("patch");

    private String directoryName;

    MainServerDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

}
