/*
 * Shows a game, given as an Upcoming, Final or Live GameRowData, either as a featured row or as a
 * compact toolbar. Game and GameToolbar each branch on the case, take out logos, scores and a time
 * or status label, and turn missing strings into empty ones. They then pass these to a renderer:
 * SportsFeaturedGame for the row, GameToolbarInfo for the toolbar. Final games get their status
 * text from the core_Final string resource. Live games read everything from their nested liveData,
 * so a null liveData gives empty logos and scores.
 */
package com.evdera.sportsCore.utils.designSystem.components.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.designSystem.DesignSystem
import com.evdera.sportscore.R

/**
 * The click callback goes to every branch, but only the Upcoming branch supplies button labels.
 */
@Composable
fun Game(
    modifier: Modifier = Modifier,
    data: GameRowData,
    onButtonClicked: (buttonIndex: Int) -> Unit = {},
) {
    // Each case fills a different set of fields: Upcoming has a date but no scores, Final has a
    // date, scores and a fixed Final label, and Live has scores and a status but no date. Live's
    // status is passed without an empty-string fallback, so it may reach SportsFeaturedGame as
    // null.
    when (data) {
        is GameRowData.Upcoming -> SportsFeaturedGame(
            modifier = modifier,
            mode = GameRowMode.Upcoming,
            seasonType = data.seasonType ?: "",
            dateTime = data.dateTime,
            leftLogoUrl = data.lTeamLogo ?: "",
            rightLogoUrl = data.rTeamLogo ?: "",
            sponsorName = data.sponsor,
            broadcasters = data.broadcast ?: "",
            buttonLabelsRes = data.buttonLabels,
            onButtonClicked = onButtonClicked
        )

        is GameRowData.Final -> SportsFeaturedGame(
            modifier = modifier,
            mode = GameRowMode.Final,
            seasonType = data.seasonType ?: "",
            dateTime = data.dateTime,
            leftLogoUrl = data.lTeamLogo ?: "",
            rightLogoUrl = data.rTeamLogo ?: "",
            sponsorName = data.sponsor,
            broadcasters = data.broadcast ?: "",
            leftScore = data.lTeamScore ?: "",
            liveTimeStatus = stringResource(R.string.core_Final),
            rightScore = data.rTeamScore ?: "",
            onButtonClicked = onButtonClicked

        )

        is GameRowData.Live -> SportsFeaturedGame(
            modifier = modifier,
            mode = GameRowMode.Live,
            seasonType = data.seasonType ?: "",
            leftLogoUrl = data.liveData?.team1LogoUrl ?: "",
            rightLogoUrl = data.liveData?.team2LogoUrl ?: "",
            sponsorName = data.sponsor,
            broadcasters = data.broadcast ?: "",
            leftScore = data.liveData?.team1Score ?: "",
            liveTimeStatus = data.liveData?.gameTimeStatus,
            rightScore = data.liveData?.team2Score ?: "",
            onButtonClicked = onButtonClicked
        )
    }
}


/**
 * The one status slot holds the date for Upcoming, the localized Final label for Final, and
 * liveData's gameTimeStatus for Live. Upcoming passes no scores, so they default to empty and
 * GameToolbarInfo hides them.
 */
@Composable
fun GameToolbar(
    modifier: Modifier = Modifier,
    data: GameRowData,
) {
    when (data) {
        is GameRowData.Upcoming -> GameToolbarInfo(
            modifier = modifier,
            rLogoUrl = data.rTeamLogo ?: "",
            lLogoUrl = data.lTeamLogo ?: "",
            timeStatus = data.dateTime,
        )

        is GameRowData.Final -> GameToolbarInfo(
            modifier = modifier,
            rLogoUrl = data.rTeamLogo ?: "",
            lLogoUrl = data.lTeamLogo ?: "",
            timeStatus = stringResource(R.string.core_Final),
            lScore = data.lTeamScore ?: "",
            rScore = data.rTeamScore ?: "",
        )

        is GameRowData.Live -> GameToolbarInfo(
            modifier = modifier,
            rLogoUrl = data.liveData?.team2LogoUrl ?: "",
            lLogoUrl = data.liveData?.team1LogoUrl ?: "",
            timeStatus = data.liveData?.gameTimeStatus ?: "",
            lScore = data.liveData?.team1Score ?: "",
            rScore = data.liveData?.team2Score ?: "",
        )

    }
}

/**
 * The l arguments go on the left side and the r arguments on the right. A blank score hides its
 * text, leaving only that side's logo.
 */
@Composable
fun GameToolbarInfo(
    modifier: Modifier = Modifier,
    rLogoUrl: String,
    lLogoUrl: String,
    rScore: String = "",
    lScore: String = "",
    timeStatus: String,
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle


    // The row is 48dp tall, and its middle text has weight 1f. The two side groups therefore keep
    // their natural width, and the status takes whatever width is left.
    Row(
        modifier = modifier.height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
                // The end padding comes before size, so it adds a gap outside the 49dp box. The
                // vertical padding comes after size, so it shrinks the drawn logo by 2dp at the
                // top and bottom, and FillHeight scales the image to that height.
                Image(
                    modifier = Modifier
                        .padding(end = variables.space4)
                        .size(49.dp)
                        .padding(vertical = 2.dp),
                    painter = rememberAsyncImagePainter(lLogoUrl),
                    contentDescription = "home team logo",
                    contentScale = ContentScale.FillHeight,
                )
            // Blank scores such as "" or "  " are skipped. A shown score has a fixed 20dp width,
            // so one and two digit scores take the same space.
            if(lScore.isNotBlank()) Text(
                modifier = Modifier.width(20.dp),
                text = lScore,
                style = fontStyle.run { textStyleSemiBold }
                    .copy(color = colors.fontPrimary),
                textAlign = TextAlign.Center,
            )
        }

            // Padding on both sides keeps the centered status text away from the side groups.
            Text(
                modifier = Modifier.weight(1f).padding(horizontal = variables.space4),
                text = timeStatus,
                style = fontStyle.run { textStyleSemiBold }
                    .copy(color = colors.fontPrimary),
                textAlign = TextAlign.Center,
            )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ){
            // This mirrors the left group, with the score placed before the logo so that both
            // scores sit next to the central status.
            if(rScore.isNotBlank()) Text(
                modifier = Modifier.width(20.dp),
                text = rScore,
                style = fontStyle.run { textStyleSemiBold }
                    .copy(color = colors.fontPrimary),
                textAlign = TextAlign.Center,
            )

                // The start padding mirrors the left logo's end padding, adding the same gap
                // between score and logo.
                Image(
                    modifier = Modifier
                        .padding(start = variables.space4)
                        .size(49.dp)
                        .padding(vertical = 2.dp),
                    painter = rememberAsyncImagePainter(rLogoUrl),
                    contentDescription = "visit team logo",
                    contentScale = ContentScale.FillHeight,
                )
        }
    }
}
