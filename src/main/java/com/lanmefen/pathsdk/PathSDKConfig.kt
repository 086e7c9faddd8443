package com.lanmefen.pathsdk

import com.google.gson.Gson
import com.lanmefen.pathsdk.models.Location

/**
 * What the path SDK is set up with: the location's navigation data (its levels, geocodes, paths
 * and overlays), read from the JSON that the map service gives.
 */
class PathSDKConfig private constructor(val location: Location?) {

    class Builder {
        private var location: Location? = null

        /** Reads the navigation data; JSON that doesn't parse leaves the builder without a location. */
        fun loadFromJson(json: String?): Builder {
            location = try {
                Gson().fromJson(json, Location::class.java)
            } catch (e: Exception) {
                null
            }
            return this
        }

        fun build(): PathSDKConfig = PathSDKConfig(location)
    }
}
