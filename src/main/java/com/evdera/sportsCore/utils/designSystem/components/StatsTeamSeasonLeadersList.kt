/*
 * Renders three season leaders side by side. Each leader is a column with a name, a square rounded
 * photo loaded asynchronously from a URL, a stat label and a bold stat value. The public
 * composable lays out a padded, centred row and computes one shared column width from the screen
 * width. It then hands each leader's four strings to the private LeaderDS builder. Every text line
 * is capped at one line with an ellipsis, so long names or values are cut off instead of making a
 * column taller.
 */
package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp

/**
 * Each leader arrives as four separate strings rather than a list, so exactly three columns are
 * always laid out, in the order leader 1, 2, 3 from left to right.
 */
@Composable
fun StatsTeamSeasonLeadersList(
    modifier: Modifier = Modifier,
    leader1Name: String,
    leader1ImageUrl: String,
    leader1StatName: String,
    leader1StatValue: String,
    leader2Name: String,
    leader2ImageUrl: String,
    leader2StatName: String,
    leader2StatValue: String,
    leader3Name: String,
    leader3ImageUrl: String,
    leader3StatName: String,
    leader3StatValue: String,
) {
	// The caller's modifier comes before the padding, so any size it sets includes the margins and
	// vertical spacing.
	Row(
		modifier
			.padding(
				horizontal = DesignSystem.config.variables.sideMargins,
				vertical = DesignSystem.config.variables.space12
			),
		horizontalArrangement = Arrangement.spacedBy(
            space = DesignSystem.config.variables.space16,
            alignment = Alignment.CenterHorizontally
        ),
		verticalAlignment = Alignment.Top
	) {
        // Screen width minus both side margins and the two gaps, split into three equal columns
        val screenWidthInDp = getScreenWidthInDp()
        // Keyed on the screen width, so it is recomputed only when that width changes. For
        // example, with a 360dp screen, 16dp side margins and a 16dp gap, the result is (360 - (32
        // + 32)) / 3 ≈ 98.7dp. The value depends on the screen width, not on the width this Row
        // actually receives.
        val leaderWidth = remember(screenWidthInDp) {
            (screenWidthInDp - (DesignSystem.config.variables.sideMargins * 2 + DesignSystem.config.variables.space16 * 2)) / 3
        }

		// The same fixed width on all three columns keeps them equal no matter how long each
		// leader's text is.
		LeaderDS(
            modifier = Modifier.width(leaderWidth),
            leaderName = leader1Name,
            leaderImageUrl = leader1ImageUrl,
            leaderStatName = leader1StatName,
            leaderStatValue = leader1StatValue
        )
		LeaderDS(
            modifier = Modifier.width(leaderWidth),
            leaderName = leader2Name,
            leaderImageUrl = leader2ImageUrl,
            leaderStatName = leader2StatName,
            leaderStatValue = leader2StatValue
        )
		LeaderDS(
            modifier = Modifier.width(leaderWidth),
            leaderName = leader3Name,
            leaderImageUrl = leader3ImageUrl,
            leaderStatName = leader3StatName,
            leaderStatValue = leader3StatValue
        )
	}
}

@Composable
private fun LeaderDS(
    modifier: Modifier = Modifier,
    leaderName: String,
    leaderImageUrl: String,
    leaderStatName: String,
    leaderStatValue: String
) {
	// Every child fills the width the caller fixed, so centring the text and the square photo
	// lines up across all three columns.
	Column(
		modifier,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Text(
			text = leaderName,
			modifier = Modifier.fillMaxWidth(),
			style = DesignSystem.config.fontStyle.textStyleNormal.copy(
                color = DesignSystem.config.colors.fontPrimary,
                fontSize = DesignSystem.config.variables.fontSizesFontSize14,
            ),
			textAlign = TextAlign.Center,
			lineHeight = 21.sp,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)
		// The modifier order fixes the image as a square whose side equals the column width, with
		// space8 above and below. FillHeight scales the image to that height, and the clip trims
		// anything wider, so non-square photos are cropped at the sides. The leader's name doubles
		// as the accessibility description.
		Image(
            painter = rememberAsyncImagePainter(
                model = leaderImageUrl
            ),
			contentDescription = leaderName,
			modifier = Modifier
                .padding(
                    horizontal = 0.dp,
                    vertical = DesignSystem.config.variables.space8
                )
                .fillMaxWidth()
                .clip(RoundedCornerShape(DesignSystem.config.variables.radius8))
                .aspectRatio(1.0f),
			contentScale = ContentScale.FillHeight
		)
		Text(
            text = leaderStatName,
            modifier = Modifier.fillMaxWidth(),
            style = DesignSystem.config.fontStyle.textStyleNormal.copy(
                color = DesignSystem.config.colors.fontPrimary,
                fontSize = DesignSystem.config.variables.fontSizesFontSize16,
            ),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
		// The value is the largest element, bold at size 28 with a 35sp line height, so it still
		// ellipsizes rather than wrapping when it is too wide for the column.
		Text(
            text = leaderStatValue,
            modifier = Modifier.fillMaxWidth(),
            style = DesignSystem.config.fontStyle.textStyleBold.copy(
                color = DesignSystem.config.colors.fontPrimary,
                fontSize = DesignSystem.config.variables.fontSizesFontSize28,
            ),
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
	}
}
