package com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge

import android.content.Context
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.login.ConfigManager

/**
 * Gives the object that takes the client configuration.
 */
interface ConfigurationAbstractFactory {

    fun getConfigurator(context: Context): ApigeeSetter

    /**
     * The tickets SDK's own configuration holder, ConfigManager.
     */
    class OldConfigurationFactory {
        fun createConfigurationFactory(): ConfigurationAbstractFactory = object : ConfigurationAbstractFactory {
            override fun getConfigurator(context: Context): ApigeeSetter = TicketsSdkKoinContext.koin.get<ConfigManager>()
        }
    }
}
