/*
 * Holds the framework's provider graph in a process-wide singleton that initProviders fills in a
 * fixed order: services and third-party providers first, then the repository provider built from
 * both, then the manager provider, the use case provider and finally the menu provider. The
 * accessors throw ProviderException, and useCaseProvider throws lateinit's exception, if used
 * before initProviders runs.
 */
package com.lanmefen.widgetFramework.providers

import android.content.Context

import com.lanmefen.widgetFramework.network.menu.VstVzMenuProvider
import com.lanmefen.widgetFramework.network.menu.VstVzMenuProviderImpl

object WidgetProvider {

    private var services: ServicesProvider? = null
    private var _thirdPartyProvider: ThirdPartyProvider? = null
    private var managerProviderInner: ManagerProvider? = null

    private var repositoryProvider: RepositoryProvider? = null

    internal var menuProviderInner: VstVzMenuProvider? = null
    lateinit var useCaseProvider: UseCaseProvider

    fun initProviders(context: Context) {
        services = ServicesProvider(context)
        _thirdPartyProvider = ThirdPartyProvider(context)
        // The local copy gives a non-null value, since a nullable var property cannot be smart
        // cast.
        val services = services ?: throw ProviderException
        val thirdPartyProvider = getThirdPartyProvider()

        repositoryProvider = RepositoryProvider(
                servicesProvider = services,
                thirdPartyProvider = thirdPartyProvider
        )

        val provider = ManagerProvider(context)
        managerProviderInner = provider
        val repositoryProvider = repositoryProvider ?: throw ProviderException

        useCaseProvider = UseCaseProvider(
                context = context,
                repositoryProvider = repositoryProvider,
                thirdPartyProvider = thirdPartyProvider,
                managerProvider = provider)

        // Reading getMenuUseCase here forces its lazy creation during initialization.
        menuProviderInner = VstVzMenuProviderImpl(useCaseProvider.getMenuUseCase)
    }

    fun getThirdPartyProvider(): ThirdPartyProvider = _thirdPartyProvider ?: throw ProviderException
    fun getManagerProvider(): ManagerProvider = managerProviderInner ?: throw ProviderException
    fun getMenuProvider(): VstVzMenuProvider = menuProviderInner ?: throw ProviderException

    /**
     * A single shared instance is thrown by every accessor.
     */
    object ProviderException: RuntimeException() {
        override val message: String
            get() = "Provider members initialize error"
    }
}
