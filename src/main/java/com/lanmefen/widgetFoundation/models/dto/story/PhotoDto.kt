/*
 * Gson and Parcelable form of a story photo. toPhotoDataModel turns it into a model without nulls,
 * using empty strings and false.
 */
package com.lanmefen.widgetFoundation.models.dto.story

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import kotlinx.parcelize.Parcelize

/**
 * The JSON keys differ from the property names: url fills imageUrl and thumb_url fills thumbUrl.
 */
@Parcelize
data class PhotoDto(
    @SerializedName("url")
    val imageUrl: String? = null,
    @SerializedName("thumb_url")
    val thumbUrl: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("is_landscape_radio_image")
    val isLandscapeRadioImage: Boolean? = null,
) : Parcelable {
    /**
     * A missing thumbnail falls back to the full image.
     */
    fun toPhotoDataModel(): PhotoDataModel =
        PhotoDataModel(
            imageUrl = imageUrl ?: "",
            thumbUrl = thumbUrl ?: imageUrl ?: "",
            description = description ?: "",
            isLandscapeRadioImage = isLandscapeRadioImage ?: false,
        )
}
