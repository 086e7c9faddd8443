/*
 * Turns the user update callbacks into a Result for a suspended caller: success resumes with the
 * response string and error with a fixed exception, while an inactive continuation is left
 * untouched.
 */
package com.lanmefen.widgetFramework.managers

import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UserProfileUpdateNotifier(private val continuation: CancellableContinuation<Result<String>>) :
    EmkitUpdateUserNotifier {
    override fun onUpdateUserError() {
        if (continuation.isActive) continuation.resume(Result.failure(Exception("UpdateUserProfile Failure")))
    }

    override fun onUpdateUserSuccess(response: String) {
        if (continuation.isActive) continuation.resume(Result.success(response))
    }

}
