/*
 * Loads an image from any Coil-accepted source with one shared request setup, and offers two
 * cropped variants that round the corners either by a fixed dp radius or by a percentage. The
 * rounded variants pass only a string URL and always crop, while the base function lets callers
 * choose scaling and a colour filter.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Precision

@Composable
fun ImageFromUrl(
    modifier: Modifier,
    data: Any,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) {
    // Memory and disk caches are both on, so a repeated source can be served without refetching;
    // inexact precision lets Coil decode at a size that does not exactly match the layout, and the
    // null content description keeps accessibility services from announcing the image.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(data)
            .crossfade(true)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .precision(Precision.INEXACT)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build(),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

@Composable
fun ImageRounded(
    modifier: Modifier = Modifier,
    imageUrl: String,
    size: Dp = 3.dp
) {
    // Clipping runs before the image draws, so cropped overflow is cut to the rounded outline.
    ImageFromUrl(
        data = imageUrl,
        modifier = modifier.clip(RoundedCornerShape(size)),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun ImageRoundedPercent(
    modifier: Modifier = Modifier,
    imageUrl: String,
    percent: Int = 3
) {
    // The Int overload of RoundedCornerShape reads the value as a percent of the shorter side, so
    // 3 on a 227 by 128 dp image gives about 3.84 dp corners.
    ImageFromUrl(
        data = imageUrl,
        modifier = modifier.clip(RoundedCornerShape(percent)),
        contentScale = ContentScale.Crop
    )
}
