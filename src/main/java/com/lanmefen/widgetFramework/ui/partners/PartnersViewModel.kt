/*
 * Loads the partners menu into a Compose-backed state holder and turns partner clicks into
 * analytics events and navigation effects. Loading starts from init and runs on the default
 * dispatcher, setting the loading flags around the menu fetch. A click is logged first and then
 * emitted on effect, which the fragment collects.
 */
package com.lanmefen.widgetFramework.ui.partners

import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.providers.WidgetProvider

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PartnersViewModel(
  networkConnectivityService: NetworkConnectivityService,
) : WidgetBaseViewModel(networkConnectivityService) {

  val state = PartnersViewStateHolder()

  /**
   * With no replay or buffer, emit suspends until current collectors receive the effect, and an
   * effect emitted with no collector is dropped.
   */
  private val _effect = MutableSharedFlow<PartnersEffect>()
  val effect = _effect.asSharedFlow()

  init {
     loadData()
  }

  override fun loadData(
    refresh: Boolean,
    showPullToRefreshLoading: Boolean,
  ) = launchOnDefaultDispatcher(onError = { error(it.getErrorMessageOrUniversalMessage()) }) {
    state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
    state.isLoading = true

    WidgetProvider.getMenuProvider()
      .getPartnersMenu(
        app = state.appConfiguration,
      ).onSuccess { menuItems ->
        state.partners = menuItems
      }.onFailure {
        // A failed load replaces any earlier list with an empty one, so a failed refresh shows no
        // partners.
        state.partners = emptyList()
      }

    state.isLoading = false
  }

  fun handleAction(action: PartnersEvent) {
    launchOnDefaultDispatcher {
      when (action) {
        is PartnersEvent.PartnerClicked -> {

          VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.PartnersClick(
              appConfiguration = state.appConfiguration,
              menuItem = action.item,
            ),
          )

          _effect.emit(
            PartnersEffect.HandleMenuItemAction(
              menuItem = action.item,
            ),
          )
        }
      }
    }
  }
}
