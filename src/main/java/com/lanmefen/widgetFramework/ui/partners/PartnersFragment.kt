/*
 * Hosts the partners screen by rendering PartnersContent in a Compose container bound to the view
 * model, which is built with the partners factory. The fragment logs a screen-view analytics event
 * and collects the view model's effects, turning each HandleMenuItemAction into a deep link for
 * the clicked menu item.
 */
package com.lanmefen.widgetFramework.ui.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.utils.getPartnersViewModelProvider
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PartnersFragment : WidgetBaseFragment<PartnersViewModel>(PartnersViewModel::class.java) {
  override val viewModelFactory: ViewModelProvider.Factory = getPartnersViewModelProvider()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs in onCreate rather than onViewCreated, so the event is logged when the fragment is
    // created and not again when only its view is rebuilt.
    VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.PartnersScreenViewed())
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupObservers()
  }

  private fun setupObservers() {
    // Collection is tied to the view lifecycle and runs only while it is at least started. Because
    // the shared flow does not replay, effects emitted while the view is stopped or destroyed are
    // lost.
    viewModel.effect
      .onEach { effect ->
        if (effect is PartnersEffect.HandleMenuItemAction)
          // This is the only effect type, and the menu item is passed to the deep-link handler
          // unchanged.
          handleWidgetRootDeepLink(menuItem = effect.menuItem)
      }
      .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
      .launchIn(scope = viewLifecycleOwner.lifecycleScope)
  }

  override fun onCreateContentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) = createComposeContainerView { PartnersContent(viewModel = viewModel) }
}
