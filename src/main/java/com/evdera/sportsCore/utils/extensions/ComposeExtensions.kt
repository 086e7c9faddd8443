package com.evdera.sportsCore.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun getScreenWidthInDp(): Dp {
    val density = LocalDensity.current
    val width = LocalContext.current.resources.displayMetrics.widthPixels
    // The display width is in pixels and density converts it to Dp; the configuration width is used
    // only if that conversion throws.
    runCatching {
        with(density) { width.toDp() }
    }.onSuccess {
        return it
    }

    // Fall back to the configuration width when the density conversion fails
    val configuration = LocalConfiguration.current
    return configuration.screenWidthDp.dp
}
