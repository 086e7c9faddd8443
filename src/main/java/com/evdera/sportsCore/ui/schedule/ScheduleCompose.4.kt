package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontNormal
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

// The next game cell: team logos, date, playoff status, sponsor info,
// action buttons and broadcast line.
@Composable
private fun NextGame(
	colorConfig: WidgetColorConfig,
	game: GameDataModel,
	sponsor: MenuItem?,
	backgroundColor: Color,
	buttons: List<VstScheduleButton>
) {
	Column(Modifier
		.accessibilityId("next_game_cell")
		.drawBehind {
			// drawBehind comes before the padding modifiers, so the background fills the padded
			// area too.
			drawRect(backgroundColor)
		}
		.padding(top = 20.dp, bottom = 10.dp)
		.padding(horizontal = 25.dp)) {
		Row(modifier = Modifier
			.padding(bottom = 5.dp)
			.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceBetween) {
			// Weights total 1.26, so each logo gets about 14% of the row width (0.18/1.26) and the
			// middle column about 71%; aspectRatio(1f) keeps the logos square.
			ImageFromUrl(
				Modifier
					.padding(top = 5.dp)
					.weight(.18f)
					.aspectRatio(1f)
					.accessibilityId("team_1_logo"),
				game.team1Logo,
				ContentScale.Fit
			)

			Column(
				modifier = Modifier
					.weight(0.9f)
					.padding(horizontal = 4.dp)
					.padding(0.dp, 0.dp, 0.dp, 2.dp),
				verticalArrangement = Arrangement.SpaceBetween,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				Text(
					modifier = Modifier
						.accessibilityId("next_label")
						.padding(0.dp, 0.dp, 0.dp, 7.dp),
					text = stringResource(R.string.core_schedule_next_game),
					style = headLineTextStyle.copy(color = colorConfig.mainTextColor),
				)
				Text(
					modifier = Modifier
						.accessibilityId("game_date")
						.padding(0.dp, 0.dp, 0.dp, 12.dp),
					text = game.scheduleDateTime,
					style = dateTimeTextStyle.copy(fontSize = 12.sp, color = colorConfig.mainTextColor),
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
				// A blank status renders nothing, which also drops its 12dp bottom gap.
				if (game.extraPlayoffStatus.isNotBlank()) {
					Text(
						modifier = Modifier
							.accessibilityId("season_type_label")
							.padding(0.dp, 0.dp, 0.dp, 12.dp),
						text = game.extraPlayoffStatus,
						style = fontNormal.copy(color = colorConfig.mainTextColor, fontSize = 8.5.sp),
						overflow = TextOverflow.Ellipsis,
						maxLines = 2
					)
				}
				GameSponsorInfo(colorConfig = colorConfig, sponsor = sponsor?.value)
			}
			ImageFromUrl(
				Modifier
					.padding(top = 5.dp)
					.weight(.18f)
					.aspectRatio(1f)
					.accessibilityId("team_2_logo"),
				game.team2Logo,
				ContentScale.Fit
			)
		}

		Row(
			modifier = Modifier
				.padding(0.dp, 0.dp, 0.dp, 15.dp)
				.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Center
		) {
			buttons.forEach {
				ActionButton(
					modifier = Modifier
						.width(115.dp)
						.padding(10.dp, 0.dp), type = it.type,
					text = stringResource(it.scheduleButtonType.textRes),
					color = colorConfig.clientPrimaryColor,
					backgroundColor = backgroundColor,
					clickAction = { it.action?.invoke(game) }
				)
			}
		}

		// The row also appears when broadcast is blank but the game is an NBA In-Season Tournament
		// game, so the badge can show on its own.
		if (game.isNbaInSeasonTournament || game.broadcast.isNotBlank()) {
			Box(modifier = Modifier.fillMaxWidth()) {
				Text(
					modifier = Modifier
						.accessibilityId("broadcast_info_label")
						.align(Alignment.Center)
						.padding(horizontal = (if (game.isNbaInSeasonTournament) 45.dp else 0.dp))
						.fillMaxWidth(),
					text = game.broadcast,
					style = broadcastTextStyle.copy(color = colorConfig.mainTextColor),
					textAlign = TextAlign.Center,
					overflow = TextOverflow.Ellipsis,
					maxLines = 2,
				)
				if (game.isNbaInSeasonTournament) {
					// The badge is 72 by 33; at 33dp height the ratio 72/33 (about 2.18) gives a
					// width of about 72dp.
					val aspectRatio = remember { 72f / 33f }
					ImageFromUrl(
						Modifier
							.absoluteOffset { IntOffset(25.dp.roundToPx(), 8.dp.roundToPx()) }
							.align(Alignment.CenterEnd)
							.height(33.dp)
							.aspectRatio(aspectRatio),
						if (colorConfig.useLightTheme) {
							R.drawable.core_logo_nba_in_season_light
						} else {
							R.drawable.core_logo_nba_in_season_dark
						}
					)
				}
			}
		}
	}
}
