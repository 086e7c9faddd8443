/*
 * Fills the scaffold body with a web view that loads the activity's url, padded by the scaffold's
 * insets. It also exposes a JavaScript bridge that the page uses to close the screen. The bridge's
 * callback copies its two values into an OK result intent and then finishes the activity, so the
 * caller receives both values together.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.webview.WebViewData
import com.dranotix.tickets.newarchitecture.webview.WebViewScreen

internal class InstallmentsWebViewBody(
    private val activity: InstallmentsWebViewActivity,
    private val webViewClient: WebViewClient
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        WebViewScreen(
            webViewClient = webViewClient,
            data = WebViewData.URL(activity.url),
            modifier = Modifier
                .padding(paddingValues),
            javascriptInterfaces = listOf(
                InstallmentsWebViewJSInterface(
                    onClose = { shouldUpdateTicketList: Boolean, toastMessage: String ->
                        activity.setResult(Activity.RESULT_OK, Intent().apply {
                            // The flag comes straight from the bridge, which already defaults it
                            // to true when the page's JSON leaves it out.
                            putExtra(
                                "should_update_tickets_extra_key",
                                shouldUpdateTicketList
                            )
                            // An empty string here means the page sent no toastMessage.
                            putExtra(
                                "toast_message_extra_key",
                                toastMessage
                            )
                        })
                        activity.finish()
                    }
                )
            )
        )
    }
}
