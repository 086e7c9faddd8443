/*
 * Runs the login screen: UI events enter handleEvent on the main dispatcher, which stores typed
 * email and password in the shared state holder, emits one-shot navigation effects, or validates
 * the form. Validation checks connectivity, then the field rules, and only when all pass does it
 * start login on the IO dispatcher. Login signs in, then fetches and stores the profile and emits
 * CloseAuthFlow. On failure it either emits an alert effect or passes a message to error.
 * state.isLoading is set true before the sign-in call and cleared on both the success and failure
 * paths.
 */
package com.lanmefen.widgetFramework.ui.authorization.login

import android.content.Context

import androidx.core.util.PatternsCompat

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.VstPasswordValidatorUtil
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.SigInUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstLoginViewModel(
    private val signInUseCase: SigInUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {
    override fun retryAction(isPullToRefresh: Boolean) {
        //nothing here to retry
    }

    /**
     * Built once with the auth screen config and read by input handling, validation and login
     * alike.
     */
    val state: VstLoginViewStateHolder = VstLoginViewStateHolder(WidgetFwkManager.getAuthScreenConfig())

    /**
     * Created with no replay or buffer, so an effect emitted while nothing collects is dropped.
     */
    private val _effectFlow = MutableSharedFlow<VstLoginEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    fun handleEvent(event: VstLoginEvent) {
        // Every branch runs inside a coroutine because emitting an effect suspends.
        launchOnMainDispatcher {
            when (event) {
                is VstLoginEvent.InputChanged -> handleInputChange(event.inputType)
                is VstLoginEvent.SingInClicked -> {
                    // Validation, and possibly the start of login, happens before the click is
                    // logged.
                    validateForm(event.context)
                    VstMParticleManager.logEvent(AnalyticsEvent.LoginSignInClicked())
                }
                is VstLoginEvent.CreateAccountClicked -> _effectFlow.emit(VstLoginEffect.OpenSignUpScreen)
                VstLoginEvent.ForgotPasswordClicked -> _effectFlow.emit(VstLoginEffect.OpenForgotPasswordScreen)
            }
        }
    }

    private fun handleInputChange(input: VstInputType) {
        // Only Email and Password change state; any other input type is ignored.
        when (input) {
            is VstInputType.Email -> state.email = input.value
            is VstInputType.Password -> state.password = input.value
            else -> Unit
        }
    }

    fun validateForm(context: Context) {
        // The offline check runs before the field checks, so no field message appears while
        // disconnected; a null service or status skips it.
        if(networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
            showNoInternetConnectionError()
            return
        }

        // The first matching branch wins: an empty password gives the required message, "abc" with
        // a password gives not recognized, and an empty string means no error.
        val errorMessage = when {
            state.email.isBlank() || state.password.isBlank() -> context.getString(R.string.vst_email_password_are_required)
            !PatternsCompat.EMAIL_ADDRESS.matcher(state.email).matches() -> context.getString(R.string.vst_email_address_not_recognized)
            state.password.isBlank() -> context.getString(R.string.vst_email_password_are_required)
            !VstPasswordValidatorUtil.isPasswordValid(state.password) -> context.getString(R.string.vst_password_detail_error)
            else -> ""
        }
        if (errorMessage.isNotBlank()) {
            error(errorMessage)
        } else {
            login()
        }
    }

    private fun login() {
        launchOnIODispatcher {
            state.isLoading = true
            signInUseCase(
                state.email,
                state.password
            ).onSuccess { request ->
                VstMParticleManager.logEvent(
                    AnalyticsEvent.LoginSuccessful(method = "email")
                )
                // A failed profile fetch is ignored and the auth flow still closes.
                getUserProfileDataUseCase().onSuccess {
                    updateLocalUserProfileUseCase.byProfile(
                        request,
                        it
                    )
                }
                state.isLoading = false
                _effectFlow.emit(VstLoginEffect.CloseAuthFlow)
            }.onFailure { exception ->
                val traceIdMessage = (exception as? ExceptionWithTraceIdMessage)?.traceIdMessage ?: ""
                val extractedErrorMessage = exception.getErrorMessageOrUniversalMessage()
                // Compared ignoring case; a credentials failure shows the alert with only the
                // trace id, while other failures join message and trace id with a blank line.
                if (extractedErrorMessage.equals("User credentials failed", true)){
                    _effectFlow.emit(VstLoginEffect.ShowErrorAlert(traceIdMessage))
                } else{
                    error("$extractedErrorMessage\n\n$traceIdMessage")
                }
                state.isLoading = false
            }
        }
    }
}
