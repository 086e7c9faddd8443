package org.koin.ksp.generated

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the tickets SDK screens' classes annotated @Factory/@KoinViewModel outside a
 * @Module (those that the build compiles). An interface a class implements is bound to it, as KSP
 * binds a definition to its supertypes.
 */
public val screensDefaultModule : Module get() = module {
    factory<com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseRemoteDataSource> { com.dranotix.tickets.newarchitecture.termsofuse.remote.TermsOfUseService(get<io.ktor.client.HttpClient>()) }
    factory<com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseConfigDataSource> { com.dranotix.tickets.newarchitecture.termsofuse.local.TermsOfUseLocalManager(get<com.dranotix.tickets.login.UserInfoManager>()) }
    factory<com.dranotix.tickets.newarchitecture.termsofuse.domain.TermsOfUseRepository> { com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseRepositoryImpl(get<com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseRemoteDataSource>(),get<com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseConfigDataSource>(),get<com.dranotix.tickets.login.ConfigManager>()) }
    factory<com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.LoadTermsOfUseUseCase> { com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.LoadTermsOfUseUseCase(get<com.dranotix.tickets.newarchitecture.termsofuse.domain.TermsOfUseRepository>()) }
    factory<com.dranotix.tickets.newarchitecture.termsofuse.domain.acceptterms.AcceptTermsOfUseUseCase> { com.dranotix.tickets.newarchitecture.termsofuse.domain.acceptterms.AcceptTermsOfUseUseCase(get<com.dranotix.tickets.newarchitecture.termsofuse.domain.TermsOfUseRepository>()) }
    viewModel<com.dranotix.tickets.newarchitecture.termsofuse.ui.TermsOfUseViewModel> { com.dranotix.tickets.newarchitecture.termsofuse.ui.TermsOfUseViewModel(get<com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.LoadTermsOfUseUseCase>(),get<com.dranotix.tickets.newarchitecture.termsofuse.domain.acceptterms.AcceptTermsOfUseUseCase>()) }
    factory<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingInviteRemoteDataSource> { com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.invites.PendingInviteService(get<com.dranotix.tickets.network.TmxNetworkRequestQueue>(),get<com.dranotix.tickets.login.UserInfoManager>(),get<com.dranotix.tickets.login.TokenManager>(),get<io.ktor.client.HttpClient>()) }
    factory<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingTransferPollingRemoteDataSource> { com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.invites.PendingTransferPollingService(get<io.ktor.client.HttpClient>()) }
    factory<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignRemoteDataSource> { com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.assigns.PendingAssignService(get<com.dranotix.tickets.login.TokenManager>()) }
    single<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignLocalDataSource> { com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignLocalDataSource() }
    factory<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository> { com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.PendingTransfersRepositoryImpl(get<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingInviteRemoteDataSource>(),get<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignRemoteDataSource>(),get<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingTransferPollingRemoteDataSource>(),get<com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignLocalDataSource>(),get<android.content.Context>()) }
    factory<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase> { com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>(),get<com.dranotix.tickets.login.ConfigManager>()) }
    factory<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.GetPendingTransferDetailsUseCase> { com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.GetPendingTransferDetailsUseCase(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>()) }
    factory<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptTransferPollingUseCase> { com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptTransferPollingUseCase(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>()) }
    factory<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptPendingTransferUseCase> { com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptPendingTransferUseCase(get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository>(),get<com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptTransferPollingUseCase>()) }
}
