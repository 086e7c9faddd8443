/*
 * Feeds PhotoDataModel pages to CellGalleryPageViewHolder. Setting data refreshes the whole list,
 * each holder is built with the adapter's landing flag and app configuration, and binding passes
 * the item at the given position.
 */
package com.lanmefen.widgetFoundation.ui.media.gallery.pager.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundationFramework.databinding.VstPageGalleryBinding

class GalleryPagerAdapter(
    private val isLandingMode: Boolean,
    private val appConfiguration: AppConfiguration
) :
    RecyclerView.Adapter<CellGalleryPageViewHolder>() {
    /**
     * Each assignment replaces the list and calls notifyDataSetChanged, so all visible pages
     * rebind without diffing; an empty list shows no pages.
     */
    var data: List<PhotoDataModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Create a new ViewHolder when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellGalleryPageViewHolder {
        val binding = VstPageGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellGalleryPageViewHolder(binding, isLandingMode, appConfiguration)
    }

    // Bind data to each ViewHolder
    override fun onBindViewHolder(holder: CellGalleryPageViewHolder, position: Int) {
        // The position stays below data.size because getItemCount reports that size.
        holder.bind(data[position])
    }

    // Return the total number of items
    override fun getItemCount(): Int {
        return data.size
    }
}
