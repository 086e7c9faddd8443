/*
 * Turns a decoded background into a Background.Image, reading the image address from the JSON key
 * imageURL through Gson.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Background

data class BackgroundResponse(
    val color: String?,
    val darkColor: String?,
    @SerializedName("imageURL") val imageUrl: String?,
    val aspectRatio: AspectRatioResponse?
) {
    /**
     * A missing aspect ratio leaves width and height null and forced false. Forced also defaults
     * to false when only it is absent.
     */
    fun toImage() =
        Background.Image(
            color,
            darkColor,
            imageUrl,
            aspectRatio?.width,
            aspectRatio?.height,
            aspectRatio?.forced ?: false
        )
}
