/*
 * Wires the device-binding remote layer into Koin as two lazily built singletons. The first is a
 * Retrofit builder, configured from the Android context and the deployment environment and region.
 * The second is a device-binding remote data source built from that builder. One
 * SafetixDeviceRemoteModule instance backs both factory calls.
 */
package org.koin.ksp.generated

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote.SafetixDeviceRemoteModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin definitions for [SafetixDeviceRemoteModule].
 */
public val com_dranotix_authenticationsdk_internal_newarchitecture_safetix_device_remote_SafetixDeviceRemoteModule : Module get() = module {
    // Because the enclosing property is a getter, every read builds a new Module with its own
    // SafetixDeviceRemoteModule instance, and both definitions inside it share that instance.
    val module = com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote.SafetixDeviceRemoteModule()
    // Singleton, created on first request. Context, TMXDeploymentEnvironment and TMXDeploymentRegion
    // must be registered in the same Koin graph, or resolution fails here.
    single<retrofit2.Retrofit.Builder> { module.retrofitBuilder(get<android.content.Context>(),get<com.dranotix.authenticationsdk.TMXDeploymentEnvironment>(),get<com.dranotix.authenticationsdk.TMXDeploymentRegion>()) } bind(Retrofit.Builder::class)
    // Resolving the data source first pulls in the Retrofit.Builder singleton above, so both are
    // created on the first request for the data source.
    single<com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api.SafetixDeviceBindingRemoteDataSource> { module.safetixDeviceBindingRemoteDataSource(get<retrofit2.Retrofit.Builder>()) } bind(SafetixDeviceBindingRemoteDataSource::class)
}

/**
 * Extension form of the same module: it reads the top-level property, so every access also builds
 * a fresh Module.
 */
public val com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote.SafetixDeviceRemoteModule.module : Module get() = com_dranotix_authenticationsdk_internal_newarchitecture_safetix_device_remote_SafetixDeviceRemoteModule
