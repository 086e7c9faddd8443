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
}
