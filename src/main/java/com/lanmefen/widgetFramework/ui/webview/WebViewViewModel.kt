/*
 * Holds the browser screen's Compose state and turns actions into effects. Toolbar and color
 * settings are read from WidgetFwkManager.appConfiguration once, at construction. handleAction
 * launches a main-dispatcher coroutine that logs the navigation actions and emits the matching
 * effect on effectFlow. updateState merges its non-null arguments into the current VstBrowserState
 * and publishes the result.
 */
package com.lanmefen.widgetFramework.ui.webview

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class WebViewViewModel constructor(savedStateHandle: SavedStateHandle) :
    WidgetBaseViewModel() {
    val appConfiguration = WidgetFwkManager.appConfiguration

    val toolbarConfig: ToolbarConfig
    val colorConfig: WidgetColorConfig

    init {
        // A missing appLogo is passed on as an empty string.
        toolbarConfig =
            appConfiguration.colorConfig.createBaseToolbarConfig(
                appLogoUrl = appConfiguration.appLogo ?: ""
            )
        colorConfig = appConfiguration.colorConfig
    }

    /**
     * The starting state sets only the toolbar color; the title and both navigation flags keep
     * their defaults.
     */
    private var currentState =
        VstBrowserState(
            toolbarColor = appConfiguration.colorConfig.toolbarColor
        )

    private val _state = mutableStateOf(currentState)
    /**
     * Read-only view, so only updateState can change what readers see.
     */
    val state: State<VstBrowserState> = _state

fun handleAction(action: VstBrowserAction) {
    // emit is a suspending call, so it runs inside the launched coroutine rather than directly on
    // the caller.
    launchOnMainDispatcher {
        when (action) {
            VstBrowserAction.HideProgress -> _effectFlow.emit(VstBrowserEffect.HideProgress)
            VstBrowserAction.GoBack -> {
                // The log entry is written before the emit, so it is recorded even when no
                // collector receives the effect.
                WidgetLoggingManager.loggingEvent(
                    buildMap {
                        put("tag", "WebView Widget")
                        put("value", "WebView back button clicked")
                    },
                    LogLevel.LEVEL_2,
                    LogType.INFO
                )
                _effectFlow.emit(VstBrowserEffect.GoBack)
            }
            VstBrowserAction.ShowProgress -> _effectFlow.emit(VstBrowserEffect.ShowProgress)
            VstBrowserAction.GoBackWebView -> {
                WidgetLoggingManager.loggingEvent(
                    buildMap {
                        put("tag", "WebView Widget")
                        put("value", "Webview Go back button clicked")
                    },
                    LogLevel.LEVEL_2,
                    LogType.INFO
                )
                _effectFlow.emit(VstBrowserEffect.GoBackWebView)
            }
            VstBrowserAction.GoForwardWebView ->{
                WidgetLoggingManager.loggingEvent(
                    buildMap {
                        put("tag", "WebView Widget")
                        put("value", "Webview Go forward button clicked")
                    },
                    LogLevel.LEVEL_2,
                    LogType.INFO
                )
                _effectFlow.emit(VstBrowserEffect.GoForwardWebView)
            }
        }
    }
}


    /**
     * A null argument keeps the current value, so updateState(canGoBack = true) changes only that
     * flag.
     */
    fun updateState(title: String? = null, canGoBack: Boolean? = null, canGoForward: Boolean? = null) {
        currentState = currentState.copy(
            title = title ?: currentState.title,
            canGoBack = canGoBack ?: currentState.canGoBack,
            canGoForward = canGoForward ?: currentState.canGoForward
        )
        // mutableStateOf compares structurally by default, so an unchanged copy does not notify
        // readers.
        _state.value = currentState
    }

    /**
     * One extra buffer slot lets a single emit return without waiting for a slow collector; with
     * no subscribers, emitted effects are dropped.
     */
    private val _effectFlow = MutableSharedFlow<VstBrowserEffect>(extraBufferCapacity = 1)
    val effectFlow: Flow<VstBrowserEffect> = _effectFlow
}
