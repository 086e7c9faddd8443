package com.lanmefen.widgetFoundation.utils.base

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

/**
 * Used by each composable screen to hold the state of the screen.
 *
 * This covers all the basic state of a screen.
 */
abstract class WidgetBaseStateHolder(
    isLoading: Boolean,
    val appConfiguration: AppConfiguration,
    val allowPullToRefresh: Boolean = false,
) {

    // The Pull To Refresh Icon
    var isPullToRefreshLoadingVisible by mutableStateOf(false)

    // The Page Loading Icon
    var isLoading: Boolean by mutableStateOf(isLoading)

    /**
     * Starts from appConfiguration's colors but is separate observable state. Assigning it
     * recomposes readers and leaves appConfiguration unchanged.
     */
    var colorConfig: WidgetColorConfig by mutableStateOf(appConfiguration.colorConfig)

}
