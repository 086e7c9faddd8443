/*
 * Shows a sponsor image loaded from a URL at a fixed width-to-height ratio, and draws nothing when
 * the URL is blank.
 */
package com.evdera.sportsCore.utils.designSystem.components.sponsor

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

@Composable
fun SponsorshipBanner(
    modifier: Modifier = Modifier,
    sponsorUrl: String,
) {
    // A blank or whitespace-only URL emits no composable, so the banner then takes up no space at
    // all.
    if(sponsorUrl.isNotBlank()) {
        ImageFromUrl(
            modifier = modifier
                .aspectRatio(remember { 8.064935f }),
            data = sponsorUrl,
            contentScale = ContentScale.FillHeight
        )
    }
}
