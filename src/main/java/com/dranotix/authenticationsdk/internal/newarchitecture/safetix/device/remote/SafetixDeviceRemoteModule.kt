package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit client of the device-binding service (Koin definitions in org.koin.ksp.generated).
 */
class SafetixDeviceRemoteModule {

    // Every environment and region is served by the local stand-in server on this machine.
    fun retrofitBuilder(environment: TMXDeploymentEnvironment, region: TMXDeploymentRegion): Retrofit.Builder =
        Retrofit.Builder().baseUrl(SAFETIX_BASE_URL).addConverterFactory(MoshiConverterFactory.create(RetrofitClient.moshi))

    fun safetixDeviceBindingRemoteDataSource(builder: Retrofit.Builder): SafetixDeviceBindingRemoteDataSource =
        builder.build().create(SafetixDeviceBindingRemoteDataSource::class.java)

    companion object {
        const val SAFETIX_BASE_URL = "http://127.0.0.1:8089/safetix/"
    }
}
