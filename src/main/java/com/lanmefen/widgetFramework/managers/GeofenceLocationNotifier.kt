/*
 * Bridges a callback-based location notifier into a suspended coroutine: the JSON payload is
 * parsed into a UserGeofence and the waiting continuation is resumed with either the geofence or
 * the parse failure.
 */
package com.lanmefen.widgetFramework.managers

import com.google.gson.Gson
import com.alnovex.emkitmanager.emkit.holder.EmkitLocationNotifier
import com.lanmefen.widgetFramework.models.dataModels.geofence.UserGeofence
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GeofenceLocationNotifier(
    private val continuation: CancellableContinuation<Result<UserGeofence>>,
) : EmkitLocationNotifier {
    override fun onLocationSuccess(s: String?) {
        // Parse errors and a null result both end up in onFailure, so the caller receives a Result
        // instead of a thrown exception.
        runCatching {
            requireNotNull(Gson().fromJson(s, UserGeofence::class.java)) { "Location payload is empty" }
        }.onSuccess { geofence ->
            if (continuation.isActive) {
                continuation.resume(Result.success(geofence))
            }
        }.onFailure { throwable ->
            if (continuation.isActive) {
                continuation.resume(Result.failure(throwable))
            }
        }
    }
}
