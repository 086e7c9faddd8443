/*
 * Looks up this app's device key for the signed-in user on one backend. The result is a
 * BaseResult: Success with the key, SpecificError from a failed or empty response, or the result
 * of toGenericError for a thrown exception.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.devicebindingrequired

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.DeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.result.DeviceBindingError
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toGenericError

/**
 * Finds the device key of this app for the signed-in user.
 */
class FindDeviceKeyUseCase(private val remoteDataSource: SafetixDeviceBindingRemoteDataSource) {
    suspend operator fun invoke(
        accessToken: String,
        appId: String,
        appName: String,
        apiKey: String,
        authSource: AuthSource
    ): BaseResult<DeviceKey, DeviceBindingError> = try {
        // Arguments follow the service's parameter order, so appId and appName must not be
        // swapped. The backend is sent as the enum name, for example HOST.
        val response = remoteDataSource.findDeviceKey("Bearer $accessToken", apiKey, appId, appName, authSource.name)
        val body = response.body()
        // A 2xx status with an empty body is treated as an error response.
        if (response.isSuccessful && body != null) {
            // The key is mapped field by field from the DTO, so the domain type carries no Moshi
            // annotations.
            BaseResult.Success(DeviceKey(body.keyId, body.publicKey, body.attestation))
        } else {
            BaseResult.SpecificError(DeviceBindingError.fromResponse(response))
        }
    } catch (e: Exception) {
        // Thrown exceptions, such as network or parse failures, do not reach the caller as
        // exceptions.
        e.toGenericError()
    }
}
