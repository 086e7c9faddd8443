package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Action

/** An action button that opens a place in the maps app; without both coordinates it has no action. */
data class OpenInMapResponse(val latitude: Double?, val longitude: Double?) {
    fun toMap(): Action.Map? =
        if (latitude != null && longitude != null) Action.Map(latitude, longitude) else null
}
