/*
 * Shows a sponsor image from a URL across the full width, stretched to a fixed wide aspect ratio.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

@Composable
fun SponsorBanner(
    modifier: Modifier = Modifier,
    imageUrl: String
) {
    val imageModifier: Modifier = modifier
        .fillMaxWidth()
        .aspectRatio(8f / .96f)
    // A blank URL draws nothing and takes no space.
    if(imageUrl.isNotBlank()) {
        ImageFromUrl(
            modifier = imageModifier,
            data = imageUrl,
            contentScale = ContentScale.FillBounds
        )
    }
}
