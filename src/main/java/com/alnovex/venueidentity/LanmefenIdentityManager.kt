/*
 * Sends identity requests for the SDK through an IdentityCore built from the context: auth header
 * and JWT requests, clearing of the stored identity, and the Keypr reservation calls. The three
 * reservation calls go through withJwt, which first asks IdentityCore for the JWT and only on a
 * non-empty token enqueues the network call, with a callback object wrapping the caller's
 * notifier. A failed or empty token goes to that notifier's error method, and no request is sent.
 * getAuthenticationToken instead takes its JWT from the caller. getInstance keeps a single
 * instance.
 */
package com.alnovex.venueidentity

import android.content.Context
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.core.IdentityCore
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.retrofit.NewLanmefenIdentityApiUtils
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.utils.ActiveReservationsCallback
import com.alnovex.venueidentity.thirdparty.keypr.utils.AuthenticationTokenCallback
import com.alnovex.venueidentity.thirdparty.keypr.utils.ByReservationIdCallback
import com.alnovex.venueidentity.thirdparty.keypr.utils.InitReservationsCallback
import com.alnovex.venueidentity.utils.IdentityUtility

/**
 * Identity calls made on behalf of the SDK: tokens of the signed-in user, clearing the identity,
 * and the Keypr reservation calls made with the user's JWT.
 */
class LanmefenIdentityManager private constructor(private val context: Context) {

    /**
     * Built once per manager; since getInstance shares one manager, all calls use this same core.
     */
    private val identityCore: IdentityCore = IdentityConfig.buildIdentityCore(context)

    /**
     * IdentityCore answers the notifier directly; this class adds nothing to the result.
     */
    fun getAuthHeader(notifier: IdentityTokenNotifier) {
        identityCore.getAuthHeader(notifier, false)
    }

    fun getJwtToken(notifier: IdentityTokenNotifier) {
        identityCore.getJwtToken(notifier)
    }

    /**
     * Removes the tokens, the stored profile and the identity GUID.
     */
    fun clearIdentityInformation() {
        // The tokens go first, then the stored profile, then the GUID kept by IdentityUtility for
        // this context.
        identityCore.deleteAuthToken()
        identityCore.clearVzUserProfile()
        IdentityUtility.getInstance(context).clearIdentityGUID()
    }

    /**
     * Each reservation call builds a fresh NewLanmefenIdentityApiUtils and sends the JWT as its
     * only argument.
     */
    fun getReservations(notifier: KeyprReservationsNotifier) {
        withJwt({ notifier.onReservationsResultError() }) { jwt ->
            NewLanmefenIdentityApiUtils(context).getApiServiceStringResponse().getActiveReservations(jwt)
                .enqueue(ActiveReservationsCallback(notifier))
        }
    }

    fun getInitReservations(notifier: KeyprInitReservationsNotifier) {
        withJwt({ notifier.onInitReservationsResultError() }) { jwt ->
            NewLanmefenIdentityApiUtils(context).getApiServiceStringResponse().initReservations(jwt)
                .enqueue(InitReservationsCallback(notifier))
        }
    }

    fun getByReservationID(notifier: KeyprByReservationIdNotifier) {
        withJwt({ notifier.onByReservationIdResultError() }) { jwt ->
            NewLanmefenIdentityApiUtils(context).getApiServiceStringResponse().getByReservationId(jwt)
                .enqueue(ByReservationIdCallback(notifier))
        }
    }

    /**
     * A null or empty JWT is reported through the error method at once, and no request is made.
     */
    fun getAuthenticationToken(jwtToken: String?, notifier: KeyprAuthenticationNotifier) {
        if (jwtToken.isNullOrEmpty()) {
            notifier.onAuthenticationResultError()
            return
        }
        NewLanmefenIdentityApiUtils(context).getAPIService().getAuthenticationToken(jwtToken)
            .enqueue(AuthenticationTokenCallback(notifier))
    }

    /**
     * onError runs when IdentityCore fails or returns null or empty text; call runs only with a
     * non-empty token, so for a token "abc" call receives "abc".
     */
    private fun withJwt(onError: () -> Unit, call: (String) -> Unit) {
        identityCore.getJwtToken(object : IdentityTokenNotifier {
            override fun onSuccess(response: String?) {
                if (response.isNullOrEmpty()) onError() else call(response)
            }

            override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) {
                onError()
            }
        })
    }

    companion object {
        /**
         * The context passed to the first getInstance call is kept for the whole life of the
         * instance; later calls return that instance, whatever context they pass.
         */
        private var instance: LanmefenIdentityManager? = null

        @JvmStatic
        fun getInstance(context: Context): LanmefenIdentityManager {
            if (instance == null) {
                instance = LanmefenIdentityManager(context)
            }
            return instance!!
        }
    }
}
