/*
 * Base ViewModel that turns UI events and network changes into one-shot effects on a shared flow,
 * and only starts reloads when the network is up. When the connectivity service reports a
 * disconnect, the running load job is cancelled and a no-internet dialog effect is emitted. A
 * refresh event also cancels that job, checks the connection again and stores the Job that
 * loadData returns. That stored Job is the one later disconnects or refreshes cancel. Effects are
 * emitted on the main dispatcher, and subclasses override loadData to launch their own work.
 */
package com.lanmefen.widgetFoundation.utils.base

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class WidgetBaseViewModel(val networkConnectivityService: NetworkConnectivityService? = null) : ViewModel() {
    protected var currentJob: Job? = null

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    internal val _baseEffectFlow = MutableSharedFlow<WidgetBaseEffect>()
    val baseEffectFlow: Flow<WidgetBaseEffect> = _baseEffectFlow.asSharedFlow()

    init {
        // Collection lasts as long as viewModelScope. Without a service nothing is observed. Only
        // Disconnected is acted on, so coming back online does not reload by itself.
        networkConnectivityService?.networkStatus?.onEach { networkStatus ->
            if (networkStatus is NetworkStatus.Disconnected) {
                currentJob?.let { if (it.isActive) it.cancel() }
                showNoInternetConnectionError()
            }
        }?.launchIn(viewModelScope)
    }

    fun handleBaseEvent(event: WidgetBaseEvent) {
        launchOnMainDispatcher {
            when (event) {
                is WidgetBaseEvent.BackClicked -> _baseEffectFlow.emit(WidgetBaseEffect.GoBack)
                is WidgetBaseEvent.Refresh -> retryAction(isPullToRefresh = event.isPullToRefresh)
                is WidgetBaseEvent.Error -> _baseEffectFlow.emit(WidgetBaseEffect.ShowError(event.message))
            }
        }
    }

    /**
     * Returns null when offline, so whoever stores the result ends up holding no job. The base
     * body launches an empty IO coroutine.
     */
    protected open fun loadData(refresh: Boolean = false, showPullToRefreshLoading: Boolean = false): Job? {
        if (!checkInternetConnectionAndShowDialogIfNeeded()) return null

        // Subclasses override this to do the actual loading
        return launchOnIODispatcher {
        }
    }

    open fun error(message: String) {
        launchOnMainDispatcher {
            emitBaseEffect(WidgetBaseEffect.ShowError(message))
        }
    }

    protected open fun retryAction(isPullToRefresh: Boolean) {
        launchOnMainDispatcher {
            handleRetryLoad(isPullToRefresh)
        }
    }

    private fun handleRetryLoad(isPullToRefresh: Boolean) {
        // The cancel comes before the connection check, so an active load stops even when the
        // device is offline.
        currentJob?.let { if (it.isActive) it.cancel() }
        if (checkInternetConnectionAndShowDialogIfNeeded()) {
            currentJob = loadData(true, isPullToRefresh)
        }
    }

    suspend fun emitBaseEffect(effect: WidgetBaseEffect) {
        _baseEffectFlow.emit(effect)
    }

    fun showNoInternetConnectionError() {
        launchOnMainDispatcher {
            emitBaseEffect(WidgetBaseEffect.OpenNoInternetDialog)
        }
    }

    /**
     * Runs right away on the caller's thread, unlike retryAction, which first switches to the main
     * dispatcher.
     */
    fun loadDataWithCheckNetworkConnection(isPullToRefresh: Boolean = false) {
        handleRetryLoad(isPullToRefresh)
    }

    fun checkInternetConnectionAndShowDialogIfNeeded(): Boolean {
        // With no service, the comparison is false and the method returns true, so the device
        // counts as connected. If the status is Disconnected, the dialog is shown and the method
        // returns false.
        return (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected).also { isNotConnected ->
            if (isNotConnected) {
                showNoInternetConnectionError()
            }
        }.not()
    }

    fun tryGetCurrentSportApp(app: AppConfiguration = WidgetFoundationManager.appConfiguration): AppConfiguration.SportApp {
        // Throws NullPointerException when tryTakeAsSport returns null for the given
        // configuration.
        return app.tryTakeAsSport()!!
    }

    protected open fun infoForUser(title: String, message: String) {
        launchOnMainDispatcher {
            emitBaseEffect(WidgetBaseEffect.ShowInfo(title = title, message = message))
        }
    }

    protected open fun hideProgress() {
    }

    open fun onFragmentResume(context: Context) {
    }
}
