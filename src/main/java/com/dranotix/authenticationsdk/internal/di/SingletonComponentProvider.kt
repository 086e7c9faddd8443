package com.dranotix.authenticationsdk.internal.di

/**
 * The components built for each API key (TMAuthentication.Builder.build), for the parts that
 * only know the key of a request, such as the authenticator of the authentication client.
 */
internal object SingletonComponentProvider {
    val componentsMap: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
