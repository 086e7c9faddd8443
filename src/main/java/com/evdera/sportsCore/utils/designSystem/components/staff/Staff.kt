/*
 * Draws a staff card: a rounded, card-coloured column with a URL-loaded image above a fixed-height
 * block holding the name and position. Spacing, radius, colours and fonts come from the shared
 * DesignSystem config read at the top. Coil loads the image asynchronously with a crossfade. Each
 * text line is held to a single line with an ellipsis, so long values cannot make the card taller.
 */
package com.evdera.sportsCore.utils.designSystem.components.staff

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.evdera.designSystem.DesignSystem

@Composable
fun Staff(
    modifier: Modifier = Modifier,
    imageUrl: String,
    name: String,
    position: String,
) {
    val designSystem = DesignSystem.config
    val variables = designSystem.variables
    val colors = designSystem.colors
    // Same object as variables; it is only read for font sizes below.
    val fontSizes = designSystem.variables
    val fontStyle = designSystem.fontStyle
    // Width-to-height ratio, so the image height follows the card width; remember keeps one value
    // across recompositions.
    val imageAspectRatio = remember { 1.7777778f }
    // Padding comes before clip, so the vertical space12 lies outside the rounded, coloured area
    // and acts as outer margin.
    Column(
        modifier = modifier
            .padding(vertical = variables.space12)
            .clip(RoundedCornerShape(variables.radius8))
            .drawBehind {
                // Drawn inside the clip, so the background fill follows the rounded corners.
                drawRect(color = colors.cardPrimary)
            }
    ) {
        // LocalContext is needed to build the request; the painter shows nothing until the load
        // completes and then fades the image in.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(true)
                .build()
        )

        // FillHeight scales the image to the box height, so a source with another ratio may not
        // match the card width.
        Image(
            painter = painter,
            contentDescription = "$name staff image",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(imageAspectRatio),
            contentScale = ContentScale.FillHeight
        )
        // Fixed 57dp height, less the space8 padding on each side, bounds both text rows whatever
        // their length.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height( 57.dp)
                .padding(variables.space8)
        ) {
            // softWrap off with maxLines 1 keeps a long name on one line ending in an ellipsis.
            Text(
                text = name,
                modifier = Modifier
                    .padding(bottom = variables.space4)
                    .fillMaxWidth(),
                style = fontStyle.textStyleSemiBold.copy(
                    color = colors.fontHighlightPrimary,
                    fontSize = fontSizes.fontSizesFontSize14
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Text(
                text = position,
                modifier = Modifier
                    .fillMaxWidth(),
                style = fontStyle.textStyleNormal.copy(
                    color = colors.fontPrimary,
                    fontSize = fontSizes.fontSizesFontSize12
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

        }
    }
}
