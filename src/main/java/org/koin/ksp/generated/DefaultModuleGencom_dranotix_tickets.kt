/*
 * Declares how Koin builds the tickets SDK's shared classes: single entries keep one instance per
 * Koin context, factory entries make a new one on each get, and viewModel entries give one
 * instance per ViewModelStoreOwner. The getter wraps module {}, so each read returns a new Module.
 * Resolution happens at get time. Several definitions need types declared elsewhere, such as the
 * HttpClient, the list and object storages, and the pending-transfer repository and use cases.
 * Those modules, plus a Context definition such as androidContext provides, must be loaded into
 * the same Koin for these gets to succeed.
 */
package org.koin.ksp.generated

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definitions of the tickets SDK's classes annotated @Single/@Factory/@KoinViewModel outside a @Module
 * (those that the build compiles).
 */
public val defaultModule : Module get() = module {
    // A single, so every storage factory built on FileHelper shares this one instance.
    single<com.dranotix.tickets.datastore.file.FileHelper> { com.dranotix.tickets.datastore.file.FileHelper(get<android.content.Context>()) }
    // Type arguments are erased, so Koin looks up this storage by TmxObjectDataStorage alone.
    single<com.dranotix.tickets.login.config.TmxLoginConfigManager> { com.dranotix.tickets.login.config.TmxLoginConfigManager(get<com.dranotix.tickets.datastore.TmxObjectDataStorage<com.dranotix.tickets.login.config.TMLoginConfiguration>>()) }
    single<com.dranotix.tickets.util.BrandLogoHelper> { com.dranotix.tickets.util.BrandLogoHelper() }
    // Not constructed here: the single keeps whatever TMLoginApi.getInstance returns on the first
    // request.
    single<com.dranotix.tickets.login.TMLoginApi> { com.dranotix.tickets.login.TMLoginApi.getInstance() }
    // A factory, so each mapper or other consumer gets its own StringProvider.
    factory<com.dranotix.tickets.newarchitecture.util.StringProvider> { com.dranotix.tickets.newarchitecture.util.StringProvider(get<android.content.Context>()) }
    factory<com.dranotix.tickets.newarchitecture.orders.domain.FormatPurchaseDateUseCase> { com.dranotix.tickets.newarchitecture.orders.domain.FormatPurchaseDateUseCase() }
    factory<com.dranotix.tickets.newarchitecture.orders.domain.GetHideViewTicketsUseCase> { com.dranotix.tickets.newarchitecture.orders.domain.GetHideViewTicketsUseCase() }
    factory<com.dranotix.tickets.newarchitecture.orders.domain.TicketTypeTextMapper> { com.dranotix.tickets.newarchitecture.orders.domain.TicketTypeTextMapper(get<com.dranotix.tickets.newarchitecture.util.StringProvider>()) }
    // EventListRemoteDataSource resolves through the bind on EventListService below. Each
    // repository therefore gets a new service, and with it a new HttpClient and engine from the
    // network module's factories.
    factory<com.dranotix.tickets.eventlist.data.EventListRepository> { com.dranotix.tickets.eventlist.data.EventListRepository(get<com.dranotix.tickets.eventlist.data.EventListRemoteDataSource>()) }
    factory<com.dranotix.tickets.EventsManager> { com.dranotix.tickets.EventsManager(get<com.dranotix.tickets.eventlist.data.EventListRepository>()) }
    factory<com.dranotix.tickets.customui.ErrorBannerHelper> { com.dranotix.tickets.customui.ErrorBannerHelper(get<android.content.Context>()) }
    // TokenManager and the UserInfoManager below are singles, so the HttpClient, repositories,
    // ConfigManager and PSDKBridgeImpl all share the same two instances.
    single<com.dranotix.tickets.login.TokenManager> { com.dranotix.tickets.login.TokenManager(get<android.content.Context>()) }
    single<com.dranotix.tickets.login.UserInfoManager> { com.dranotix.tickets.login.UserInfoManager(get<android.content.Context>()) }
    single<com.dranotix.tickets.network.TmxNetworkRequestQueue> { com.dranotix.tickets.network.TmxNetworkRequestQueue(get<android.content.Context>()) }
    single<com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi> { com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi(get<android.content.Context>()) }
    single<com.dranotix.tickets.newarchitecture.gameday.GameDayManager> { com.dranotix.tickets.newarchitecture.gameday.GameDayManager() }
    // Every dependency of ConfigManager is also a single, so they are built once, before it, on
    // its first request.
    single<com.dranotix.tickets.login.ConfigManager> { com.dranotix.tickets.login.ConfigManager(get<android.content.Context>(),get<com.dranotix.tickets.util.BrandLogoHelper>(),get<com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi>(),get<com.dranotix.tickets.login.config.TmxLoginConfigManager>(),get<com.dranotix.tickets.newarchitecture.gameday.GameDayManager>()) }
    factory<com.dranotix.tickets.eventlist.TmxEventListModel> { com.dranotix.tickets.eventlist.TmxEventListModel(get<com.dranotix.tickets.login.UserInfoManager>(),get<com.dranotix.tickets.login.ConfigManager>(),get<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent>>()) }
    // bind adds TmxEventListRepo as a second type that resolves to this same factory.
    factory<com.dranotix.tickets.eventlist.TmxEventListRepoImpl> { com.dranotix.tickets.eventlist.TmxEventListRepoImpl(get<com.dranotix.tickets.network.TmxNetworkRequestQueue>(),get<com.dranotix.tickets.login.TokenManager>(),get<com.dranotix.tickets.login.UserInfoManager>()) } bind(com.dranotix.tickets.eventlist.TmxEventListRepo::class)
    viewModel<com.dranotix.tickets.event_tickets.EventTicketsViewModel> { com.dranotix.tickets.event_tickets.EventTicketsViewModel(get<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket>>()) }
    // The last two constructor arguments come from the parameters passed with the request, so a
    // get without parametersOf holding both values cannot build it.
    factory<com.dranotix.tickets.event_tickets.TmxTicketsPagerModel> { params -> com.dranotix.tickets.event_tickets.TmxTicketsPagerModel(get<com.dranotix.tickets.login.ConfigManager>(),get<com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge>(),get<com.dranotix.tickets.login.UserInfoManager>(),params.get(),params.get()) }
    viewModel<com.dranotix.tickets.event_tickets.EventTicketsAddOnsViewModel> { com.dranotix.tickets.event_tickets.EventTicketsAddOnsViewModel() }
    // Bound as EventListRemoteDataSource, so the repository above asks for the interface and gets
    // this service.
    factory<com.dranotix.tickets.eventlist.remote.EventListService> { com.dranotix.tickets.eventlist.remote.EventListService(get<io.ktor.client.HttpClient>(),get<com.dranotix.tickets.login.UserInfoManager>(),get<com.dranotix.tickets.newarchitecture.gameday.GameDayManager>()) } bind(com.dranotix.tickets.eventlist.data.EventListRemoteDataSource::class)
    single<com.dranotix.tickets.mfa.MFATokenVerifier> { com.dranotix.tickets.mfa.MFATokenVerifier(get<android.content.Context>()) }
    // Bound to PSDKBridge, which is how TmxTicketsPagerModel receives this one shared instance.
    single<com.dranotix.tickets.assign.PSDKBridgeImpl> { com.dranotix.tickets.assign.PSDKBridgeImpl(get<android.content.Context>(),get<com.dranotix.tickets.login.TokenManager>(),get<com.dranotix.tickets.login.UserInfoManager>()) } bind(com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge::class)
    factory<com.dranotix.tickets.eventlist.domain.usecase.GetEventListUseCase> { com.dranotix.tickets.eventlist.domain.usecase.GetEventListUseCase(get<com.dranotix.tickets.eventlist.data.EventListRepository>()) }
    // Needs the pending-transfer accept and details use cases from another module, in addition to
    // the list storage and the event list model.
    viewModel<com.dranotix.tickets.eventlist.EventsViewModel> { com.dranotix.tickets.eventlist.EventsViewModel(get<com.dranotix.tickets.eventlist.TmxEventListModel>(),get<com.dranotix.tickets.datastore.TmxListDataStorage<com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent>>(),get<com.dranotix.tickets.newarchitecture.gameday.GameDayManager>(),get<com.dranotix.tickets.eventlist.domain.usecase.GetEventListUseCase>(),get<com.dranotix.tickets.customui.ErrorBannerHelper>(),get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptPendingTransferUseCase>(),get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.GetPendingTransferDetailsUseCase>()) }
    viewModel<com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel> { com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel(get<com.dranotix.tickets.login.UserInfoManager>(),get<com.dranotix.tickets.util.BrandLogoHelper>()) }
    viewModel<com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastViewModel> { com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastViewModel(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase>()) }
    // This use case and the three polling view models below all resolve PendingTransfersRepository
    // from another module.
    factory<com.dranotix.tickets.transfer.inapp.polling.create.CreateTransferPollingUseCase> { com.dranotix.tickets.transfer.inapp.polling.create.CreateTransferPollingUseCase(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>()) }
    viewModel<com.dranotix.tickets.transfer.inapp.polling.create.CreateTransferPollingViewModel> { com.dranotix.tickets.transfer.inapp.polling.create.CreateTransferPollingViewModel(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>()) }
    viewModel<com.dranotix.tickets.transfer.inapp.polling.accept.AcceptTransferPollingViewModel> { com.dranotix.tickets.transfer.inapp.polling.accept.AcceptTransferPollingViewModel(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>()) }
    viewModel<com.dranotix.tickets.transfer.inapp.polling.cancel.CancelTransferPollingViewModel> { com.dranotix.tickets.transfer.inapp.polling.cancel.CancelTransferPollingViewModel(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>()) }
}
