package com.lanmefen.utils.android

import android.location.Location

/**
 * Result of a one-time location request: the device's location, or why there is none.
 */
interface LocationListener {
    fun onSuccess(response: Location)
    fun onFailure(errorMessage: String?)
}
