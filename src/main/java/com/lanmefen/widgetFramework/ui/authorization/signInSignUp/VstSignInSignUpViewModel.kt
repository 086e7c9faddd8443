/*
 * Runs a sign-in/sign-up landing screen. Each UI event passed to handleEvent is handled in a
 * coroutine on the main dispatcher, which sets a loading flag on a shared state holder and emits
 * one-shot effects for the screen to collect. There are two login paths. The IS7 path calls
 * loginByIs7UseCase directly. The TM path has the screen perform the external login and report
 * back through TmLoginSuccess or TmLoginCanceled, and then callTmLogin runs the backend login on
 * the IO dispatcher. Both paths refresh the local profile on success and clear the loading flag on
 * either outcome.
 */
package com.lanmefen.widgetFramework.ui.authorization.signInSignUp

import com.dranotix.tickets.login.UserInfoManager
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.VstTMPrefs
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.LoginByIs7UseCase
import com.lanmefen.widgetFramework.useCases.auth.LoginByTMUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateUserDataUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstSignInSignUpViewModel(
    private val loginByTMUseCase: LoginByTMUseCase,
    private val loginByIs7UseCase: LoginByIs7UseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    private val updateUserDataUseCase: UpdateUserDataUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val tmPrefs: VstTMPrefs,
    networkConnectivityService: NetworkConnectivityService,
) : WidgetBaseViewModel(networkConnectivityService = networkConnectivityService) {

    /**
     * The two configuration flags are read once, at construction. isLoading is written from
     * coroutines on both the main and the IO dispatcher.
     */
    internal val state: VstSignInSignUpViewStateHolder =
        VstSignInSignUpViewStateHolder(
            WidgetFoundationManager.widgetConfiguration.useTmLogin,
            WidgetFoundationManager.widgetConfiguration.useVzLogin,
        )

    /**
     * With the default parameters there is no replay and no buffer. An effect emitted while
     * nothing collects is lost, and emit suspends until every active collector has taken it.
     */
    private val _effectFlow = MutableSharedFlow<VstSignInSignUpLandingEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    /**
     * Retrying does nothing on this screen.
     */
    override fun retryAction(isPullToRefresh: Boolean) = Unit

    /**
     * Each event gets its own coroutine. A later event can therefore start while an earlier one is
     * still suspended in emit.
     */
    fun handleEvent(event: VstSignInSignUpLandingEvent) {
        launchOnMainDispatcher {
            when (event) {
                VstSignInSignUpLandingEvent.BackClick -> {
                    handleBaseEvent(WidgetBaseEvent.BackClicked)
                    _effectFlow.emit(VstSignInSignUpLandingEffect.StopTracking)
                }
                is VstSignInSignUpLandingEvent.LinkOpenRequest -> {
                    WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Member Login Widget"); put("value", "Link Open Request Clicked") }, LogLevel.LEVEL_2, LogType.INFO)
                    _effectFlow.emit(VstSignInSignUpLandingEffect.OpenLink(event.url))
                }

                VstSignInSignUpLandingEvent.SignInClicked -> {
                    state.isLoading = true
                    // openAuthByIS7 launches its own coroutine and returns at once. The
                    // OpenSinInScreen effect is therefore emitted without waiting for the IS7
                    // result.
                    openAuthByIS7(isRegistration = false)
                    _effectFlow.emit(VstSignInSignUpLandingEffect.OpenSinInScreen)
                }

                is VstSignInSignUpLandingEvent.SignUpClicked -> {
                    state.isLoading = true
                    _effectFlow.emit(VstSignInSignUpLandingEffect.OpenSignUpScreen)
                    openAuthByIS7(isRegistration = true)
                }

                VstSignInSignUpLandingEvent.TmLoginClicked -> {

                    WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Member Login Widget"); put("value", "Ticket Master Clicked") }, LogLevel.LEVEL_2, LogType.INFO)

                    // A null service or status counts as connected, so the TM login goes ahead.
                    if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
                        showNoInternetConnectionError()
                        return@launchOnMainDispatcher
                    } else {
                        state.isLoading = true
                        _effectFlow.emit(VstSignInSignUpLandingEffect.LoginByTm)
                    }
                }

                is VstSignInSignUpLandingEvent.TmLoginSuccess -> {
                    // The token is stored before the backend login runs.
                    tmPrefs.token = event.data.first
                    // If data.second or its archticsMember is null, an empty member id is passed
                    // instead.
                    tmPrefs.tmUserId = UserInfoManager.getArchticsAccountId(event.data.second?.archticsMember?.memberId ?: "").toString()
                    tmPrefs.tmUserEmail = event.data.second?.archticsMember?.email ?: ""
                    callTmLogin(event.data.first)
                }

                VstSignInSignUpLandingEvent.TmLoginCanceled -> {
                    WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Member Login Widget"); put("value", "Ticket Master Login Cancelled") }, LogLevel.LEVEL_2, LogType.INFO)

                    state.isLoading = false
                    // Cancelling wipes every TM preference, including any token stored by an
                    // earlier success.
                    tmPrefs.clear()
                }
            }
        }
    }

    private fun callTmLogin(token: String) = launchOnIODispatcher {
        // Only one of the two handlers runs, depending on whether the backend accepted the TM
        // token.
        loginByTMUseCase(token).onFailure { throwable ->
            WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Ticket Master Login Failure"); put("value", throwable.getErrorMessageOrUniversalMessage()) }, LogLevel.LEVEL_3, LogType.ERROR)

            error(throwable.getErrorMessageOrUniversalMessage())
            state.isLoading = false

            // After the backend rejects the token, the screen is told to log out of the TM
            // session, so the stored token and the external session do not disagree.
            _effectFlow.emit(VstSignInSignUpLandingEffect.TmLogout)
        }.onSuccess {
            WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Member Login Widget"); put("value", "Ticket Master Login Success") }, LogLevel.LEVEL_3, LogType.INFO)
            // The login result is merged with a freshly fetched profile. If that fetch fails, null
            // is passed as the second argument.
            updateLocalUserProfileUseCase.byProfile(it, getUserProfileDataUseCase.invoke().getOrNull())
            state.isLoading = false
            // Success closes the screen through the base class's effect channel rather than
            // _effectFlow.
            emitBaseEffect(WidgetBaseEffect.GoBack)
        }
    }

    private fun openAuthByIS7(isRegistration: Boolean) {
        launchOnMainDispatcher {
            loginByIs7UseCase.invoke(isRegistration).onSuccess { profile ->
                if (isRegistration) {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountSuccessful())
                } else {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.LoginSuccessful(method = "email"))
                }

                // A missing profile or field becomes an empty string. For example, a null profile
                // gives all five entries "". The uuid is sent under two keys.
                val updatedInfo = mapOf(
                    "firstName" to (profile?.firstName ?: ""),
                    "lastName" to (profile?.lastName ?: ""),
                    "email" to (profile?.email ?: ""),
                    "Identity_GUID" to (profile?.uuid ?: ""),
                    "user_identity_GUID" to (profile?.uuid ?: "")
                )
                updateUserDataUseCase.updateByMap(map = updatedInfo)
                updateLocalUserProfileUseCase.byProfile(profile, getUserProfileDataUseCase.invoke().getOrNull())
                // The flow waits 300 ms before asking the screen to close the auth flow. isLoading
                // is cleared only after that emit has returned.
                delay(300)
                _effectFlow.emit(VstSignInSignUpLandingEffect.CloseAuthFlow)
                state.isLoading = false
            }.onFailure {
                state.isLoading = false
                // traceId is empty unless the failure is an ExceptionWithTraceIdMessage. When it
                // is empty, the message still ends with two newlines.
                val traceId = (it as? ExceptionWithTraceIdMessage)?.traceIdMessage.orEmpty()

                error(it.getErrorMessageOrUniversalMessage() + "\n\n$traceId")
            }
        }
    }
}
