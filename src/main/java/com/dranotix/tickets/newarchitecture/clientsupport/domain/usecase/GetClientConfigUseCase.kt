/*
 * Koin factory use case that hands the client configuration request straight to
 * ClientSupportRepository. It keeps no state of its own, so each call asks the repository again.
 */
package com.dranotix.tickets.newarchitecture.clientsupport.domain.usecase

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientSupportRepository
import org.koin.core.annotation.Factory

/**
 * The client configuration of an Archtics event (its support contacts).
 */
@Factory
class GetClientConfigUseCase(private val repository: ClientSupportRepository) {
    /**
     * Returns the repository's BaseResult unchanged.
     */
    suspend operator fun invoke(): BaseResult<ClientConfig, Exception> = repository.fetchClientConfig()
}
