/*
 * Base for media fragments that get a MediaViewModel from the activity and take their status bar
 * style from its color config.
 */
package com.lanmefen.widgetFoundation.utils.base

import androidx.lifecycle.ViewModelProvider

import com.lanmefen.widgetFoundation.ui.media.MediaViewModel
import com.lanmefen.widgetFoundation.utils.mediaViewModelFactory

abstract class WidgetBaseMediaFragment : WidgetBaseFragment<MediaViewModel>(
    initialViewModelClass = MediaViewModel::class.java
) {

    override val useLightStatusBar: Boolean get() = viewModel.state.colorConfig.useLightTheme

    /**
     * Scoping to requireActivity makes these fragments in one activity share a single
     * MediaViewModel instance.
     */
    override fun createViewModel(): MediaViewModel = ViewModelProvider(requireActivity(), mediaViewModelFactory)[MediaViewModel::class.java]
}
