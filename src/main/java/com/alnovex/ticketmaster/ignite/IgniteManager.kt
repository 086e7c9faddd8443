/*
 * Wraps an authentication SDK and a tickets SDK behind calls for sign-in, sign-out, access token,
 * member info and login state. Most methods build an authentication client from VzTmConfig's
 * builder and, if that succeeds, install a tickets client built on it into TicketsSDKSingleton
 * before acting. Callback variants do this in the activity's lifecycleScope on the given
 * dispatcher, Main by default, while suspend variants return the result directly. Sign-in hands
 * control to IgniteActivity, and the result comes back through the companion's static listener via
 * notifyTokenReady or notifySignInCancel. Creating an instance sets the current team and
 * initialises the ticket SDK first.
 */
package com.alnovex.ticketmaster.ignite

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IgniteManager {
    private val application: Application

    constructor(teamId: String?, application: Application) {
        this.application = application
        // VzTmConfig is shared state, so a later IgniteManager overwrites the team for all
        // instances. The venue SDK's ticket links pass no team (null): the current one stays.
        teamId?.let { VzTmConfig.setCurrentTeam(it) }
        // This runs on every construction, not just the first, so each new IgniteManager repeats
        // the ticket SDK setup with its application.
        VzTmConfig.ticketSdkInit(application)
    }

    /**
     * Takes the application from VzTmConfig.installedApp instead of having the caller supply one.
     */
    constructor(teamId: String?) : this(teamId, VzTmConfig.installedApp)

    /**
     * Starts IgniteActivity with no extras and registers no listener, so the caller gets no result
     * back.
     */
    fun showTickets(activity: FragmentActivity) {
        activity.startActivity(
            Intent(activity, IgniteActivity::class.java)
        )
    }

    /** Launch the sign‑in UI. Result comes back through listener. */
    fun signIn(activity: FragmentActivity, listener: IgniteSignInListener) {
        // The listener is stored before the activity starts, so it is in place when IgniteActivity
        // reports back through notifyTokenReady or notifySignInCancel.
        signInListener = listener
        activity.startActivity(IgniteActivity.getSignInIntent(activity))
    }

    fun signOut(
        activity: FragmentActivity,
        listener: IgniteSignOutListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        // If the authentication client cannot be built, no new tickets client is installed, and
        // logout runs against whatever client the singleton already holds.
        activity.lifecycleScope.launch(dispatcher) {
            val auth = VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity)
                .getOrNull()
            if (auth != null) {
                TicketsSDKSingleton.setTicketsSdkClient(
                    VzTmConfig.ticketsSDKClientBuilder
                        .authenticationSDKClient(auth)
                        .build(activity)
                )
            }
            // The listener fires from logout's completion callback, not when this coroutine
            // reaches this line.
            TicketsSDKSingleton.logout { listener.onFinish() }
        }
    }

    /**
     * Refreshes the client the same way as the callback variant, but reports completion only
     * through the static signOutListener, not through a parameter.
     */
    suspend fun signOut(activity: FragmentActivity) {
        val auth = VzTmConfig.tmAuthenticationBuilder
            .forceNewSession(VzTmConfig.forceNewSession)
            .build(activity)
            .getOrNull()
        if (auth != null) {
            TicketsSDKSingleton.setTicketsSdkClient(
                VzTmConfig.ticketsSDKClientBuilder
                    .authenticationSDKClient(auth)
                    .build(activity)
            )
        }
        TicketsSDKSingleton.logout { signOutListener?.onFinish() }
    }

    fun getAccessToken(
        activity: FragmentActivity,
        listener: IgniteSignInListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val auth = VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity)
                .getOrNull()
            if (auth != null) {
                TicketsSDKSingleton.setTicketsSdkClient(
                    VzTmConfig.ticketsSDKClientBuilder
                        .authenticationSDKClient(auth)
                        .build(activity)
                )
            }
            // The token is null when the authentication client could not be built, so that case
            // also falls through to sign-in below.
            val token = auth?.getToken(VzTmConfig.authSource)
            if (!token.isNullOrEmpty()) {
                listener.onTokenReady(token)
            } else {
                // The listener therefore gets onTokenReady either here, straight away, or later
                // from the sign-in flow, where it may instead receive onCancel.
                signIn(activity, listener)
            }
        }
    }

    /**
     * Returns null only when the authentication client cannot be built; otherwise it returns
     * whatever getToken gives, which may be empty, and never starts sign-in.
     */
    suspend fun getAccessToken(activity: FragmentActivity): String? {
        val auth = VzTmConfig.tmAuthenticationBuilder
            .forceNewSession(VzTmConfig.forceNewSession)
            .build(activity)
            .getOrNull()
        if (auth != null) {
            TicketsSDKSingleton.setTicketsSdkClient(
                VzTmConfig.ticketsSDKClientBuilder
                    .authenticationSDKClient(auth)
                    .build(activity)
            )
        }
        if (auth == null) {
            return null
        }
        return auth.getToken(VzTmConfig.authSource)
    }

    fun getMemberInfo(
        activity: FragmentActivity,
        listener: IgniteMemberInfoListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val auth = VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity)
                .getOrNull()
            if (auth != null) {
                TicketsSDKSingleton.setTicketsSdkClient(
                    VzTmConfig.ticketsSDKClientBuilder
                        .authenticationSDKClient(auth)
                        .build(activity)
                )
            }
            val token = auth?.getToken(VzTmConfig.authSource)
            if (token.isNullOrEmpty()) {
                listener.onUnauthenticated()
                return@launch
            }
            // This is already implied by the token check above, but it lets the compiler treat
            // auth as non-null for fetchUserDetails.
            if (auth == null) {
                return@launch
            }
            when (val result = auth.fetchUserDetails()) {
                is Either.Error -> listener.onError(result.error.message.orEmpty())
                is Either.Data -> listener.onMemberInfo(result.data)
                // A null result from fetchUserDetails ends the coroutine without calling any
                // listener method.
                null -> Unit
            }
        }
    }

    suspend fun getMemberInfo(activity: FragmentActivity): TMMemberInfo? {
        val auth = VzTmConfig.tmAuthenticationBuilder
            .forceNewSession(VzTmConfig.forceNewSession)
            .build(activity)
            .getOrNull()
        if (auth != null) {
            TicketsSDKSingleton.setTicketsSdkClient(
                VzTmConfig.ticketsSDKClientBuilder
                    .authenticationSDKClient(auth)
                    .build(activity)
            )
        }
        val token = auth?.getToken(VzTmConfig.authSource)
        if (token.isNullOrEmpty() || auth == null) {
            return null
        }
        // Returns null for a missing token, a failed build, a null result or an Either.Error, and
        // the caller cannot tell these cases apart.
        return auth.fetchUserDetails()?.getOrNull()
    }

    /**
     * Reads the authentication client the singleton already holds instead of building a new one,
     * so the result reflects the client installed most recently.
     */
    suspend fun isLoggedIn(): Boolean {
        val auth = TicketsSDKSingleton.getTMAuthentication()
            ?: return false
        // any stops at the first non-blank token, so if the second source has one, only two
        // sources are queried.
        return AuthSource.values().any { source ->
            val token = auth.getToken(source)
            !token.isNullOrBlank()
        }
    }

    fun isLoggedIn(
        activity: FragmentActivity,
        listener: IgniteAuthorizeListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val auth = TicketsSDKSingleton.getTMAuthentication()

            if (auth == null) {
                // With no client installed, false is reported without querying any token.
                listener.isAuthorized(false)
                return@launch
            }

            // Every source is queried; any non-blank token counts as authorized.
            var isAuthorized = false
            AuthSource.values().forEach { source ->
                val token = auth.getToken(source)
                if (!token.isNullOrBlank()) {
                    isAuthorized = true
                }
            }

            listener.isAuthorized(isAuthorized)
        }
    }

    companion object {
        /**
         * These listeners are static, so each signIn call replaces the previous listener and only
         * the latest one gets the result. The sign-in listener is kept until a result is delivered.
         */
        private var signInListener: IgniteSignInListener? = null
        private var signOutListener: IgniteSignOutListener? = null

        /**
         * Clearing after delivery means each registered listener receives at most one of
         * onTokenReady or onCancel, and a token that arrives with no listener registered is
         * dropped.
         */
        internal fun notifyTokenReady(token: String) {
            signInListener?.onTokenReady(token)
            signInListener = null
        }

        internal fun notifySignInCancel() {
            signInListener?.onCancel()
            signInListener = null
        }

        /**
         * Unlike the sign-in listener, this one is not cleared, so a later notification reaches
         * the same listener again.
         */
        internal fun notifySignOutFinish() {
            signOutListener?.onFinish()
        }
    }
}
