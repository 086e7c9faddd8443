/*
 * Builds file-backed storage objects for Koin to hand out for several event, ticket, transfer,
 * posting and login item types. Each provider takes the FileHelper that Koin injects and wraps it
 * in a new TmxListDataStorage or TmxObjectDataStorage typed to one item class.
 */
package com.dranotix.tickets.datastore.di

import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.datastore.TmxObjectDataStorage
import com.dranotix.tickets.datastore.file.FileHelper
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.login.config.TMLoginConfiguration
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody

import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * Koin's annotation processor generates a module from this class, and TicketsSdkKoinContext
 * includes it through DataStorageModule().module.
 */
@Module
internal class DataStorageModule {
  @Factory
  fun provideTmEventListDataStorage(fileHelper: FileHelper): TmxListDataStorage<TmxEventListResponseBody.TmEvent> {
    return TmxListDataStorage(fileHelper)
  }
  @Factory
  fun provideEventTicketListDataStorage(fileHelper: FileHelper): TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket> {
    return TmxListDataStorage(fileHelper)
  }
  @Factory
  fun provideHostVoidedOrderListDataStorage(fileHelper: FileHelper): TmxListDataStorage<TmxEventTicketsResponseBody.HostVoidedOrder> {
    return TmxListDataStorage(fileHelper)
  }
  @Factory
  fun provideTmxTransferDetailItemListDataStorage(fileHelper: FileHelper): TmxListDataStorage<TmxTransferDetailsResponseBody.TmxTransferDetailItem> {
    return TmxListDataStorage(fileHelper)
  }
  @Factory
  fun provideTmxPostingItemListDataStorage(fileHelper: FileHelper): TmxListDataStorage<TmxPostingDetailsResponseBody.TmxPostingItem> {
    return TmxListDataStorage(fileHelper)
  }
  /**
   * The object providers follow the same pattern with TmxObjectDataStorage and pass on the same
   * injected FileHelper.
   */
  @Factory
  fun provideStringObjectDataStorage(fileHelper: FileHelper): TmxObjectDataStorage<String> {
    return TmxObjectDataStorage(fileHelper)
  }
  @Factory
  fun provideTMLoginConfigurationObjectDataStorage(fileHelper: FileHelper): TmxObjectDataStorage<TMLoginConfiguration> {
    return TmxObjectDataStorage(fileHelper)
  }
}
