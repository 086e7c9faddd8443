/*
 * Calls the binding service once and maps its outcome to a BaseResult; a transport failure
 * (IOException) comes back as NetworkError rather than thrown, while other exceptions still
 * propagate.
 */
package com.dranotix.tickets.safetix

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.GoogleAccountBindingError
import java.io.IOException

/**
 * Binds a Google account through [GoogleBindingService]: the server's status on success ("OK"),
 * a conflict (409) as [GoogleAccountBindingError.IdBoundToAnotherAccount].
 */
class GoogleBindingRepository(private val service: GoogleBindingService) {

    suspend fun completeGoogleBinding(
        source: AuthSource,
        googleToken: String,
    ): BaseResult<String, GoogleAccountBindingError> = try {
        val response = service.completeGoogleBinding(GoogleBindingService.Request(source.name, googleToken))
        // isSuccessful covers every 2xx code; 409 is tested next, and any other code, e.g. 500,
        // becomes Other(500).
        when {
            // A success with no body or a null status gives an empty string, not null.
            response.isSuccessful -> BaseResult.Success(response.body()?.status.orEmpty())
            response.code() == 409 -> BaseResult.SpecificError(GoogleAccountBindingError.IdBoundToAnotherAccount)
            else -> BaseResult.SpecificError(GoogleAccountBindingError.Other(response.code()))
        }
    } catch (e: IOException) {
        BaseResult.NetworkError(message = e.message)
    }
}
