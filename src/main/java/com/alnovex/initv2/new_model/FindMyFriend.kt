/*
 * Groups an optional geofence list with a relay interval kept as text.
 */
package com.alnovex.initv2.new_model

import com.alnovex.initv2.model.Geofence

data class FindMyFriend(
        val geofences: List<Geofence>?,
        val fmfRelayTimeInterval: String?
)
