package com.dranotix.tickets.newarchitecture.webview

import android.app.Activity
import androidx.navigation.NavHostController

/**
 * Goes back one destination of the web view's own navigation; on its first destination, runs
 * onClose (which sets the screen's result) and closes the screen.
 */
fun closeScreen(navController: NavHostController, activity: Activity, onClose: () -> Unit) {
    if (!navController.popBackStack()) {
        onClose()
        activity.finish()
    }
}
