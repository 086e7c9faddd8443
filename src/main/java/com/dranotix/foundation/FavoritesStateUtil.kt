package com.dranotix.foundation

/**
 * Whether the event last shown changed its favourite state (null: no change to show), so the
 * discovery page that opened it can redraw its heart when the user comes back and then clear it.
 */
object FavoritesStateUtil {
    @JvmField
    var updatedFavoritesForDiscoveryEvent: Boolean? = null

    fun setUpdatedFavoritesForDiscoveryEvent(isFavorite: Boolean) {
        updatedFavoritesForDiscoveryEvent = isFavorite
    }
}
