package com.dranotix.prepurchase

import com.dranotix.prepurchase.data.Location

/** A discovery screen that takes the locations the host app sends (PrePurchaseSDK.registerLocationListener). */
interface LocationUpdate {
    fun onLocationReceived(location: Location)
}
