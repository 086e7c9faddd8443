/*
 * Runs device binding as a chain: find the key, attest it for the event, sign it, then call bind
 * with the signed key id. Each step is awaited in turn and the next one runs only on success. Any
 * non-success result from an earlier step is returned unchanged, so the caller sees which step
 * failed. The same raw access token is used for find, attest and bind.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SignedDeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest.AttestDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.devicebindingrequired.FindDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.result.DeviceBindingError
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign.SignDeviceUseCase
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toGenericError

/**
 * Finds, attests and signs the device key, then binds the device to the event. The first step
 * that fails gives the result.
 */
class BindDeviceUseCase(
    private val remoteDataSource: SafetixDeviceBindingRemoteDataSource,
    private val findDeviceKeyUseCase: FindDeviceKeyUseCase,
    private val attestDeviceKeyUseCase: AttestDeviceKeyUseCase,
    private val signDeviceUseCase: SignDeviceUseCase = SignDeviceUseCase(remoteDataSource)
) {
    suspend operator fun invoke(
        accessToken: String,
        appId: String,
        eventId: String,
        appName: String,
        apiKey: String,
        authSource: AuthSource
    ): BaseResult<SignedDeviceKey, DeviceBindingError> {
        // Each error case is returned as it came back from the find step, with nothing wrapped or
        // changed.
        val deviceKey = when (val found = findDeviceKeyUseCase(accessToken, appId, appName, apiKey, authSource)) {
            is BaseResult.Success -> found.value
            is BaseResult.SpecificError -> return found
            is BaseResult.GenericError -> return found
            is BaseResult.NetworkError -> return found
        }
        // The attest step receives the found key and returns it with its attestation set.
        val attested = when (val result = attestDeviceKeyUseCase(deviceKey, eventId, accessToken)) {
            is BaseResult.Success -> result.value
            is BaseResult.SpecificError -> return result
            is BaseResult.GenericError -> return result
            is BaseResult.NetworkError -> return result
        }
        // Every result other than Success ends the chain right here and is passed back as it is.
        val signed = when (val result = signDeviceUseCase(attested)) {
            is BaseResult.Success -> result.value
            else -> return result
        }
        return try {
            // The bind request is addressed by the signed key's id and carries only the event id
            // in its body.
            val response = remoteDataSource.bindDevice("Bearer $accessToken", signed.keyId, mapOf("eventId" to eventId))
            // Success depends on the status alone; the reply body is not read, and the signed key
            // from the previous step is returned.
            if (response.isSuccessful) BaseResult.Success(signed)
            else BaseResult.SpecificError(DeviceBindingError.fromResponse(response))
        } catch (e: Exception) {
            // Exceptions thrown by the bind call end here. Earlier steps catch their own
            // exceptions.
            e.toGenericError()
        }
    }
}
