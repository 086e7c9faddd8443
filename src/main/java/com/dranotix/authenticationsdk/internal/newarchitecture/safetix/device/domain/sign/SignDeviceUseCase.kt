/*
 * Asks the device-binding service to sign a device key and turns the reply into a BaseResult. A
 * reply with a body gives a signed key, a refused reply gives a DeviceBindingError, and a thrown
 * call gives a GenericError.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.DeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SignedDeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.result.DeviceBindingError
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toGenericError

/**
 * Signs an attested device key.
 */
class SignDeviceUseCase(private val remoteDataSource: SafetixDeviceBindingRemoteDataSource) {
    suspend operator fun invoke(deviceKey: DeviceKey): BaseResult<SignedDeviceKey, DeviceBindingError> = try {
        // A null attestation is sent as an empty value under the same key, so the body always
        // carries the attestation entry.
        val response = remoteDataSource.signDeviceKey(deviceKey.keyId, mapOf("attestation" to (deviceKey.attestation ?: "")))
        val body = response.body()
        // Both checks are needed: a 2xx reply without a body, such as 204, goes to fromResponse
        // and becomes Refused.
        if (response.isSuccessful && body != null) {
            BaseResult.Success(SignedDeviceKey(body.keyId, body.signature))
        } else {
            BaseResult.SpecificError(DeviceBindingError.fromResponse(response))
        }
    } catch (e: Exception) {
        e.toGenericError()
    }
}
