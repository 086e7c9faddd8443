package com.dranotix.tickets.newarchitecture.assign.core.di

import org.koin.core.annotation.Module

/**
 * The assign feature's Koin definitions, loaded by TicketsSdkKoinContext. Its entries are in
 * org.koin.ksp.generated (AssignModuleGen...): one line for each assign class that is resolved
 * through the SDK's Koin.
 */
@Module
class AssignModule
