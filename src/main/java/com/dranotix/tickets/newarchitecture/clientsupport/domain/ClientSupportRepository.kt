/*
 * Domain contract for fetching the client configuration as a BaseResult.
 */
package com.dranotix.tickets.newarchitecture.clientsupport.domain

import com.dranotix.core.arch.domain.result.BaseResult

interface ClientSupportRepository {
    suspend fun fetchClientConfig(): BaseResult<ClientConfig, Exception>
}
