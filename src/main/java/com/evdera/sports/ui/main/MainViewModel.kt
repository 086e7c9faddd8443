/*
 * Turns MainEvents into MainEffects sent through notifyEffectChange. Force-upgrade config is
 * loaded on the IO dispatcher and cached, and deeplinks are validated by the venue manager and
 * then routed by host. After ForceUpgradePassed, later GetForceUpdateData events do nothing.
 */
package com.evdera.sports.ui.main

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evdera.sports.domain.init.LoadForceUpdateConfigUseCase
import com.evdera.sports.ui.common.BaseViewModel
import com.evdera.sports.utils.managers.AppVenueManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val venueManager: AppVenueManager,
    private val loadForceUpdateConfigUseCase: LoadForceUpdateConfigUseCase,
) : BaseViewModel<MainEffect>() {

    /**
     * This is null until ForceUpgradePassed arrives. Only true stops loading, so null and false
     * act the same.
     */
    private var forceUpgradePassed: Boolean? = null

    val stateHolder = MainViewStateHolder()

    /**
     * A blank cached value counts as absent, so the use case is called again.
     */
    private var forceUpgradeData: String? = null

    private fun loadForceUpgradeData() {
        if (forceUpgradePassed == true) return

        launchOnIODispatcher {
            // Reuse cached data when present, otherwise load and cache it
            val data = if (forceUpgradeData.isNullOrBlank().not())
                forceUpgradeData
            else
                loadForceUpdateConfigUseCase()?.also { forceUpgradeData = it } ?: ""

            // Empty data emits no effect, so the screen gets no upgrade check.
            if (data.isNullOrEmpty()) {
                Timber.tag("#ForceUpdate").d("Data is empty")
                return@launchOnIODispatcher
            }

            notifyEffectChange(MainEffect.CheckForceUpgrade(data))
        }
    }

    fun handleEvent(event: MainEvent) = viewModelScope.launch {
        when (event) {
            is MainEvent.GetForceUpdateData -> {
                loadForceUpgradeData()
            }

            is MainEvent.ForceUpgradePassed -> {
                forceUpgradePassed = true
            }

            is MainEvent.DeeplinkReceived -> {
                val result = handleDeeplink(event.url)
                notifyEffectChange(MainEffect.SendDeeplinkHandledLog(event.url, result))
            }
        }
    }

    /**
     * Returns true only when validation passes and the host is "home". In that case it emits
     * ShowHomeScreen; any other host returns false.
     */
    fun handleDeeplink(link: Uri): Boolean {
        Timber.d("Link: $link")
        if (venueManager.validateDeeplink(link).not()) return false

        return when (link.host) {
            DEEP_LINK_HOME -> {
                notifyEffectChange(MainEffect.ShowHomeScreen)
                true
            }

            else -> false
        }
    }

    private companion object {
        private const val DEEP_LINK_HOME = "home"
    }
}
