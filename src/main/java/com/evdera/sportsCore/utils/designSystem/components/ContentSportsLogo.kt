/*
 * Lays out one row with a small logo loaded from a URL, followed by up to three semibold labels
 * for team name, type and formation. Each label appears only when its string is non-blank.
 * Spacing, fonts and colors come from DesignSystem.config. Every parameter defaults to an empty
 * string, so a call with no arguments still reserves the logo slot but shows no labels.
 */
package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.designSystem.DesignSystem

@Composable
fun ContentSportsLogo(
    modifier: Modifier = Modifier,
    teamLogoUrl: String = "",
    teamName: String = "",
    type: String = "",
    formation: String = "",
) {
    with(DesignSystem.config) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = variables.space12, bottom = variables.space8)
                .padding(horizontal = variables.sideMargins),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The painter is remembered across recompositions and loads the URL asynchronously, so
            // the row renders before the image arrives.
            val painter = rememberAsyncImagePainter(teamLogoUrl)
            Image(
                painter = painter,
                contentDescription = teamName,
                modifier = Modifier
                    .size(24.dp)
                    .padding(horizontal = 4.3.dp, vertical = 1.6.dp),
                contentScale = ContentScale.FillHeight
            )
            // isNotBlank skips both empty and whitespace-only values, so an absent label leaves no
            // extra space4 gap.
            if (teamName.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(start = variables.space4),
                    text = teamName,
                    lineHeight = 21.sp,
                    maxLines = 1,
                    style = fontStyle.textStyleSemiBold.copy(color = colors.fontPrimary),
                )
            }
            if (type.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(start = variables.space4),
                    text = type,
                    lineHeight = 21.sp,
                    maxLines = 1,
                    style = fontStyle.textStyleSemiBold.copy(color = colors.fontPrimary),
                )
            }
            if (formation.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(start = variables.space4),
                    text = formation,
                    lineHeight = 21.sp,
                    maxLines = 1,
                    style = fontStyle.textStyleSemiBold.copy(color = colors.fontPrimary),
                )
            }
        }
    }
}
