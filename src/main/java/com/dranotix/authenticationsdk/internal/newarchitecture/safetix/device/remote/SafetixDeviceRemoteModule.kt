package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote

import android.content.Context
import com.dranotix.authenticationsdk.R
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

    // The base URL is the setting tickets_safetix_base_url, under the environment and region (lower case), as the
    // client configuration's path is (every environment and region points at the local stand-in server on this machine).
    fun retrofitBuilder(context: Context, environment: TMXDeploymentEnvironment, region: TMXDeploymentRegion): Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.tickets_safetix_base_url, environment.name.lowercase(), region.name.lowercase()))
            .addConverterFactory(MoshiConverterFactory.create(RetrofitClient.moshi))

    fun safetixDeviceBindingRemoteDataSource(builder: Retrofit.Builder): SafetixDeviceBindingRemoteDataSource =
        builder.build().create(SafetixDeviceBindingRemoteDataSource::class.java)
}
