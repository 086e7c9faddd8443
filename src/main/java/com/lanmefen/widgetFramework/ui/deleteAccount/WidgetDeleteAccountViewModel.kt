/*
 * Runs account deletion: handleEvent hides the confirmation dialog, then either closes it or calls
 * DeleteUserUseCase through deleteAccount. The outcome is written to the state holder for the UI
 * to read, while one-time navigation requests go out on effectFlow. A failure is logged, recorded
 * as a breadcrumb and kept as a failed Result until the info dialog is dismissed.
 */
package com.lanmefen.widgetFramework.ui.deleteAccount

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.useCases.auth.DeleteUserUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WidgetDeleteAccountViewModel(
    private val deleteUserUseCase: DeleteUserUseCase,
    networkConnectivityService: NetworkConnectivityService) : WidgetBaseViewModel(networkConnectivityService) {
    val state = WidgetDeleteAccountStateHolder(appConfiguration = WidgetFwkManager.appConfiguration)
    /**
     * The default MutableSharedFlow has no replay or buffer, so an effect emitted while nothing
     * collects is dropped.
     */
    private val _effectFlow = MutableSharedFlow<WidgetDeleteAccountEffect>()
    val effectFlow: SharedFlow<WidgetDeleteAccountEffect> = _effectFlow.asSharedFlow()

    /**
     * isLoading is cleared before the result is checked, so it ends false on both outcomes.
     */
    suspend fun deleteAccount() {
        state.isLoading = true
        val result = deleteUserUseCase.invoke()
        state.isLoading = false
        // On failure the stored message is the error text, a blank line, then the trace id text;
        // "Timeout" from an exception that is not ExceptionWithTraceIdMessage gives "Timeout\n\n".
        result.fold(onFailure = {
            val errorMap = buildMap {
                put("tag", "Delete account failed")
                put("value", it.getErrorMessageOrUniversalMessage())
            }

            WidgetLoggingManager.loggingEvent(
                logEventDetails = errorMap, logLevel = LogLevel.LEVEL_3, logType = LogType.ERROR
            )
            val traceIdCrashInfoMap = mutableMapOf(
                "click" to "profile delete account",
                "location" to "WidgetProfileViewModel",
            )

            WidgetLoggingManager.recordBreadcrumb(
                "Delete account failed",
                attributes = traceIdCrashInfoMap,
            )
            val traceIdMessage = (it as? ExceptionWithTraceIdMessage)?.traceIdMessage.orEmpty()
            state.resultOfDelete =
                Result.failure(Exception("${it.getErrorMessageOrUniversalMessage()}\n\n$traceIdMessage"))
        }, onSuccess = {
            _effectFlow.emit(WidgetDeleteAccountEffect.TmLogout())

            val eventMap = buildMap {
                // resultOfDelete becomes a success holding an empty string only after TmLogout has
                // been emitted and the event logged.
                put("tag", "Delete account")
                put("value", "Delete account success")
            }
            WidgetLoggingManager.loggingEvent(
                logEventDetails = eventMap, logLevel = LogLevel.LEVEL_2, logType = LogType.INFO
            )
            state.resultOfDelete = Result.success("")
        })
    }

    /**
     * Each event is handled inside launchOnDefaultDispatcher because emitting effects and
     * deleteAccount are suspending calls.
     */
    fun handleEvent(event: WidgetDeleteAccountEvent) {
        launchOnDefaultDispatcher {
            when (event) {
                is WidgetDeleteAccountEvent.InfoDialogDismiss -> {
                    // The result is reset before CloseDialog passes on whether the auth screen
                    // should be opened.
                    state.resultOfDelete = null
                    _effectFlow.emit(WidgetDeleteAccountEffect.CloseDialog(event.showAuthScreen))
                }

                WidgetDeleteAccountEvent.OnDeleteRequestConfirmed -> {
                    state.isLoading = true
                    state.showDeleteAccountDialog = false
                    deleteAccount()
                }

                is WidgetDeleteAccountEvent.OnDeleteRequestDismiss -> {
                    // Cancelling hides the dialog and requests closing with the default of not
                    // opening the auth screen.
                    state.showDeleteAccountDialog = false
                    _effectFlow.emit(WidgetDeleteAccountEffect.CloseDialog())

                }
            }
        }
    }
}
