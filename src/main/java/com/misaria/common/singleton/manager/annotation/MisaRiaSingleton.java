package com.misaria.common.singleton.manager.annotation;

import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * marks a class whose single instance is held by the singleton manager
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MisaRiaSingleton {

    /**
     * @return singleton name, by default the simple class name with a small first letter
     */
    String name() default "";

    /**
     * @return true if the instance is handed in by a producer instead of being created by the singleton manager
     */
    boolean externallyProduced() default false;

    /**
     * @return server types that the singleton belongs to
     */
    MisaRiaServerType[] misaRiaServerType() default {MisaRiaServerType.MAIN, MisaRiaServerType.MICROSERVICE};
}
