package com.misaria.common.singleton.manager.annotation;

import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * marks a method that the singleton manager calls after all singletons are created and injected
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MisaRiaPostCreateInit {

    /**
     * @return server type whose loading calls the method
     */
    MisaRiaServerType misaRiaServerType();
}
