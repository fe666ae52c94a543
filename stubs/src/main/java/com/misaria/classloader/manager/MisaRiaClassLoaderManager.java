/*
 * STAND-IN: the MisaRia platform's class loader manager (the platform engine) is not part of this project.
 * This stand-in only keeps the flag it was created with.
 */
package com.misaria.classloader.manager;

public class MisaRiaClassLoaderManager {

    private final boolean microservice;

    public MisaRiaClassLoaderManager(boolean microservice) {
        this.microservice = microservice;
    }
}
