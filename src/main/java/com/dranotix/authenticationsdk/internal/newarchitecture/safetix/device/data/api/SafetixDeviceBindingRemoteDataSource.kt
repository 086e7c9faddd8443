/*
 * Declares the device-key endpoints used in order by FindDeviceKeyUseCase, AttestDeviceKeyUseCase,
 * a sign step and BindDeviceUseCase. Every call returns a Response, so an HTTP error comes back as
 * a value rather than an exception, and the callers check both isSuccessful and the body.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api

import com.squareup.moshi.Json
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the device-binding (Safetix) endpoints.
 */
interface SafetixDeviceBindingRemoteDataSource {

    /**
     * The API key goes in a header, while app id, app name and backend name go in the query.
     */
    @GET("device-keys")
    suspend fun findDeviceKey(
        @Header("Authorization") authorization: String,
        @Header("X-API-Key") apiKey: String,
        @Query("appId") appId: String,
        @Query("appName") appName: String,
        @Query("backend") backend: String
    ): Response<DeviceKeyDto>

    /**
     * keyId comes from the key found earlier. The body carries the event id.
     */
    @POST("device-keys/{keyId}/attest")
    suspend fun attestDeviceKey(
        @Header("Authorization") authorization: String,
        @Path("keyId") keyId: String,
        @Body body: Map<String, String>
    ): Response<DeviceKeyDto>

    /**
     * Unlike the other calls, this one sends no Authorization header.
     */
    @POST("device-keys/{keyId}/sign")
    suspend fun signDeviceKey(
        @Path("keyId") keyId: String,
        @Body body: Map<String, String>
    ): Response<SignedDeviceKeyDto>

    @POST("device-keys/{keyId}/bind")
    suspend fun bindDevice(
        @Header("Authorization") authorization: String,
        @Path("keyId") keyId: String,
        @Body body: Map<String, String>
    ): Response<SignedDeviceKeyDto>

    /**
     * keyId is required to parse a body; public key and attestation may be missing and become
     * null.
     */
    data class DeviceKeyDto(
        @Json(name = "keyId") val keyId: String,
        @Json(name = "publicKey") val publicKey: String? = null,
        @Json(name = "attestation") val attestation: String? = null
    )

    /**
     * Both fields are required, so a reply missing either fails to parse.
     */
    data class SignedDeviceKeyDto(
        @Json(name = "keyId") val keyId: String,
        @Json(name = "signature") val signature: String
    )
}
