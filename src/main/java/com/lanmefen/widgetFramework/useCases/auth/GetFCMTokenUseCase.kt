package com.lanmefen.widgetFramework.useCases.auth

import com.google.firebase.messaging.FirebaseMessaging
import com.lanmefen.widgetFramework.extensions.getFCMTokenSuspend

class GetFCMTokenUseCase {
    // A thrown error becomes a generic failure; a failed token result is passed through as is.
    suspend operator fun invoke(): Result<String> = kotlin.runCatching {
        val fcmTokenFuture = FirebaseMessaging.getInstance().getFCMTokenSuspend()
        fcmTokenFuture
    }.getOrElse {
        // Callers get only this message; the thrown exception's details are not kept.
        Result.failure(Exception("Cannot get FCM token"))
    }
}
