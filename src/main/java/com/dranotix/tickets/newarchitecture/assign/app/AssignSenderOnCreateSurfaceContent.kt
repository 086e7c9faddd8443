/*
 * Places the assign sheet on a Surface filled with the theme's background color. It relies on the
 * MaterialTheme that the outer content layer provides.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal class AssignSenderOnCreateSurfaceContent(private val activity: AssignSenderActivity) {
    @Composable
    fun Content() {
        Surface(
            color = MaterialTheme.colorScheme.background,
        ) {
            AssignSenderOnCreateSheetContent(activity).Content()
        }
    }
}
