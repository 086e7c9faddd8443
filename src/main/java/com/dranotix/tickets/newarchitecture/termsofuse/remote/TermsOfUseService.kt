/*
 * Loads and accepts terms of use over HTTP with the injected Ktor client. The paths are relative,
 * so the client's configured base URL decides the host.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.remote

import com.dranotix.tickets.newarchitecture.termsofuse.data.ApiTermsOfUse
import com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post

import org.koin.core.annotation.Factory

@Factory
internal class TermsOfUseService(
    private val client: HttpClient,
) : TermsOfUseRemoteDataSource {
    override suspend fun loadTermsOfUse(): ApiTermsOfUse {
        // body() deserializes the response into ApiTermsOfUse through the client's installed
        // serialization.
        return client.get("v1/member/account/termsOfUse.json")
            .body()
    }

    override suspend fun acceptTermsOfUse(version: String) {
        // Only the request is sent; the response is not read.
        client.post("v1/member/account/termsOfUse/accept?version=$version")
    }
}
