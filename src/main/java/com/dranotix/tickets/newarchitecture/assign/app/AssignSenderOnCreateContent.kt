/*
 * Wraps the assign-sender screen in MaterialTheme and passes the activity to the surface layer,
 * which draws the sheet inside it.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class AssignSenderOnCreateContent(private val activity: AssignSenderActivity) {
    @Composable
    fun Content() {
        MaterialTheme {
            AssignSenderOnCreateSurfaceContent(activity)
                .Content()
        }
    }
}
