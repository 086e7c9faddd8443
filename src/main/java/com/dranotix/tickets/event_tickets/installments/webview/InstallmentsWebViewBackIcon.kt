/*
 * Draws the top bar's back button. A tap passes three things to closeScreen: the nav controller,
 * the activity, and a block that sets an OK result flagging a ticket refresh.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import android.app.Activity
import android.content.Intent
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dranotix.tickets.newarchitecture.webview.closeScreen

internal class InstallmentsWebViewBackIcon(
    private val navController: NavHostController,
    private val activity: InstallmentsWebViewActivity
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = {
                closeScreen(navController, activity) {
                    // Unlike the close requested by the page, this path puts no toast message in
                    // the result.
                    activity.setResult(Activity.RESULT_OK, Intent().apply {
                        // Tell the caller to refresh its tickets
                        putExtra("should_update_tickets_extra_key", true)
                    })
                }
            },
            content = `ComposableSingletons$InstallmentsWebViewActivityKt`.backIconContent
        )
    }
}
