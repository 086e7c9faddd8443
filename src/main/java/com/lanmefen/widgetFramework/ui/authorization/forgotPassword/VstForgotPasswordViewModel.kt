/*
 * Holds the forgot-password form state and turns UI events into validation and a reset request.
 * Input events overwrite the email in the state holder. A reset click logs analytics, then checks
 * connectivity and the email format before calling the use case on the IO dispatcher. The outcome
 * goes out either through the base class's info and error calls or as a SuccessInfo effect on a
 * shared flow that the fragment collects.
 */
package com.lanmefen.widgetFramework.ui.authorization.forgotPassword

import android.content.Context

import androidx.core.util.PatternsCompat

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.useCases.auth.ForgotPasswordUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstForgotPasswordViewModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * Built once at construction from the auth screen config; the fragment reads its colour config
     * from here.
     */
    val state = VstForgotPasswordViewStateHolder(WidgetFwkManager.getAuthScreenConfig())

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * value, and with no collectors the value is simply dropped.
     */
    private val _effectFlow = MutableSharedFlow<VstForgotPasswordEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    override fun retryAction(isPullToRefresh: Boolean) { /* Nothing to retry */ }

    fun handleEvent(event: VstForgotPasswordEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstForgotPasswordEvent.InputChanged -> handleInput(event.inputType)
                is VstForgotPasswordEvent.ResetPasswordClicked -> {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.ForgotPasswordResetPasswordClicked())
                    validateData(event.context)
                }
            }
        }
    }

    private fun handleInput(input: VstInputType.Email) {
        state.email = input.value
    }

    internal fun validateData(context: Context) {
        val error = when {
            // This return leaves validateData itself, so when offline neither error nor
            // resetPassword is called. If the service or its status is null, the check is skipped
            // and validation goes on.
            networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected -> {
                showNoInternetConnectionError()
                return
            }

            state.email.isBlank() -> context.getString(R.string.vst_email_is_required)
            !PatternsCompat.EMAIL_ADDRESS.matcher(state.email).matches() ->
                context.getString(R.string.vst_invalid_email_address)

            else -> ""
        }

        // The empty string is the "no error" marker, so only a fully valid email reaches the
        // network call.
        if (error.isBlank()) resetPassword(context) else error(error)
    }

    private fun resetPassword(context: Context) {
        launchOnIODispatcher {
            state.isLoading = true
             // The use case returns a Result. Both branches clear isLoading. On success this
             // happens only after emit returns, which is once any collecting fragment has received
             // the effect.
             forgotPasswordUseCase(state.email).onSuccess {
                 infoForUser(
                     title = "",
                     message = context.getString(R.string.vst_if_email_exists_you_will_receive_email_to_reset_password),
                 )
                 _effectFlow.emit(VstForgotPasswordEffect.SuccessInfo)
                 state.isLoading = false
             }.onFailure { exception ->
                 error(
                     "${exception.getErrorMessageOrUniversalMessage()}\n\n" +
                             (exception as? ExceptionWithTraceIdMessage)?.traceIdMessage.orEmpty()
                 )
                 state.isLoading = false
             }
        }
    }
}
