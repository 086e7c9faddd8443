/*
 * Runs a sign-up form: UI events enter handleEvent, which changes the shared state holder, checks
 * the fields, calls the sign-up use case and sends one-shot effects on a shared flow. Sign-up
 * takes two steps. OnCreateAccountClicked checks the form and emits EmailConfirmation, and only a
 * later EmailConfirmed event runs signUp. On success, user attributes are set, the profile is
 * fetched and stored locally, and ShowSuccessDialog is emitted. OnContinueSucessDialogClicked then
 * emits the linking-tickets effect followed by CloseAuthFlow.
 */
package com.lanmefen.widgetFramework.ui.authorization.signUp

import android.content.Context

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.core.util.PatternsCompat

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.VstPasswordValidatorUtil
import com.lanmefen.widgetFoundation.utils.VstZipCodeValidatorUtil
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.SignUpUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstSignUpViewModel(
    private val signUpUseCase: SignUpUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {
    /**
     * One holder per ViewModel, seeded from the auth screen config; every handler below reads or
     * writes these fields.
     */
    val state = VstSignUpViewStateHolder(authScreenState = WidgetFwkManager.getAuthScreenConfig())
    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and with
     * collectors present emit waits until each has received it.
     */
    private val _effectFlow: MutableSharedFlow<VstSignUpEffect> = MutableSharedFlow()
    val effectFlow: Flow<VstSignUpEffect> = _effectFlow.asSharedFlow()
    fun handleEvent(event: VstSignUpEvent) {
        // Each event is handled in a launched coroutine so that suspend calls such as emit and
        // delay can run.
        launchOnMainDispatcher {
            when (event) {
                is VstSignUpEvent.OnCreateAccountClicked -> {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountCreateClicked())
                    // Passing the checks does not start sign-up here; it only emits
                    // EmailConfirmation, and signUp waits for the EmailConfirmed event.
                    validateFormData(event.context)
                }

                is VstSignUpEvent.InputChanged -> handleInputChange(event.inputType)

                VstSignUpEvent.EmailConfirmed -> signUp()

                is VstSignUpEvent.OpenWebLink -> _effectFlow.emit(
                    VstSignUpEffect.OpenLink(
                        event.url
                    )
                )

                is VstSignUpEvent.OnCreateViewCalled -> {
                    // If either link is set, the consent text is built; if both are empty, no text
                    // is built and agreePP_TC is set true directly.
                    if (WidgetFwkManager.termsOfServicesLink.isNotEmpty() || WidgetFwkManager.privacyPolicyLink.isNotEmpty())
                        state.consentTextState =
                            getConsentString(event.context)
                    else
                        state.agreePP_TC = true
                }

                VstSignUpEvent.OnContinueSucessDialogClicked -> {
                    launchOnMainDispatcher {
                        _effectFlow.emit(VstSignUpEffect.TryOpenLinkingTicketsDialogAfterAuthorization)
                        // Give the linking-tickets dialog a moment before closing the auth flow
                        delay(300L)
                        _effectFlow.emit(VstSignUpEffect.CloseAuthFlow)
                    }
                }
            }
        }
    }

    override fun retryAction(isPullToRefresh: Boolean) {

    }

    private fun handleInputChange(input: VstInputType) {
        with(state) {
            when (input) {
                is VstInputType.Agree_PP_TC -> agreePP_TC = input.value.toBoolean()
                is VstInputType.Email -> email = input.value
                is VstInputType.FirstName -> firstName = input.value
                is VstInputType.LastName -> lastName = input.value
                is VstInputType.Password -> password = input.value
                is VstInputType.Postcode -> zipCode = input.value
                is VstInputType.RePassword -> rePassword = input.value
                else -> Unit
            }
        }
    }

    internal fun validateFormData(context: Context) {
        // Only a status equal to Disconnected stops the check; a null service or null status lets
        // it go on.
        if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
            showNoInternetConnectionError()
            return
        }

        val errorMessage = with(state) {
            // Rules are tried in order and the first failing one wins. For example, a blank first
            // name plus a bad email reports only the first-name message. An empty result means
            // every rule passed.
            when {
                // isBlank treats whitespace-only input as missing, but the stored values are not
                // trimmed before sending.
                firstName.isBlank() -> context.getString(R.string.vst_enter_first_name)

                lastName.isBlank() -> context.getString(R.string.vst_enter_last_name)

                !VstZipCodeValidatorUtil.isZipCodeValid(zipCode) -> context.getString(R.string.vst_enter_zip_code)

                !PatternsCompat.EMAIL_ADDRESS.matcher(email)
                    .matches() -> context.getString(R.string.vst_email_address_not_recognized)

                !VstPasswordValidatorUtil.isPasswordValid(password) -> context.getString(R.string.vst_password_detail_error)

                // This is reached only after the password rule passes, so the mismatch message
                // never hides a weak-password message.
                password != rePassword -> context.getString(R.string.vst_password_do_not_match)

                else -> {
                    ""
                }
            }
        }
        if (errorMessage.isNotBlank()) {
            error(errorMessage)
        } else {
            launchOnIODispatcher {
                _effectFlow.emit(VstSignUpEffect.EmailConfirmation(state.email))
            }
        }
    }

    private fun signUp() {
        launchOnIODispatcher {
            state.isLoading = true
            signUpUseCase(
                firstName = state.firstName,
                lastName = state.lastName,
                email = state.email,
                zipCode = state.zipCode,
                password = state.password
            ).apply {
                // isSuccess, getOrNull and exceptionOrNull follow the Result API, so the failure
                // block below runs only when the call failed.
                if (isSuccess) {
                    // After a success this may still be null. Null profile fields are dropped by
                    // the mapNotNull before attributes are set.
                    val userProfile = getOrNull()
                    WidgetFwkManager.Utils.setAirshipUserAttributes(
                        mapOf(
                            "first_name" to userProfile?.firstName,
                            "last_name" to userProfile?.lastName,
                            "email" to userProfile?.email,
                        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
                    )
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountSuccessful())
                    // If the profile fetch fails, the local update is skipped with no error shown,
                    // and the flow still logs and shows the success dialog.
                    getUserProfileDataUseCase().apply {
                        if (isSuccess) {
                            updateLocalUserProfileUseCase.byProfile(
                                userProfile,
                                profileHolder = getOrThrow()
                            )
                        }
                    }
                    // orEmpty sends an empty id when the profile or its vzUserId is null.
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.EnrollmentAccountCreated(userProfile?.vzUserId.orEmpty()))
                    state.isLoading = false
                    _effectFlow.emit(VstSignUpEffect.ShowSuccessDialog)
                }
                // The message is the error text, two newlines, then the trace id text when the
                // exception carries one. Otherwise the message simply ends with the two newlines.
                exceptionOrNull()?.let {
                    error(
                        it.getErrorMessageOrUniversalMessage() + "\n\n" + (it as? ExceptionWithTraceIdMessage)?.traceIdMessage.orEmpty()
                    )
                    // isLoading is cleared on this path and on the success path, so the loading
                    // state ends either way.
                    state.isLoading = false
                }
            }
        }
    }

    /**
     * Builds the consent sentence with the linked parts underlined in the client primary color.
     * Each link carries a string annotation (app_url, term_condition_url, pp_url) whose value is
     * the URL, so the UI can find which link lies under a tap.
     */
    private fun getConsentString(context: Context): AnnotatedString = buildAnnotatedString {
        with(state) {
            append(context.getString(R.string.vst_i_have_read_and_agree_to_the))
            withStyle(
                SpanStyle(
                    color = colorConfig.clientPrimaryColor,
                    textDecoration = TextDecoration.Underline,
                )
            ) {
                // This annotation is never popped by hand; withStyle pops back to its own style
                // index on exit, which also closes this annotation, so it covers only the app
                // name.
                pushStringAnnotation(
                    tag = "app_url",
                    ((WidgetFwkManager.signupAppUrl))
                )
                append(WidgetFwkManager.appConfiguration.name)
            }
            append(" ")
            // Without a terms link this part is skipped. The earlier space then sits directly
            // before the privacy text, giving "AppName Privacy Policy".
            if (WidgetFwkManager.termsOfServicesLink.isNotEmpty())
                withStyle(
                    SpanStyle(
                        color = colorConfig.clientPrimaryColor,
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    pushStringAnnotation(
                        tag = "term_condition_url",
                        WidgetFwkManager.termsOfServicesLink
                    )
                    append(context.getString(R.string.vst_app_terms_conditions))

                }
            // The joining word is added only when both links exist, so a single link never has a
            // dangling "and".
            if (WidgetFwkManager.privacyPolicyLink.isNotEmpty() && WidgetFwkManager.termsOfServicesLink.isNotEmpty()) {
                append(" ")
                append(context.getString(R.string.vst_and))
                append(" ")
            }
            if (WidgetFwkManager.privacyPolicyLink.isNotEmpty())
                withStyle(
                    SpanStyle(
                        color = colorConfig.clientPrimaryColor,
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    pushStringAnnotation(
                        tag = "pp_url",
                        WidgetFwkManager.privacyPolicyLink
                    )
                    append(context.getString(R.string.vst_privacy_policy))

                }
            // This space and the mailing-list text are always appended, whichever links were
            // shown.
            append(" ")
            append(context.getString(R.string.vst_and_consent_to_mailing_list))
        }
    }
}
