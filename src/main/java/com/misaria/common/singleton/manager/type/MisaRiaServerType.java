/*
 * Server kinds that a singleton or a post-create init method is bound to.
 */
package com.misaria.common.singleton.manager.type;

public enum MisaRiaServerType {
    MAIN,
    MICROSERVICE
}
