package com.lanmefen.utils.views

import android.view.ViewGroup

/**
 * A view of the SDK that can be put into a container, has a title and handles back itself.
 */
interface VenView {
    fun getTitle(): String?

    /**
     * True when the view consumed the back press.
     */
    fun onBackPressed(): Boolean

    fun inflateTo(viewGroup: ViewGroup)
}
