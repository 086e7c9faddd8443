/*
 * Holds a swappable suspend profile-update callback that does nothing by default.
 */
package com.lanmefen.widgetFoundation.utils

import android.content.Context

object WidgetEmkitUtils {
    var updateProfileFun: suspend (Context, Map<String, String>) -> Unit = { _, _ -> }
}
