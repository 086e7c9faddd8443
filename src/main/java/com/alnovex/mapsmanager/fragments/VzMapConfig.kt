package com.alnovex.mapsmanager.fragments

import com.alnovex.mapsmanager.R

/**
 * Configuration HashMap for the map
 *
 * Containing the siteId and the tenantId
 */
internal class VzMapConfig constructor(fragment: VzMapFragment) : HashMap<String, String>() {

    init {
        // Both values come from string resources, so the fragment must already have a context.
        put("siteId", fragment.context!!.resources.getString(R.string.emvenue_venue_id))
        put("tenantId", fragment.context!!.getString(R.string.emkitAPIKey))
    }
}
