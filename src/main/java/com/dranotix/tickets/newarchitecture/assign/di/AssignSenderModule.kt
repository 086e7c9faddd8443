package com.dranotix.tickets.newarchitecture.assign.di

import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUserRepository
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.AssignSenderService

import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * What the assign classes take from the tickets SDK through its bridge: the assign endpoints on
 * the SDK's Retrofit and the signed-in member.
 */
@Module
internal class AssignSenderModule {
    @Factory
    fun provideAssignSenderService(bridge: PSDKBridge): AssignSenderService =
        bridge.retrofit.create(AssignSenderService::class.java)

    @Factory
    fun provideCurrentUserRepository(bridge: PSDKBridge): CurrentUserRepository =
        object : CurrentUserRepository {
            override fun getCurrentUser() = bridge.currentUser
        }
}
