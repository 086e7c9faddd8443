package com.dranotix.tickets.newarchitecture.clientsupport.data.api

/**
 * Loads the client configuration (client support contacts) from the tickets config service.
 */
interface ClientSupportRemoteDataSource {
    suspend fun fetchClientConfig(): ApiClientConfig
}
