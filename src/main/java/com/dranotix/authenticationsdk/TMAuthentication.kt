@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dranotix.authenticationsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.ColorScheme
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.internal.configuration.domain.BuilderDelegate
import com.dranotix.authenticationsdk.internal.configuration.domain.UniqueIdGenerator
import com.dranotix.authenticationsdk.internal.configuration.domain.appName
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinComponent
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.authenticationsdk.internal.external.NewUserException
import com.dranotix.authenticationsdk.internal.external.ServerException
import com.dranotix.authenticationsdk.internal.external.TMAuthToken
import com.dranotix.authenticationsdk.internal.external.di.ExternalConfiguration
import com.dranotix.authenticationsdk.internal.external.domain.ExternalTokenRefreshWrapper
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.domain.ActivityLoginFlowProvider
import com.dranotix.authenticationsdk.internal.login.domain.LogoutWrapper
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper
import com.dranotix.authenticationsdk.internal.mfa.domain.DeviceTokenVerifierWrapper
import com.dranotix.authenticationsdk.internal.mfa.presentation.MFAActivity
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.DeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SignedDeviceKey
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest.AttestDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.BindDeviceUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.devicebindingrequired.FindDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.result.DeviceBindingError
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign.SignDeviceUseCase
import com.dranotix.authenticationsdk.internal.ui.theme.DarkColorScheme
import com.dranotix.authenticationsdk.internal.ui.theme.LightColorScheme
import com.dranotix.authenticationsdk.internal.userDetails.domain.LocalUserDetailsWrapper
import com.dranotix.authenticationsdk.internal.userDetails.domain.UserDetailsWrapper
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import com.dranotix.core.arch.domain.result.BaseResult
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * TMAuthentication class is the main entry point for the TM Auth SDK.
 *
 * To setup with simple Authentication:
 *
 * ```
 * private suspend fun onAuthGetToken() {
 *       val tmAuth = TMAuthentication
 *              .Builder(apiKey, clientName)
 *              .environment(TMXDeploymentEnvironment.Production) // Default is TMXDeploymentEnvironment.Production
 *              .build(this)
 *              .getOrThrow()
 *
 *       val token = tmAuth.getToken(AuthSource.BACKEND)
 *   }
 * ```
 *
 * @property apiKey Apikey used to get a token from auth service
 * @property clientName Client name used to get a token from auth service
 * @property environment Deployment environment, default is Production
 * @property region Deployment region, default is US
 */
class TMAuthentication(
    private val builder: Builder,
    val configuration: TMApigeeConfig
) : AuthSdkKoinComponent() {

    /**
     * These values are copied once at construction. Builder changes made afterwards do not reach
     * this instance, although the lazy wrappers below still read from the same builder.
     */
    val environment = builder.environment
    val apiKey = builder.apiKey
    val clientName = builder.clientName
    val region = builder.region
    val modernAccountsQuickLogin = builder.modernAccountsQuickLogin
    val modernAccountsAutoQuickLogin = builder.modernAccountsAutoQuickLogin
    val hostMALoginParameters = builder.hostMALoginParameters
    val archticsMALoginParameters = builder.archticsMALoginParameters
    val mfxMALoginParameters = builder.mfxMALoginParameters
    val forceNewSession = builder.forceNewSession
    /**
     * This is resolved eagerly from the SDK's Koin root scope during construction, so that
     * container must already be started when a TMAuthentication is created.
     */
    private val loginStateManager = AuthSdkKoinContext.koin.scopeRegistry.rootScope.get<LoginStateManager>()

    private val externalConfiguration: ExternalConfiguration = ExternalConfiguration()
    private var _refreshTokenWrapper: RefreshTokenWrapper? = null

    /**
     * Once login() has installed an external refresh wrapper, it replaces the builder's injected
     * one for every later refresh on this instance, including the expired-token path in
     * getAuthToken.
     */
    private val refreshTokenWrapper
        get() = _refreshTokenWrapper ?: builder.refreshTokenWrapper
    /**
     * These are read lazily because the builder's lateinit fields throw if touched before they are
     * injected.
     */
    private val logoutWrapper by lazy { builder.logoutWrapper }
    private val userDetailsWrapper by lazy { builder.userDetailsWrapper }
    private val mfaTokenVerifierWrapper by lazy { builder.mfaTokenVerifierWrapper }
    private val localUserDetailsWrapper by lazy { builder.localUserDetailsWrapper }
    private val findDeviceKeyUseCase: FindDeviceKeyUseCase by inject()
    private val bindDeviceUseCase: BindDeviceUseCase by inject()
    private val attestDeviceKeyUseCase: AttestDeviceKeyUseCase by inject()
    private val signDeviceUseCase: SignDeviceUseCase by inject()

    /**
     * BID and SID are read from the local user details on every access rather than cached here.
     */
    val BID
        get() = localUserDetailsWrapper.BID

    val SID
        get() = localUserDetailsWrapper.SID

    val loginStateLiveData: LiveData<ServiceLoginState>
        get() = loginStateManager.loginStateLiveData

    var openIdLogin = false

    /**
     * The instance refuses to exist with a blank key or client name. check throws
     * IllegalStateException, and because build maps its result with mapCatching, that exception
     * becomes a failed Result.
     */
    init {
        verifyClientState()
    }

    private fun verifyClientState() {
        setTimber()
        check(clientName.isNotBlank()) {
            "clientName cannot be empty"
        }

        check(apiKey.isNotBlank()) {
            "apiKey cannot be empty"
        }
    }

    private fun setTimber() {}

    fun getLoginIntent(fromActivity: Activity, type: LoginType? = null): Intent {
        // The login state is set before the intent exists, so observers of loginStateLiveData see
        // LOGIN_STARTED even if the caller never starts the intent.
        loginStateManager.setCurrentState(ServiceLoginState.LOGIN_STARTED)
        return ActivityLoginFlowProvider().getLoginFlow(configuration, this, fromActivity, type)
    }

    /**
     * Retrieve token
     * @param source Type of token to be retrieved. See definition of AuthSource for more details.
     * @return String? for token value
     */
    suspend fun getToken(source: AuthSource): String? {
        // getAuthToken already switches to the IO dispatcher. This outer switch only keeps the
        // token mapping off the caller's thread as well.
        return withContext(Dispatchers.IO) {
            getAuthToken(source)?.accessToken
        }
    }

    /**
     * Retrieve full token content
     * @param source Type of token to be retrieved. See definition of AuthSource for more details.
     * @return TMAuthToken? which contains all info about the token
     */
    suspend fun getTMAuthToken(source: AuthSource) = withContext(Dispatchers.IO) {
        getAuthToken(source)
    }

    /**
     * Retrieve token
     * @param source Type of token to be retrieved. See definition of AuthSource for more details.
     * @param coroutineScope to use
     * @param tokenCallback callback using coroutine for retrieving the Token
     * @return Job for the coroutine
     */
    fun getToken(
        source: AuthSource,
        coroutineScope: CoroutineScope,
        tokenCallback: (String?) -> Unit
    ) = coroutineScope.launch {
        // The callback runs on the dispatcher of the given scope, not on IO, because getToken
        // switches back when it returns.
        tokenCallback(getToken(source))
    }

    /**
     * Retrieve token
     * @param source Type of token to be retrieved. See definition of AuthSource for more details.
     * @param fragmentActivity to use
     * @param tokenCallback callback using coroutine for retrieving the Token
     * @return Job for the coroutine
     */
    fun getToken(
        source: AuthSource,
        fragmentActivity: FragmentActivity,
        tokenCallback: (String?) -> Unit
    ) = getToken(source, fragmentActivity.lifecycle.coroutineScope, tokenCallback)


    /**
     * Clear session and tokens
     */
    suspend fun logout(): Boolean {
        // LOGOUT_STARTED is published and the unique id is cleared before the logout call,
        // whatever its outcome. LOGOUT_COMPLETED is published only when logout returns true; on
        // false this method leaves the state at LOGOUT_STARTED.
        loginStateManager.setCurrentState(ServiceLoginState.LOGOUT_STARTED)
        AuthSdkKoinContext.koin.scopeRegistry.rootScope.get<UniqueIdGenerator>().clearUniqueId()
        val result = logoutWrapper.logout(configuration)
        if (result)
            loginStateManager.setCurrentState(ServiceLoginState.LOGOUT_COMPLETED)
        return result
    }

    /**
     * Clear session and tokens
     * @param coroutineScope to use
     * @param logoutCallback callback on success or failure
     */
    @Deprecated(
        "Will be removed in a future release, use suspend function instead and add your callback after logout call",
        replaceWith = ReplaceWith("logout()")
    )
    fun logout(
        coroutineScope: CoroutineScope,
        logoutCallback: () -> Unit
    ) = coroutineScope.launch {
        // The callback runs after logout finishes, whether it succeeded or failed, because the
        // Boolean result is dropped.
        logout()
        logoutCallback.invoke()
    }

    /**
     * Clear session and tokens
     * @param fragmentActivity to use
     * @param logoutCallback callback on success or failure
     */
    @Deprecated(
        "Will be removed in a future release, use suspend function instead and add your callback after logout call",
        replaceWith = ReplaceWith("logout()")
    )
    fun logout(
        fragmentActivity: FragmentActivity,
        logoutCallback: () -> Unit
    ) = logout(fragmentActivity.lifecycle.coroutineScope, logoutCallback)

    /**
     * Fetch User Details
     * @param memberId memberId of the user to fetch details for
     * @return Either<Error, TMMemberInfo>, TMMemberInfo object gets returned in Either.Right, Error object in Either.Left
     */
    suspend fun fetchUserDetails(memberId: String = ""): Either<Error, TMMemberInfo> {
        return userDetailsWrapper.fetchDetails(configuration, memberId)
    }

    /**
     * Fetch User Details
     * @param coroutineScope to use
     * @param userDetailsCallback callback to get UserInfo object on success or Error object on failure
     * @return Job for the coroutine
     */
    @Deprecated(
        "Will be removed in a future release, use suspend function instead",
        replaceWith = ReplaceWith("fetchUserDetails(memberId)")
    )
    fun fetchUserDetails(
        coroutineScope: CoroutineScope,
        userDetailsCallback: (Either<Error, TMMemberInfo>) -> Unit
    ) = coroutineScope.launch {
        // The deprecated callback form always fetches with the default empty memberId.
        userDetailsCallback(fetchUserDetails())
    }

    /**
     * Fetch User Details
     * @param fragmentActivity to use
     * @param userDetailsCallback callback to get UserInfo object on success or Error object on failure
     */
    @Deprecated(
        "Will be removed in a future release, use suspend function instead",
        replaceWith = ReplaceWith("fetchUserDetails(memberId)")
    )
    fun fetchUserDetails(
        fragmentActivity: FragmentActivity,
        userDetailsCallback: (Either<Error, TMMemberInfo>) -> Unit
    ) = fetchUserDetails(fragmentActivity.lifecycle.coroutineScope, userDetailsCallback)

    /**
     * Get MFA intent, or null when no MFA configuration is available
     * @param activity to use
     * @param memberId memberId of the user
     * @param fromSmartQueue whether the request comes from SmartQueue
     * @param additionalProperties additional properties
     */
    fun getMFAIntent(
        activity: Activity,
        memberId: String,
        fromSmartQueue: Boolean = false,
        additionalProperties: Map<String, Any> = mapOf()
    ): Intent? {
        // Without an MFA configuration there is nothing to verify against, so no intent is built
        // and null is returned.
        configuration.mfaConfiguration?.let {
            return MFAActivity.getIntent(
                activity,
                apiKey,
                additionalProperties,
                memberId,
                fromSmartQueue,
                it,
                environment
            )
        }
        return null
    }

    /**
     * Get the verification token from MFA for the user
     */
    suspend fun getDeviceVerificationToken(memberId: String): String? {
        // The stored MFA token is returned only if the verifier accepts it for this apiKey and
        // memberId. A missing token or a rejected one gives null.
        return authRepository.getDeviceVerifiedMFAToken(apiKey)?.let { token ->
            if (mfaTokenVerifierWrapper.getVerifiedMFAToken(apiKey, token, memberId)) {
                token
            } else {
                null
            }
        }
    }

    /**
     * Find the device key for this app.
     *
     * @param context used to resolve the app name
     * @param authSource the auth source needed to make the request
     * @param appId the app id
     */
    suspend fun findDeviceKey(
        context: Context,
        authSource: AuthSource,
        appId: String,
    ): BaseResult<DeviceKey, DeviceBindingError> {
        // When no token is available for authSource, an empty access token is passed on and the
        // use case decides the outcome.
        return findDeviceKeyUseCase.invoke(
            getAuthToken(authSource)?.accessToken ?: "",
            appId,
            context.appName(),
            apiKey,
            authSource,
        )
    }

    /**
     * Attest a retrieved device key for an event and sign it.
     *
     * @param deviceKey retrieved from [com.dranotix.authenticationsdk.TMAuthentication.findDeviceKey]
     * @param eventId the event the key is attested for
     * @param authSource the auth source needed to make the request
     */
    suspend fun signAndAttestDeviceKey(
        deviceKey: DeviceKey,
        eventId: String,
        authSource: AuthSource,
    ): BaseResult<SignedDeviceKey, DeviceBindingError> {
        val attestedKey = attestDeviceKeyUseCase.invoke(
            deviceKey,
            eventId,
            getAuthToken(authSource)?.accessToken ?: "",
        )
        // Signing runs only on a successful attestation. Every error variant is returned
        // unchanged, and the when is exhaustive, so a new BaseResult subtype must be handled here.
        return when (attestedKey) {
            is BaseResult.Success -> signDeviceUseCase.invoke(attestedKey.value)
            is BaseResult.SpecificError,
            is BaseResult.GenericError,
            is BaseResult.NetworkError -> attestedKey
        }
    }

    /**
     * Bind the device to an event.
     *
     * See also [com.dranotix.authenticationsdk.TMAuthentication.findDeviceKey] and [com.dranotix.authenticationsdk.TMAuthentication.signAndAttestDeviceKey].
     *
     * On success, you will receive the [SignedDeviceKey].
     *
     * On failure, a [DeviceBindingError] will be sent back.
     */
    suspend fun bindDeviceToEvent(
        context: Context,
        authSource: AuthSource,
        eventId: String,
        appId: String,
    ): BaseResult<SignedDeviceKey, DeviceBindingError> {
        return bindDeviceUseCase.invoke(
            getAuthToken(authSource)?.accessToken ?: "",
            appId,
            eventId,
            context.appName(),
            apiKey,
            authSource,
        )
    }

    /**
     * Get the verification token from MFA for the user
     * @param memberId memberId of the logged in user to verify
     * @param coroutineScope to use
     * @param deviceVerificationTokenCallback callback for result
     */
    @Deprecated(
        "Will be removed in a future release, use suspend function instead",
        replaceWith = ReplaceWith("getDeviceVerificationToken(memberId)")
    )
    fun getDeviceVerificationToken(
        memberId: String,
        coroutineScope: CoroutineScope,
        deviceVerificationTokenCallback: (String?) -> Unit
    ) = coroutineScope.launch {
        deviceVerificationTokenCallback(getDeviceVerificationToken(memberId))
    }

    /**
     * Get the verification token from MFA for the user
     * @param memberId memberId of the logged in user to verify
     * @param fragmentActivity to use
     * @param deviceVerificationTokenCallback callback for result
     */
    @Deprecated(
        "Will be removed in a future release, use suspend function instead",
        replaceWith = ReplaceWith("getDeviceVerificationToken(memberId)")
    )
    fun getDeviceVerificationToken(
        memberId: String,
        fragmentActivity: FragmentActivity,
        deviceVerificationTokenCallback: (String?) -> Unit
    ) = getDeviceVerificationToken(
        memberId,
        fragmentActivity.lifecycle.coroutineScope,
        deviceVerificationTokenCallback
    )

    /**
     * Get device ID
     */
    fun getDeviceID(context: Context): String {
        // A new generator is created on the application context for each call, so holding on to
        // the given Activity is avoided.
        return UniqueIdGenerator(context.applicationContext).uniqueId
    }

    internal val authRepository by lazy { builder.authRepository }

    // A stored token that has expired is fetched again with a forced refresh
    private suspend fun getAuthToken(source: AuthSource, forceRefresh: Boolean = false): TMAuthToken? =
        withContext(Dispatchers.IO) {
            when {
                // A forced refresh skips storage entirely and always goes to the refresh wrapper.
                forceRefresh -> forceRefreshToken(source)
                else -> {
                    val storedToken = authRepository.getSecureToken(source)
                    when {
                        storedToken == null -> null
                        // An expired stored token leads to exactly one recursive call with
                        // forceRefresh set, which goes straight to forceRefreshToken and never
                        // reads storage again, so the recursion cannot loop. A missing stored
                        // token returns null and triggers no refresh.
                        storedToken.isExpired() -> getAuthToken(source, forceRefresh = true)
                        else -> storedToken.toTMAuthToken()
                    }
                }
            }
        }

    internal suspend fun forceRefreshToken(source: AuthSource): TMAuthToken? {
        // The refresh returns tokens for every source at once. Only the requested source is
        // converted, and it is null when that source is absent from the result.
        val refreshedTokens = refreshTokenWrapper.refreshToken(configuration)
        return refreshedTokens[source]?.toTMAuthToken()
    }

    internal fun AuthToken.isExpired(): Boolean {
        // A null or zero expiresAt counts as expired, so such a token is refreshed on every
        // request and the `!!` below is only reached with a non-zero value.
        if (this.expiresAt == null || this.expiresAt == 0L) return true
        // expiresAt is read as whole epoch seconds with zero nanoseconds and placed on the UTC
        // offset before comparing with the current time on that same offset.
        val tokenExpired = LocalDateTime.ofEpochSecond(
            this.expiresAt!!,
            0,
            ZoneOffset.UTC
        ).isBefore(LocalDateTime.now(ZoneOffset.UTC))
        return tokenExpired
    }

    /**
     * Builder class for building instances of TMAuthentication class
     * @constructor Builder constructor for TMAuthentication
     * @param apiKey
     * @param clientName
     */
    class Builder(apiKey: String, clientName: String) {

        /**
         * Injected lateinit dependencies are set on the builder and read later through
         * TMAuthentication. Reading one before injection throws
         * UninitializedPropertyAccessException.
         */
        @Inject
        internal lateinit var refreshTokenWrapper: RefreshTokenWrapper

        @Inject
        internal lateinit var authRepository: AuthRepository

        @Inject
        internal lateinit var logoutWrapper: LogoutWrapper

        @Inject
        internal lateinit var userDetailsWrapper: UserDetailsWrapper

        @Inject
        internal lateinit var mfaTokenVerifierWrapper: DeviceTokenVerifierWrapper

        @Inject
        internal lateinit var localUserDetailsWrapper: LocalUserDetailsWrapper

        /**
         * Constructor used to clone a TMAuthentication instance so you do not need to update all the parameters
         * @constructor Builder constructor for TMAuthentication
         * @param tmAuthentication instance to clone
         */
        constructor(tmAuthentication: TMAuthentication) : this(
            tmAuthentication.apiKey,
            tmAuthentication.clientName
        ) {
            environment = tmAuthentication.environment
            region = tmAuthentication.region
            modernAccountsQuickLogin = tmAuthentication.modernAccountsQuickLogin
            modernAccountsAutoQuickLogin = tmAuthentication.modernAccountsAutoQuickLogin
            forceNewSession = tmAuthentication.forceNewSession
            hostMALoginParameters = tmAuthentication.hostMALoginParameters
            archticsMALoginParameters = tmAuthentication.archticsMALoginParameters
            mfxMALoginParameters = tmAuthentication.mfxMALoginParameters
        }

        internal var environment: TMXDeploymentEnvironment = TMXDeploymentEnvironment.Production
            private set
        internal var region: TMXDeploymentRegion = TMXDeploymentRegion.US
            private set
        internal var modernAccountsQuickLogin: Boolean = true
            private set
        internal var modernAccountsAutoQuickLogin: Boolean = true
            private set
        /**
         * Unlike its neighbours, forceNewSession has no private setter, so code in the module can
         * change it without the builder method.
         */
        internal var forceNewSession = false
        internal var apiKey: String = apiKey
        internal var clientName: String = clientName
        internal var colors: ColorTheme = ColorTheme()
            private set
        internal var hostMALoginParameters = mapOf<String, String>()
            private set
        internal var archticsMALoginParameters = mapOf<String, String>()
            private set
        internal var mfxMALoginParameters = mapOf<String, String>()
            private set

        /**
         * Set apikey
         * @param apiKey - Required. Apikey used to get a token from auth service
         * @return Builder
         */
        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }

        /**
         * Set client name
         * @param clientName - Required. Client name used to get a token from auth service
         * @return Builder
         */
        fun clientName(clientName: String) = apply { this.clientName = clientName }

        /**
         * Set the deployment environment.
         * @param environment - Deployment environment, Default is Production
         * @see TMXDeploymentEnvironment for the list
         * @return Builder
         */
        fun environment(environment: TMXDeploymentEnvironment) =
            apply { this.environment = environment }

        /**
         * Set the deployment region.
         * @param region - User defined TMXDeploymentRegion, Default is US
         * @see TMXDeploymentRegion for the list
         * @return Builder
         */
        fun region(region: TMXDeploymentRegion) = apply { this.region = region }

        /**
         * Set modernAccountsQuickLogin, the quick login provisioning from Modern Accounts.
         * @param modernAccountsQuickLogin - User defined Boolean, default is true
         * @return Builder
         */
        fun modernAccountsQuickLogin(modernAccountsQuickLogin: Boolean) =
            apply { this.modernAccountsQuickLogin = modernAccountsQuickLogin }

        /**
         * Set modernAccountsAutoQuickLogin, the auto sign in for quick login from Modern Accounts.
         * @param modernAccountsAutoQuickLogin - User defined Boolean, default is true
         * @return Builder
         */
        fun modernAccountsAutoQuickLogin(modernAccountsAutoQuickLogin: Boolean) =
            apply { this.modernAccountsAutoQuickLogin = modernAccountsAutoQuickLogin }

        /**
         * Set a color theme. If nothing set we will use default colors. See class ColorTheme for more information.
         * @param colors
         * @see ColorTheme
         * @return Builder
         */
        fun colors(colors: ColorTheme) = apply { this.colors = colors }

        /**
         * Set forceNewSession, which forces a new login session.
         * @param forceNewSession - User defined Boolean, default is false
         * @return Builder
         */
        fun forceNewSession(forceNewSession: Boolean) =
            apply { this.forceNewSession = forceNewSession }

        /**
         * Sets the Modern Accounts login parameters for Host.
         */
        fun hostModernAccountsLoginParameters(
            parameters: Map<String, String>
        ) = apply {
            this.hostMALoginParameters = parameters
        }

        /**
         * Sets the Modern Accounts login parameters for Archtics.
         */
        fun archticsModernAccountsLoginParameters(
            parameters: Map<String, String>
        ) = apply {
            this.archticsMALoginParameters = parameters
        }

        fun mfxModernAccountsLoginParameters(
            parameters: Map<String, String>
        ) = apply {
            this.mfxMALoginParameters = parameters
        }

        /**
         * Builds a TMAuthentication instance
         * @param fragmentActivity to support compose or activity, Context will be extrapolated to ApplicationContext
         * @return Result<TMAuthentication>. TMAuthentication instance gets returned in Result on success,
         * Exception gets returned on failure
         */
        suspend fun build(fragmentActivity: FragmentActivity): Result<TMAuthentication> =
            build(fragmentActivity.applicationContext)

        /**
         * Builds a TMAuthentication instance
         * @param context to support compose or activity, Context will be extrapolated to ApplicationContext
         * @return Result<TMAuthentication>. TMAuthentication instance gets returned in Result on success,
         * Exception gets returned on failure
         */
        suspend fun build(context: Context): Result<TMAuthentication> =
            BuilderDelegate().build(
                context.applicationContext,
                environment,
                region,
                this
            ).mapCatching { TMAuthentication(this, it) }

        /**
         * Builds a TMAuthentication instance on the lifecycle scope of the given activity.
         * @param fragmentActivity to support compose or activity, Context will be extrapolated to ApplicationContext
         * @param callback callback to get TMAuthentication object on success or Exception object on failure
         * @return Job for the coroutine
         */
        fun build(
            fragmentActivity: FragmentActivity,
            callback: (Result<TMAuthentication>) -> Unit
        ) = fragmentActivity.lifecycleScope.launch {
            // The job belongs to the activity's lifecycleScope. If the activity is destroyed
            // first, the build is cancelled and the callback is not invoked.
            callback(build(fragmentActivity))
        }

    }

    /**
     * Returns a Builder with the properties of this TMAuthentication instance.
     *
     * @return Builder
     */
    @Deprecated("Will be removed in future version")
    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Login with an external token.
     *
     * When the user is new, the login intent is started through [launcher] if an [activity] is given.
     *
     * @param backendServices List of backend services
     * @param context application context.
     * @param success receives the login result.
     * @param failure return exception with httpCode and message.
     * @param provider - [ExternalTokenProvider] Returns fresh external token
     */
    suspend fun login(
        context: Context,
        backendServices: List<BackendService>,
        externalToken: String?,
        success: (String) -> Unit,
        failure: (httpCode: Int?, message: String?) -> Unit,
        provider: ExternalTokenProvider,
        activity: Activity? = null,
        launcher: ActivityResultLauncher<Intent>? = null
    ) {
        externalConfiguration.configure(
            context,
            environment,
            region,
            deviceId = getDeviceID(context),
            apiKey,
            authRepository
        )
        // This is assigned before the login attempt, so the external refresh wrapper stays in
        // place even when loginWithExternalToken fails or reports a new user.
        _refreshTokenWrapper = ExternalTokenRefreshWrapper(
            provider,
            authRepository,
            apiKey,
            externalConfiguration.externalRepository
        )
        // The success callback runs inside this try, so an exception thrown by the callback itself
        // is caught below and reported through failure.
        try {
            success(
                externalConfiguration.externalRepository.loginWithExternalToken(
                    backendServices,
                    externalToken,
                    configuration
                )
            )

        } catch (e: NewUserException) {
            // For a new user, the external token is kept as the OpenID on the Archtics
            // configuration and openIdLogin is raised. This happens whether or not a login screen
            // can be shown.
            configuration.modernAccounts?.archtics?.setOpenId(externalToken)
            openIdLogin = true
            // The login intent is built only when an activity is given, and it moves the login
            // state to LOGIN_STARTED even if no launcher is given to start it.
            activity?.let {
                val loginIntent = this@TMAuthentication.getLoginIntent(it)
                launcher?.launch(loginIntent)
            }
        } catch (serverException: ServerException) {
            // Server errors carry their HTTP code, while any other exception reaches failure with
            // a null httpCode.
            failure(serverException.httpCode, serverException.message)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            failure(null, exception.message)
        }
    }

    /**
     * Holds the color theme passed by the client for Compose theming.
     *
     * @property lightColors light theme colors
     * @property darkColors Dark theme colors
     */
    data class ColorTheme(
        val lightColors: ColorScheme = LightColorScheme,
        val darkColors: ColorScheme = DarkColorScheme
    )

    @Suppress("MaxLineLength")
    /**
     * Login platform Enum used together with AuthSource to pick the login experience.
     *
     * @property HOST - Host
     * @property ARCHTICS - Archtics
     * @property MICROFLEX - Microflex
     * @see AuthSource
     */
    enum class LoginType {
        HOST, ARCHTICS, MICROFLEX
    }
}
