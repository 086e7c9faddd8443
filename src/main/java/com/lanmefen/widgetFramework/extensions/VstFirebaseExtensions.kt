package com.lanmefen.widgetFramework.extensions

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * This function retrieves the FCM token, and returns a Result.
 * If the token is retrieved successfully, it returns a success result with the token.
 * Otherwise, it returns a failure result with an exception
 */
suspend fun FirebaseMessaging.getFCMTokenSuspend(): Result<String> = suspendCancellableCoroutine { cont ->
    try {
        // Cancelling the coroutine does not remove this listener, so each resume below first
        // checks isActive.
        this.token.addOnCompleteListener { task ->
            if (cont.isActive) {
                if (task.isSuccessful) {
                    cont.resume(Result.success(task.result))
                } else {
                    // The task's own exception is not passed on; callers only get this fixed
                    // message.
                    cont.resume(Result.failure(Exception("Cannot get FCM token")))
                }
            }
        }
    } catch (e: Exception) {
        // This guards against resuming a continuation that was already resumed.
        if (cont.isActive) {
            cont.resume(Result.failure(e))
        }
    }
}
