/*
 * Extension functions that start ViewModel coroutines on a chosen dispatcher and send uncaught
 * failures to a callback, plus one that publishes analytics entries. Every launch runs in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared.
 */
package com.lanmefen.widgetFoundation.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.models.analytics.WidgetAnalyticsLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Uncaught exceptions thrown in block reach onError rather than crashing the app. Cancellation is
 * not reported there. The IO and Default variants below differ only in dispatcher.
 */
fun ViewModel.launchOnMainDispatcher(onError: (Throwable) -> Unit = { throwable -> throwable.printErrorToLog()},
                                     block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> onError(throwable)}, block = block)

fun ViewModel.launchOnIODispatcher(onError: (Throwable) -> Unit = { throwable -> throwable.printErrorToLog()},
                                   block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> onError(throwable)}, block = block)

fun ViewModel.launchOnDefaultDispatcher(onError: (Throwable) -> Unit = { throwable -> throwable.printErrorToLog()},
                                        block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, throwable -> onError(throwable)}, block = block)

/**
 * Emits from a coroutine so the caller returns at once. A pending emit is dropped if the ViewModel
 * is cleared.
 */
fun ViewModel.emkitAnalyticsUpdate(analyticsLog: WidgetAnalyticsLog) {
    viewModelScope.launch {
        WidgetFoundationConfigurator.getAnalyticsFLow().emit(analyticsLog)
    }
}
