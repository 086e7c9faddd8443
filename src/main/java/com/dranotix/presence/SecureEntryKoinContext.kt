/*
 * Holds one standalone Koin application, built on first use of the object from the generated
 * default module plus a module that includes the signing module's definitions. Callers reach it
 * through getKoin rather than global Koin.
 */
package com.dranotix.presence

import android.content.Context
import com.dranotix.presence.signing.di.SigningModule
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.ksp.generated.defaultModule
import org.koin.ksp.generated.module

object SecureEntryKoinContext {
    private val featureModules = module {
        includes(SigningModule().module)
    }

    private val modules = listOf(
        defaultModule,
        featureModules
    )

    private val koinApp = koinApplication {
        modules(modules)
    }

    private val koin = koinApp.koin

    /**
     * Registers the given Context as a single definition so that components resolved from this
     * Koin can inject it. Call this before resolving anything that needs a Context.
     */
    fun loadModules(context: Context) {
        koin.loadModules(
            modules = listOf(
                module {
                    single {
                        context
                    }
                }
            )
        )
    }

    fun getModules(): List<Module> = modules

    fun getKoin(): Koin = koin
}
