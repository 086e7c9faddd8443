/*
 * Holds the venue choices for multiple-venue mode as snapshot state, starting with no locations
 * and both flags false. Each property notifies readers when it is assigned a different value.
 */
package com.evdera.sports.ui.home

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.sports.domain.common.MultiModeConfigModel

@Stable
class MultipleVenueConfig () {
    private var locationsState by mutableStateOf<List<MultiModeConfigModel>>(emptyList())
    private var displaySelectorState by mutableStateOf(false)
    private var hasMultipleVenueState by mutableStateOf(false)

    var locations: List<MultiModeConfigModel>
        get() = locationsState
        set(value) { locationsState = value }

    var displaySelector: Boolean
        get() = displaySelectorState
        set(value) { displaySelectorState = value }

    /**
     * This flag is set separately from locations. Nothing here derives it from the list's size, so
     * callers must keep the two consistent.
     */
    var hasMultipleVenue: Boolean
        get() = hasMultipleVenueState
        set(value) { hasMultipleVenueState = value }
}
