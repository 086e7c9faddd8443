/*
 * Implements the remote data source with one GET for clientconfigs.json under TMX_URL_CONFIG, and
 * decodes the response body into ApiClientConfig using the HttpClient's configured content
 * handling.
 */
package com.dranotix.tickets.newarchitecture.clientsupport.network

import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.newarchitecture.clientsupport.data.api.ApiClientConfig
import com.dranotix.tickets.newarchitecture.clientsupport.data.api.ClientSupportRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers

import org.koin.core.annotation.Factory

@Factory
class ClientSupportService(private val client: HttpClient) :
    ClientSupportRemoteDataSource {

    override suspend fun fetchClientConfig(): ApiClientConfig =
        client.get("${TmxGlobalConstants.TMX_URL_CONFIG}/clientconfigs.json") {
            headers {
                // Each config request sends this fixed service header.
                append("x-tmx-service", "ARCHTICS")
            }
        }.body()

}
