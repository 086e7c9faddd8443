/*
 * Holds one composable lambda with a RowScope receiver that shows a string resource as white Text,
 * kept in an object so the same instance can be reused.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R

object `ComposableSingletons$CMSModuleHeaderViewKt` {
    // Button content: the "get directions" label in white
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.tickets_get_directions),
            color = Color.White,
        )
    }
}
