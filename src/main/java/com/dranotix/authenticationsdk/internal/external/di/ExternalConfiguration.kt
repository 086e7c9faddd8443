/*
 * Builds the ExternalRepository used for an external-token login. configure creates a Retrofit
 * client for the given environment and region, then combines its AuthService with the repository,
 * device id and API key. Reading externalRepository before configure throws, and a later configure
 * replaces it.
 */
package com.dranotix.authenticationsdk.internal.external.di

import android.content.Context
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.external.data.ExternalRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient

/**
 * Builds what an external-token login needs for a deployment.
 */
class ExternalConfiguration {

    lateinit var externalRepository: ExternalRepository
        private set

    fun configure(
        context: Context,
        environment: TMXDeploymentEnvironment,
        region: TMXDeploymentRegion,
        deviceId: String,
        apiKey: String,
        authRepository: AuthRepository
    ) {
        // Builds a new Retrofit on every configure call.
        val retrofit = RetrofitClient.Builder().environment(environment).region(region).build().getRetrofit(context)
        externalRepository = ExternalRepository(
            retrofit.create(AuthService::class.java), authRepository, deviceId, apiKey
        )
    }
}
