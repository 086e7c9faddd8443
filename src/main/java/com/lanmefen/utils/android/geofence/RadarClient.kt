/*
 * Wraps the Radar SDK. Construction initializes it with VzRadarReceiver as its receiver, so an
 * instance must exist before the other calls. Tracking starts with one of two fixed option sets.
 * User data and metadata are pushed to Radar, and a one-shot location lookup reports back as a
 * JSON string. The companion holds the latest event and an optional notifier; VzRadarReceiver
 * writes the first and calls the second, and both are static state shared by all instances.
 */
package com.lanmefen.utils.android.geofence

import android.content.Context
import android.location.Location

import com.mparticle.MParticle
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import io.radar.sdk.Radar
import io.radar.sdk.RadarTrackingOptions

import org.json.JSONObject

class RadarClient(
    context: Context,
    publicKey: String
) {
    init {
        Radar.initialize(context, publicKey, VzRadarReceiver())
    }

    fun setUserId(userId: String) {
        Radar.setUserId(userId)
    }

    /**
     * Starting proximity means tracking with the RESPONSIVE preset and every interval set to 150,
     * through setDefaultInterval.
     */
    fun startProximity() {
        setDefaultInterval()
    }

    fun stopProximity() {
        Radar.stopTracking()
    }

    fun setDefaultInterval() {
        // All five interval fields are set to 150 before tracking starts. A later call to either
        // interval method starts tracking again with its own options.
        val trackingOptions: RadarTrackingOptions =
            RadarTrackingOptions.RESPONSIVE
        trackingOptions.desiredSyncInterval = 150
        trackingOptions.desiredStoppedUpdateInterval = 150
        trackingOptions.fastestStoppedUpdateInterval = 150
        trackingOptions.desiredMovingUpdateInterval = 150
        trackingOptions.fastestMovingUpdateInterval = 150
        Radar.startTracking(trackingOptions)
    }

    /**
     * Works like setDefaultInterval but uses the CONTINUOUS preset with every interval at 20, so
     * updates come more often than with the 150 used there.
     */
    fun setStartInterval() {
        val trackingOptions: RadarTrackingOptions =
            RadarTrackingOptions.CONTINUOUS
        trackingOptions.desiredSyncInterval = 20
        trackingOptions.desiredStoppedUpdateInterval = 20
        trackingOptions.fastestStoppedUpdateInterval = 20
        trackingOptions.desiredMovingUpdateInterval = 20
        trackingOptions.fastestMovingUpdateInterval = 20
        Radar.startTracking(trackingOptions)
    }

    /**
     * The metadata is first replaced by a new object holding only the two keys, which drops keys
     * such as playerId set earlier, so setPlayerId must follow this call if it is to be kept. If
     * mParticle has a current user with a CustomerId identity, mParticleCustomerId is then added.
     * A null anywhere along that chain skips the addition without any report.
     */
    fun setAirship(channelId: String, sessionId: String) {
        Radar.setMetadata(
            JSONObject()
                .put("airshipChannelId", channelId)
                .put(
                    "airshipSessionId",
                    sessionId
                )
        )
        val mParticle = MParticle.getInstance()
        if (mParticle != null) {
            val identityApi = mParticle.Identity()
            if (identityApi != null) {
                val currentUser = identityApi.getCurrentUser()
                if (currentUser != null) {
                    val userIdentities = currentUser.getUserIdentities()
                    if (userIdentities != null) {
                        val id =
                            userIdentities[MParticle.IdentityType.CustomerId]
                        if (id != null) {
                            // The metadata just set is read back so the customer id joins the two
                            // keys instead of replacing them. If it reads null, an empty object is
                            // used.
                            var metadata = Radar.getMetadata()
                            if (metadata == null) {
                                metadata = JSONObject()
                            }
                            metadata!!.put(
                                "mParticleCustomerId",
                                id
                            )
                            Radar.setMetadata(metadata)
                        }
                    }
                }
            }
        }
    }

    fun setPlayerId(playerId: String) {
        // playerId is merged into the existing metadata, so other keys survive. With no metadata
        // yet, an empty object is used.
        var metadata: JSONObject? = Radar.getMetadata()
        if (metadata == null) {
            metadata = JSONObject()
        }
        metadata!!.put("playerId", playerId)
        Radar.setMetadata(metadata)
    }

    /**
     * Asks Radar for one location and answers the observer with a JSON string, for example
     * {"latitude": 40.7,"longitude": -74.0}. A null location, or an exception thrown by the call
     * itself, gives zeros instead. The normal answer arrives later, in the callback.
     */
    fun getUserGeofence(locationObserver: InterfaceLocationObserver) {
        var stringResult = ""

        try {
            Radar.getLocation(object : Radar.RadarLocationCallback {
                override fun onComplete(
                    status: Radar.RadarStatus,
                    location: Location?,
                    stopped: Boolean
                ) {
                    LogInstrumentation.d(
                        "",
                        ""
                    )
                    // Neither status nor stopped is checked; only a null location selects the zero
                    // fallback.
                    if (location != null) {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        stringResult =
                            "{\"latitude\": $latitude,\"longitude\": $longitude}"
                        locationObserver.onLocation(stringResult)
                    } else {
                        stringResult = "{\"latitude\": 0,\"longitude\": 0}"
                        locationObserver.onLocation(stringResult)
                    }
                }
            })
        } catch (e: Exception) {
            stringResult = "{\"latitude\": 0,\"longitude\": 0}"
            locationObserver.onLocation(stringResult)
        }
    }

    companion object {
        /**
         * Holds the most recent event written by VzRadarReceiver. It starts as an empty location
         * with NONE until the first event or location update arrives.
         */
        var userRadarEventType: VzRadarEvent =
            VzRadarEvent(
                VzRadarLocation(),
                VzRadarEventType.NONE
            )
        /**
         * When this is null, receiver updates still refresh userRadarEventType but notify no one.
         */
        var radarNotifier: RadarNotifier? = null
    }
}
