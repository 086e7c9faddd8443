/*
 * Attests a found device key for one event and folds every outcome into a BaseResult. Success
 * needs a 2xx status and a body. Any other HTTP outcome becomes a SpecificError built from the
 * response, and any thrown exception goes through toGenericError.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.DeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.result.DeviceBindingError
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toGenericError

/**
 * Attests a device key for an event; the result carries the attestation.
 */
class AttestDeviceKeyUseCase(private val remoteDataSource: SafetixDeviceBindingRemoteDataSource) {
    suspend operator fun invoke(
        deviceKey: DeviceKey,
        eventId: String,
        accessToken: String
    ): BaseResult<DeviceKey, DeviceBindingError> = try {
        // The Bearer prefix is added here, so callers pass the raw access token.
        val response = remoteDataSource.attestDeviceKey("Bearer $accessToken", deviceKey.keyId, mapOf("eventId" to eventId))
        val body = response.body()
        // A 2xx status with an empty body is handled like an HTTP error.
        if (response.isSuccessful && body != null) {
            // Only the attestation is replaced. keyId and publicKey stay from the key that was
            // passed in, and the attestation is null if the reply had none.
            BaseResult.Success(deviceKey.copy(attestation = body.attestation))
        } else {
            BaseResult.SpecificError(DeviceBindingError.fromResponse(response))
        }
    } catch (e: Exception) {
        // Any exception thrown by the call or by parsing ends here.
        e.toGenericError()
    }
}
