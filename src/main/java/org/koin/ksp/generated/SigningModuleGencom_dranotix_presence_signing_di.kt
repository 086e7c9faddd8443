/*
 * Builds a Koin module that registers a single RetSigner made by SigningModule.provideRetSigner,
 * and also exposes that module as an extension property on SigningModule.
 */
package org.koin.ksp.generated

import com.dranotix.presence.signing.di.SigningModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for [SigningModule].
 */
public val com_dranotix_presence_signing_di_SigningModule : Module get() = module {
    // The property getter runs module { } on every read, so each read makes a new Module and a new
    // SigningModule.
    val moduleInstance = SigningModule()
    single<com.dranotix.presence.signing.RetSigner> { moduleInstance.provideRetSigner() }
}

public val com.dranotix.presence.signing.di.SigningModule.module : Module get() = com_dranotix_presence_signing_di_SigningModule
