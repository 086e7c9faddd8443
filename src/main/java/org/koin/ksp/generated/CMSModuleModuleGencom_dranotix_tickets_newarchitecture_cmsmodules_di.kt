/*
 * Registers the CMS repository and its use case with Koin, and exposes the module both as a
 * top-level property and as a property on CMSModuleModule. The getter builds a new Module on each
 * read.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Koin definitions for [com.dranotix.tickets.newarchitecture.cmsmodules.di.CMSModuleModule]: one
 * line for each CMS class that the build resolves through the SDK's Koin.
 */
public val com_dranotix_tickets_newarchitecture_cmsmodules_di_CMSModuleModule : Module get() = module {
    // One factory answers requests for both repository interfaces, so each request for either
    // builds a new CMSModuleRepositoryImpl from Koin's Context.
    factory<com.dranotix.tickets.newarchitecture.cmsmodules.data.CMSModuleRepositoryImpl> { com.dranotix.tickets.newarchitecture.cmsmodules.data.CMSModuleRepositoryImpl(get<android.content.Context>()) } binds(arrayOf(com.dranotix.tickets.newarchitecture.cmsmodules.domain.CMSModuleRepository::class,com.dranotix.tickets.newarchitecture.cmsmodules.domain.CMSPromoModuleRepository::class))
    // Both repository arguments resolve through the binds above, so this use case gets two
    // separate repository instances.
    factory<com.dranotix.tickets.newarchitecture.cmsmodules.domain.FetchCMSModuleRemoteUseCase> { com.dranotix.tickets.newarchitecture.cmsmodules.domain.FetchCMSModuleRemoteUseCase(get<com.dranotix.tickets.newarchitecture.cmsmodules.domain.CMSModuleRepository>(),get<com.dranotix.tickets.newarchitecture.cmsmodules.domain.CMSPromoModuleRepository>()) }
}

/**
 * Lets callers write instance.module to get the same definitions.
 */
public val com.dranotix.tickets.newarchitecture.cmsmodules.di.CMSModuleModule.module : Module get() = com_dranotix_tickets_newarchitecture_cmsmodules_di_CMSModuleModule
