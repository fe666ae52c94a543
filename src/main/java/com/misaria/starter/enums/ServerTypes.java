/*
 * Distinguishes the two server kinds: main server and microservice.
 */
package com.misaria.starter.enums;

public enum ServerTypes {
    MAIN,
    MICROSERVICE
}
