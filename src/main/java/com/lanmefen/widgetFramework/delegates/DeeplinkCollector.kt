/*
 * Flow collector that hands each non-null deep link URI to the widget module's handler on the
 * given activity, logging it first.
 */
package com.lanmefen.widgetFramework.delegates

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetModuleDeeplink
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class DeeplinkCollector(
    private val activity: AppCompatActivity
) : FlowCollector<Uri?> {

    override suspend fun emit(
        value: Uri?
    ) {
        // Null emissions are skipped, with no logging or handling.
        val uri = value ?: return

        Timber.tag(
            tag = "#ActivityDelegate_AppsFlyer"
        ).d(
            message = "Collected deep link from flow: $uri"
        )
        activity.handleWidgetModuleDeeplink(
            uri
        )
    }
}
