/*
 * Pairs a deep-link callback that returns a Boolean with a module type, which defaults to
 * WidgetModule.
 */
package com.lanmefen.widgetFoundation.config

import android.net.Uri
import androidx.fragment.app.FragmentActivity

data class DeeplinkHandler(
    val type: DeeplinkType = DeeplinkType.WidgetModule,
    val handler: (activity: FragmentActivity, deepLink: Uri) -> Boolean
)
