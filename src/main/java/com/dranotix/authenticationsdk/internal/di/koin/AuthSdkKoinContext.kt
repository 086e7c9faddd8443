/*
 * Keeps a separate Koin application for the SDK, so its definitions do not mix with a host app's
 * Koin. The fixed module gives one LoginStateManager and a new use-case instance on each request.
 * loadModules later adds the application context, deployment environment, region, unique-id
 * generator and the Safetix remote module.
 */
package com.dranotix.authenticationsdk.internal.di.koin

import android.content.Context
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.configuration.domain.UniqueIdGenerator
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest.AttestDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.BindDeviceUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.devicebindingrequired.FindDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign.SignDeviceUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote.SafetixDeviceRemoteModule
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.ksp.generated.module

/**
 * The authentication SDK's own koinApplication, apart from any host app container.
 */
internal object AuthSdkKoinContext {

    private val modules = module {
        // single keeps one LoginStateManager for the life of this Koin; each factory below builds
        // a new use case on every lookup.
        single { LoginStateManager() }
        factory { FindDeviceKeyUseCase(get()) }
        factory { AttestDeviceKeyUseCase(get()) }
        factory { SignDeviceUseCase(get()) }
        factory { BindDeviceUseCase(get(), get(), get()) }
    }

    val koinApp = koinApplication {
        modules(modules)
    }

    /**
     * AuthSdkKoinComponent returns this instance, so every such component resolves its
     * dependencies here.
     */
    val koin = koinApp.koin

    /**
     * Loads what needs the Context and the deployment; a later call replaces them.
     */
    fun loadModules(context: Context, environment: TMXDeploymentEnvironment, region: TMXDeploymentRegion) {
        // Stores the application context, so the Context singleton is never an Activity passed in
        // by the caller.
        val appContext = context.applicationContext
        // Without allowOverride, Koin would reject the duplicate definitions on a second call.
        koin.loadModules(
            listOf(
                module {
                    single<Context> { appContext }
                    single { environment }
                    single { region }
                    // The generator receives the Context defined just above, in the same module.
                    single { UniqueIdGenerator(get()) }
                },
                SafetixDeviceRemoteModule().module
            ),
            allowOverride = true
        )
    }
}
