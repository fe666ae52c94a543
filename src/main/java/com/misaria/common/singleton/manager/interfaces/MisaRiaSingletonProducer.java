package com.misaria.common.singleton.manager.interfaces;

/**
 * hands a singleton that is created outside the singleton manager
 */
public interface MisaRiaSingletonProducer {

    Object produce() throws Throwable;
}
