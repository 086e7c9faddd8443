/*
 * Holds process-wide location tracking flags; startTracking and stopTracking set
 * locationTrackingStarted, then ask a newly built ThirdPartyProvider's emkitMaster to start or
 * stop tracking.
 */
package com.lanmefen.widgetFramework.utils

import android.content.Context

import com.lanmefen.widgetFramework.providers.ThirdPartyProvider

import java.util.concurrent.atomic.AtomicReference

object EmkitTrackingUtils {

    var locationTrackingStarted = false

    /**
     * Starts as null, a third state separate from true and false, until something sets it.
     */
    var delayedLocationService = AtomicReference<Boolean>(null)

    var moreMenuLocationTracking = false
    var profileLocationTracking = false
    var quickBugLocationTracking = false
    var browserLocationTracking = false
    var ctaLocationTracking = false
    var carouselLocationTracking = false

    internal fun stopTracking(context: Context) {
        locationTrackingStarted = false
        ThirdPartyProvider(context).emkitMaster.stopTrackingVerified()
    }

    internal fun startTracking(context: Context) {
        locationTrackingStarted = true
        ThirdPartyProvider(context).emkitMaster.startTrackingVerified()
    }
}
