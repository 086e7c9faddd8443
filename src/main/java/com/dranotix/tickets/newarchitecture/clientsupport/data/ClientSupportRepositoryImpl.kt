/*
 * Fetches the client configuration from the remote source, saves a local copy, then returns the
 * domain form in a BaseResult, turning failures into error results instead of throwing. Koin
 * creates a new instance per injection because of @Factory.
 */
package com.dranotix.tickets.newarchitecture.clientsupport.data

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.clientsupport.data.api.ClientSupportRemoteDataSource
import com.dranotix.tickets.newarchitecture.clientsupport.data.local.ClientSupportLocalDataSource
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientSupportRepository

import org.koin.core.annotation.Factory

@Factory
class ClientSupportRepositoryImpl(
    private val clientSupportService: ClientSupportRemoteDataSource,
    private val clientSupportLocalDataSource: ClientSupportLocalDataSource
) : ClientSupportRepository {

    override suspend fun fetchClientConfig(): BaseResult<ClientConfig, Exception> {
        try {
            val config = clientSupportService.fetchClientConfig()
            // Saved before the success result is built, so if saving fails the fetched config is
            // dropped and the caller gets a GenericError.
            clientSupportLocalDataSource.updateConfig(config.toLocal())
            return BaseResult.Success(config.toDomain())
        } catch (e: NetworkException) {
            // Checked before the general Exception clause so network failures keep their status.
            return BaseResult.NetworkError(status = e.status, message = e.message)
        } catch (e: Exception) {
            return BaseResult.GenericError(message = e.message, exception = e)
        }
    }
}
