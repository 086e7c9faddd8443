/*
 * Draws a game box score, with team logos and names stacked on the left and one fixed-width column
 * per score entry on the right. BoxScore lays out the whole widget. It calls BoxScoreTeam once for
 * each team and BoxScoreEntry once for each item in scores. Every team row and entry cell uses the
 * same rowHeight, which keeps each name level with its scores. All text is drawn in the
 * mainTextColor of the WidgetColorConfig that is passed in.
 */
package com.evdera.sportsCore.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdera.sportsCore.data.dataModel.BoxScoreDataModel
import com.evdera.sportsCore.data.dataModel.BoxScoreEntry
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold

/**
 * Shared height of each team row and each entry cell. The names line up with their scores only
 * because both sides use this value.
 */
val rowHeight = 30.dp

@Composable
fun BoxScore(modifier: Modifier = Modifier, colorConfig: WidgetColorConfig, boxScore: BoxScoreDataModel) {
    // Bottom alignment matters here. The team column is 2 × 30 = 60dp tall and each entry column
    // is 3 × 30 = 90dp tall, so lining up their bottoms puts the two team rows beside the two
    // score cells. The period label then sits above the team column.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom
    ) {
        // The weight with fill set to true gives this column whatever width the score columns
        // leave. A long team name is cut short with an ellipsis rather than pushing the scores
        // aside.
        Column(Modifier.weight(1f, true)) {
            BoxScoreTeam(
                modifier = Modifier.height(rowHeight),
                colorConfig,
                boxScore.team1Logo,
                boxScore.team1Name,
                "game_detail_team_1_image",
                "game_detail_team_1_label"
            )
            BoxScoreTeam(
                modifier = Modifier.height(rowHeight),
                colorConfig,
                boxScore.team2Logo,
                boxScore.team2Name,
                "game_detail_team_2_image",
                "game_detail_team_2_label"
            )
        }
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Each entry takes 40dp, so five entries use 200dp and the team column gets the rest.
            // If scores is empty, only the team column is drawn.
            boxScore.scores.forEach { entry ->
                BoxScoreEntry(
                    modifier = Modifier.width(40.dp),
                    colorConfig,
                    entry,
                )
            }
        }
    }
}

/**
 * Draws one team row: a 25dp image whose source is teamLogo, then the name with 8dp of start
 * padding, kept to one line with an ellipsis. Both accessibility ids default to empty strings.
 */
@Composable
private fun BoxScoreTeam(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    teamLogo: String,
    teamName: String,
    teamLogoAccessibilityId: String = "",
    teamNameAccessibilityId: String = ""
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        ImageFromUrl(
            modifier = Modifier
                .accessibilityId(teamLogoAccessibilityId)
                .size(25.dp), data = teamLogo
        )
        Text(
            modifier = Modifier
                .accessibilityId(teamNameAccessibilityId)
                .padding(start = 8.dp),
            text = teamName, style = fontMedium.copy(config.mainTextColor, fontSize = 12.sp),
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}

/**
 * Draws one period column from top to bottom: the label, then team 1's score, then team 2's score,
 * each in a rowHeight box. The order matches the team rows, and the label is semibold while the
 * scores are medium weight.
 */
@Composable
private fun BoxScoreEntry(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    entry: BoxScoreEntry,
) {
    Column(
        modifier, verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 5dp top padding moves the label down inside its cell.
        Box(
            modifier = Modifier
                .height(rowHeight)
                .padding(top = 5.dp), contentAlignment = Alignment.Center
        )
        {
            Text(
                modifier = Modifier.accessibilityId("game_detail_period_name_label"),
                text = entry.label,
                style = fontSemiBold.copy(config.mainTextColor, fontSize = 12.sp)
            )
        }
        Box(
            modifier = Modifier.height(rowHeight),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.accessibilityId("game_detail_period_team_1_score_label"),
                text = entry.team1Score,
                style = fontMedium.copy(config.mainTextColor, fontSize = 12.sp)
            )
        }
        Box(
            modifier = Modifier.height(rowHeight),
            contentAlignment = Alignment.Center
        )
        {
            Text(
                modifier = Modifier.accessibilityId("game_detail_period_team_2_score_label"),
                text = entry.team2Score,
                style = fontMedium.copy(config.mainTextColor, fontSize = 12.sp)
            )
        }
    }
}
