/*
 * Adapts the menu list callbacks to a suspended coroutine, resuming the waiting continuation once
 * with the response, which may be null, or with a generic failure.
 */
package com.lanmefen.widgetFramework.managers

import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MenuListContinuationNotifier(
    private val continuation: CancellableContinuation<Result<EmVenueMenuResponse?>>,
) : MenuListNotifier {
    override fun onMenuListSuccess(result: EmVenueMenuResponse?) {
        if (continuation.isActive) continuation.resume(Result.success(result))
    }

    /**
     * The callback gives no detail, so a fixed exception message is used.
     */
    override fun onMenuListFailure() {
        if (continuation.isActive) continuation.resume(Result.failure(Exception("Get menu list failure")))
    }
}
