package com.lanmefen.widgetFoundation.ui.browser

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds browser toolbar state and relays user actions as one-time effects.
 */
class BrowserViewModel(savedStateHandle: SavedStateHandle) : WidgetBaseViewModel() {

    // AppConfiguration from saved state or from the manager
    val appConfiguration: AppConfiguration
    
    // UI State management - using simple MutableState for direct value assignment
    private var currentState: VstBrowserState
    /**
     * Always holds the same value as currentState, because updateState assigns both together.
     */
    private val _state: MutableState<VstBrowserState>
    val state: State<VstBrowserState>

    // One-time effects (progress, navigation, etc.)
    private val _effectFlow = MutableSharedFlow<VstBrowserEffect>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * Read-only view of the effect stream. With replay 0, an effect emitted while nothing collects
     * is dropped and never redelivered. The one extra buffer slot lets a single emit finish before
     * a slow collector takes it, and a further emit suspends until it does.
     */
    val effectFlow: Flow<VstBrowserEffect> = _effectFlow

    // Toolbar configuration
    val toolbarConfig: ToolbarConfig

    // Color configuration for theming
    val colorConfig: WidgetColorConfig

    init {
        // Extract AppConfiguration from navigation or from Manager
        val navConfig = savedStateHandle.get<AppConfiguration>("_app_configuration_")
        // A configuration passed through saved state takes priority. The manager's global
        // configuration is used only when that key is absent.
        appConfiguration = navConfig ?: WidgetFoundationManager.appConfiguration
        
        // Initial state with the configured toolbar color
        currentState = VstBrowserState(
            toolbarColor = appConfiguration.colorConfig.toolbarColor
        )
        
        _state = mutableStateOf(currentState)
        state = _state
        
        // Initialize toolbar config using the ColorConfig helper method
        toolbarConfig = appConfiguration.colorConfig.createBaseToolbarConfig(
            appLogoUrl = appConfiguration.appLogo ?: ""
        )
        
        // Store color configuration
        colorConfig = appConfiguration.colorConfig
    }

    /**
     * Each action is emitted from a coroutine started by launchOnMainDispatcher. Callers do not
     * wait for the effect to be emitted.
     */
    fun handleAction(action: VstBrowserAction) {
        launchOnMainDispatcher {
            when (action) {
                VstBrowserAction.ShowProgress -> {
                    _effectFlow.emit(VstBrowserEffect.ShowProgress)
                }

                VstBrowserAction.HideProgress -> {
                    _effectFlow.emit(VstBrowserEffect.HideProgress)
                }

                VstBrowserAction.GoBack -> {
                    _effectFlow.emit(VstBrowserEffect.GoBack)
                }

                VstBrowserAction.GoBackWebView -> {
                    // Emit effect so the web view goes back
                    _effectFlow.emit(VstBrowserEffect.GoBackWebView)
                }

                VstBrowserAction.GoForwardWebView -> {
                    // Emit effect so the web view goes forward
                    _effectFlow.emit(VstBrowserEffect.GoForwardWebView)
                }
                VstBrowserAction.SponsorClicked -> {
                    // Pass the configured navbar index (0 if none) with the configuration
                    val navBarIndex = appConfiguration.menuConfig?.navBar ?: 0
                    _effectFlow.emit(VstBrowserEffect.SponsorClicked(navBarIndex, appConfiguration))
                }
            }
        }
    }

    /**
     * Updates the browser state properties
     * 
     * @param title Toolbar title (null to keep current)
     * @param canGoBack Whether back navigation is available (null to keep current)
     * @param canGoForward Whether forward navigation is available (null to keep current)
     */
    fun updateState(
        title: String? = null,
        canGoBack: Boolean? = null,
        canGoForward: Boolean? = null
    ) {
        // Build the new state, keeping current values for null parameters
        val newState = currentState.copy(
            title = title ?: currentState.title,
            canGoBack = canGoBack ?: currentState.canGoBack,
            canGoForward = canGoForward ?: currentState.canGoForward
        )
        
        // Update both the internal state variable and the Compose state
        currentState = newState
        // Assigning a new state instance notifies Compose readers. Null arguments keep the
        // previous field values, so a partial update never clears the title or navigation flags.
        _state.value = newState
    }
}
