package org.koin.ksp.generated

import com.dranotix.tickets.datastore.di.DataStorageModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for [DataStorageModule]: every provider is a factory, so each injection gets a
 * new storage built on the shared FileHelper. Koin keys a definition by its class only, so the
 * storages share one key and the last one wins; they differ only in an erased type argument.
 */
internal val com_dranotix_tickets_datastore_di_DataStorageModule : Module get() = module {
    val module = com.dranotix.tickets.datastore.di.DataStorageModule()
    factory<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent>> { module.provideTmEventListDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
    factory<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket>> { module.provideEventTicketListDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
    factory<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.HostVoidedOrder>> { module.provideHostVoidedOrderListDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
    factory<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody.TmxTransferDetailItem>> { module.provideTmxTransferDetailItemListDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
    factory<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.resale.TmxPostingDetailsResponseBody.TmxPostingItem>> { module.provideTmxPostingItemListDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
    factory<com.dranotix.tickets.datastore.TmxObjectDataStorage<String>> { module.provideStringObjectDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
    factory<com.dranotix.tickets.datastore.TmxObjectDataStorage<com.dranotix.tickets.login.config.TMLoginConfiguration>> { module.provideTMLoginConfigurationObjectDataStorage(get<com.dranotix.tickets.datastore.file.FileHelper>()) }
}

/**
 * Same as the top-level getter, so each read also yields a fresh Module.
 */
internal val com.dranotix.tickets.datastore.di.DataStorageModule.module : Module get() = com_dranotix_tickets_datastore_di_DataStorageModule
