package com.dranotix.tickets.newarchitecture.cmsmodules.di

import org.koin.core.annotation.Module

/**
 * The CMS modules' Koin definitions, loaded by TicketsSdkKoinContext. Its entries are in
 * org.koin.ksp.generated (CMSModuleModuleGen...): one line for each CMS class that is resolved
 * through the SDK's Koin.
 */
@Module
class CMSModuleModule
