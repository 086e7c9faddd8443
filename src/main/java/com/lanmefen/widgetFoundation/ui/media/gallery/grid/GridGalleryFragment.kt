/*
 * Supplies this fragment's content as a Compose container rendering GridGalleryContent, driven by
 * the viewModel inherited from WidgetBaseMediaFragment.
 */
package com.lanmefen.widgetFoundation.ui.media.gallery.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseMediaFragment

class GridGalleryFragment : WidgetBaseMediaFragment() {
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the framework passes no parent container.
        return createComposeContainerView(container = container!!) {
            GridGalleryContent(viewModel = viewModel)
        }
    }
}
