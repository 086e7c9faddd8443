/*
 * Holds the init settings that InitPersistenceManager stores and reloads as one Gson JSON string.
 */
package com.alnovex.initv2.new_model

data class ApplicationData(
        val sightingURL: String,
        val beaconsURL: String,
        val updateStatusInterval: String,
        val proximityServices: ProximityServices?,
        val identityDomain: String?,
        val findMyFriend: FindMyFriend
)
