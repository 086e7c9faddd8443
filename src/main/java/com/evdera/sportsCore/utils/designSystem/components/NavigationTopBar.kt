package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.designSystem.DesignSystem
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.extensions.baseClickable

/**
 * A View that shows a back-arrow icon, an optional sponsor logo and an optional team logo
 */

@Composable
fun NavigationTopBar(
    modifier: Modifier = Modifier,
    sponsorLogoUrl: String? = null,
    teamLogoUrl: String? = null,
    onBackClicked: () -> Unit // A lambda function called when the back icon is clicked
) {
    // The leading Row and trailing Box each take half of the width left after the team logo. With
    // teamLogoUrl null they split the whole width, so the back arrow and sponsor logo (24 + 16 +
    // 47 dp) always sit in the left half.
    val designSystem = DesignSystem.config
    val dsVariables = designSystem.variables
    val dsColors = designSystem.colors
    // - Navigation Row
    Row(
        modifier = modifier.then(
            Modifier
                .padding(horizontal = dsVariables.sideMargins) // Apply horizontal padding
                .height(48.dp) // Set the overall height of the row
        ),
        horizontalArrangement = Arrangement.SpaceBetween, // Distribute children evenly
        verticalAlignment = Alignment.CenterVertically // Align children vertically in the center
    ) {
        // - Back Arrow
        Row(
            // Declare that this Row will expand to fill the remaining space (equally with the trailing Box)
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start, // This Row will be left (Start) aligned
            verticalAlignment = Alignment.CenterVertically // And have all contents vertically centered
        ) {
            // The local drawable goes through the same Coil painter as the remote logos, so it is
            // loaded asynchronously rather than decoded in place.
            val backArrowIcon = rememberAsyncImagePainter(model = R.drawable.ds_icon_arrow_left_back)
            // Only this 24dp image takes clicks, so the tap target is the icon itself rather than
            // the whole leading Row. The tint replaces the drawable's own colours with
            // iconPrimary.
            Image(
                painter = backArrowIcon,
                contentDescription = "Navigation back button",
                modifier = Modifier
                    .size(24.dp)
                    .baseClickable(onBackClicked),
                colorFilter = ColorFilter.tint(dsColors.iconPrimary),
            )
            // - Logo
            // Image that acts as the sponsor logo, placed right after the back arrow
            sponsorLogoUrl?.let { logoUrl ->
                Image(
                    painter = rememberAsyncImagePainter(model = logoUrl),
                    contentDescription = "sponsor logo",
                    modifier = Modifier
                        .padding(start = dsVariables.space16)
                        .size(width = 47.dp, height = 32.dp)
                )
            }
        }
        // Team Logo
        teamLogoUrl?.let { logoUrl ->
            Image(
                painter = rememberAsyncImagePainter(model = logoUrl),
                contentDescription = "team logo",
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.FillHeight,
            )
        }
        // Spacer: A transparent box that acts as a spacer on the right side
        // Empty Box
        Box(
            // Same weight as the 'back arrow' Row so the team logo stays centered
            modifier = Modifier
                .weight(1f)
        ) {}
    }
}
