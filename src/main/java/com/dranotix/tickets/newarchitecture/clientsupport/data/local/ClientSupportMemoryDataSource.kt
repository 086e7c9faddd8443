package com.dranotix.tickets.newarchitecture.clientsupport.data.local

import org.koin.core.annotation.Single

/**
 * The client configuration for the life of the process.
 */
@Single
class ClientSupportMemoryDataSource : ClientSupportLocalDataSource {
    private var config: LocalClientConfig? = null

    override suspend fun updateConfig(config: LocalClientConfig) {
        this.config = config
    }

    override suspend fun getConfig(): LocalClientConfig? = config
}
