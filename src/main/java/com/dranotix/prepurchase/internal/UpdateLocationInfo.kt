package com.dranotix.prepurchase.internal

import com.dranotix.prepurchase.data.Location

/** What the host app answers when discovery asks it for the current location. */
data class UpdateLocationInfo(val location: Location?)
