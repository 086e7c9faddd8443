package com.lanmefen.widgetFramework.extensions

import androidx.fragment.app.FragmentActivity
import com.alnovex.ticketmaster.ignite.IgniteManager
import com.alnovex.ticketmaster.ignite.IgniteSignInListener
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * An extension function that converts the result from the [IgniteManager.signIn] method to
 * a coroutine that returns a [Result] object.
 * This function wraps the [IgniteManager.signIn] method in a [suspendCancellableCoroutine]
 * and returns a [Result] object.
 *
 * @param [activity] the necessary parameter
 */
suspend fun IgniteManager.signInSuspend(activity: FragmentActivity): Result<String> =
    suspendCancellableCoroutine { cont ->
        this.signIn(
            activity = activity,
            listener = object : IgniteSignInListener {
                // Cancellation becomes a plain Exception carrying the localized vst_login_cancel
                // text, so it cannot be told apart from other failures by type.
                override fun onCancel() {
                    // Cancelling the coroutine does not stop signIn. This check keeps a late
                    // callback from resuming a cancelled or finished continuation.
                    if (cont.isActive) {
                        cont.resume(
                            Result.failure(
                                java.lang.Exception(activity.getString(R.string.vst_login_cancel)),
                            ),
                        )
                    }
                }

                override fun onTokenReady(token: String) {
                    if (cont.isActive) {
                        cont.resume(
                            Result.success(token),
                        )
                    }
                }
            },
        )
    }
