/*
 * Renders one gallery page. The holder styles the description once from the app configuration.
 * Each bind then picks the portrait or landscape image view, shows or hides the description, and
 * loads the photo into both views.
 */
package com.lanmefen.widgetFoundation.ui.media.gallery.pager.list

import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import coil3.request.ImageRequest
import coil3.request.target
import coil3.SingletonImageLoader
import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundationFramework.databinding.VstPageGalleryBinding

class CellGalleryPageViewHolder(
    private val binding: VstPageGalleryBinding,
    private val isLandingMode: Boolean,
    appConfiguration: AppConfiguration
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Colors are applied once per holder, not on each bind.
     */
    init {
        binding.description.setBackgroundColor(appConfiguration.colorConfig.secondaryColor.toArgb())
        binding.description.setTextColor(appConfiguration.colorConfig.mainTextColor.toArgb())

    }

    fun bind(media: PhotoDataModel) {
        // The landscape view shows only for landscape media outside landing mode. For example,
        // landscape media in landing mode uses the portrait view. INVISIBLE keeps the hidden
        // view's layout space.
        binding.portraitImage.visibility =
            if (media.isLandscapeRadioImage && !isLandingMode) View.INVISIBLE else View.VISIBLE
        binding.landscapeImage.visibility =
            if (media.isLandscapeRadioImage && !isLandingMode) View.VISIBLE else View.INVISIBLE
        binding.description.visibility =
            if (media.description.isBlank()) View.INVISIBLE else View.VISIBLE
        binding.description.text = media.description
        // Both views load the same URL whatever their visibility, so a rebound holder shows the
        // new photo in either view.
        SingletonImageLoader.get(binding.landscapeImage.context).enqueue(
            ImageRequest.Builder(binding.landscapeImage.context)
                .data(media.imageUrl)
                .target(binding.landscapeImage)
                .build()
        )
        SingletonImageLoader.get(binding.portraitImage.context).enqueue(
            ImageRequest.Builder(binding.portraitImage.context)
                .data(media.imageUrl)
                .target(binding.portraitImage)
                .build()
        )
    }
}
