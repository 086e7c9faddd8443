package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for [com.dranotix.tickets.newarchitecture.assign.core.di.AssignModule]: one line
 * for each assign class that the build resolves through the SDK's Koin.
 */
public val com_dranotix_tickets_newarchitecture_assign_core_di_AssignModule : Module get() = module {
    includes(screensDefaultModule)
}

/**
 * Same as the top-level getter, so each read also yields a fresh Module.
 */
public val com.dranotix.tickets.newarchitecture.assign.core.di.AssignModule.module : Module get() = com_dranotix_tickets_newarchitecture_assign_core_di_AssignModule
