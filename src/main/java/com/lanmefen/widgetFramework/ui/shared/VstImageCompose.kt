/*
 * Draws a team logo, loaded asynchronously from a URL, in a fixed-ratio box with no content
 * description.
 */
package com.lanmefen.widgetFramework.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.rememberAsyncImagePainter

@Composable
fun ImageTeamLogo(
    modifier: Modifier,
    url: String
) {
    // The ratio is chained after the caller's modifier, so it applies within whatever size the
    // caller sets.
    val modifier = modifier.then(Modifier.aspectRatio(1.4795918367f))
    val painter = rememberAsyncImagePainter(url)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
