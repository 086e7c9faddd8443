/*
 * Process-wide holder that builds the provider graph once, in the order services, repositories,
 * managers, then use cases. initProviders must run before baseUseCaseProvider or
 * getManagerProvider is used.
 */
package com.lanmefen.widgetFoundation.providers

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object WidgetFoundationProvider {
    /**
     * Reading this before initProviders throws UninitializedPropertyAccessException.
     */
    lateinit var baseUseCaseProvider: WidgetBaseUseCaseProvider
    private var services: ServicesProvider? = null
    private var repositoryProvider: RepositoryProvider? = null
    private var managerProviderInner: ManagerProvider? = null
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the others in this scope.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var initDone = false

    fun getManagerProvider(): ManagerProvider {
        return managerProviderInner ?: throw ProviderException
    }

    fun initProviders(context: Context) {
        // Later calls return early, so the context from the first call is the one kept.
        if (initDone) return
        initDone = true
        services = ServicesProvider()
        repositoryProvider = RepositoryProvider(services ?: throw ProviderException)
        managerProviderInner = ManagerProvider(
            context,
            coroutineScope,
        )
        baseUseCaseProvider =
            WidgetBaseUseCaseProvider(repositoryProvider ?: throw ProviderException)
    }

    object ProviderException : RuntimeException() {
        override val message = "Provider members initialize error"
    }
}
