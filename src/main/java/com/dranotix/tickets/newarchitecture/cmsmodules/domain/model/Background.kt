/*
 * Represents a module's backdrop as a sealed hierarchy, so any exhaustive `when` over Background
 * must cover Image, AvContent and MapView.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

sealed class Background {
    data class Image(
        val color: String? = null,
        val darkColor: String? = null,
        val url: String? = null,
        val width: Double? = null,
        val height: Double? = null,
        val forced: Boolean = false
    ): Background()
    /**
     * Unlike the other variants, this one requires url, while both playback flags default to
     * false.
     */
    data class AvContent(
        val url: String,
        val disableLooping: Boolean = false,
        val muteAudio: Boolean = false
    ): Background()
    data class MapView(
        val latitude: Double? = null,
        val longitude: Double? = null,
        val spanDegrees: Double? = null,
        val title: TextAttributes? = null,
        val annotation: Annotation? = null
    ): Background()
}
