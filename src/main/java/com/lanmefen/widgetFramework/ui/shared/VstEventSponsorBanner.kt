/*
 * Shows a sponsor logo loaded from a URL as a full-width strip with a fixed ratio, labelled for
 * tests and accessibility, or shows nothing when the logo string is empty.
 */
package com.lanmefen.widgetFramework.ui.shared

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

@Composable
fun EventSponsorBanner(
    modifier: Modifier = Modifier,
    sponsorLogo: String,
    accessibilityId: String = ""
) {
    // An empty logo string makes the composable emit nothing, so it takes up no layout space.
    if(sponsorLogo.isNotEmpty()) {
        val modifierLocal = modifier
            .fillMaxWidth()
            .aspectRatio(8.3333333333f)
            .testTag(tag = accessibilityId)
            .semantics(mergeDescendants = false, {
                // The same id string is reused as the test tag, the content description and the
                // state description.
                contentDescription = accessibilityId
            })
            .semantics {
                stateDescription = accessibilityId
            }

        // FillBounds stretches the image to fill the fixed-ratio box and ignores the image's own
        // proportions.
        ImageFromUrl(
            modifier = modifierLocal,
            data = sponsorLogo,
            contentScale = ContentScale.FillBounds
        )
    }
}
