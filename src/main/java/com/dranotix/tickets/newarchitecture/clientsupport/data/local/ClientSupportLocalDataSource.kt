package com.dranotix.tickets.newarchitecture.clientsupport.data.local

/**
 * Keeps the last client configuration fetched.
 */
interface ClientSupportLocalDataSource {
    suspend fun updateConfig(config: LocalClientConfig)
    suspend fun getConfig(): LocalClientConfig?
}
