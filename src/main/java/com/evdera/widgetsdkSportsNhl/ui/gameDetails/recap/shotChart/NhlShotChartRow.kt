/*
 * Provides two Compose pieces for the NHL game recap shot chart: a filter panel and the rink
 * drawing. The panel reads period, player and goal/shot checkbox state from the view model's recap
 * state and sends each user change back as an NhlGameDetailsEvent, so it holds no state of its
 * own. The chart draws the rink image, overlays one circle per shot scaled from fixed source
 * coordinates to the measured box size, and centres a team logo on top.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.shotChart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.rememberAsyncImagePainter

import com.evdera.sportsCore.data.enums.ShotChartSelectorType
import com.evdera.sportsCore.data.enums.ShotType
import com.evdera.sportsCore.ui.game.SelectorInput
import com.evdera.sportsCore.ui.game.TeamConfig
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.models.game.gameEvents.NhlGameShotDataModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsEvent
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * Lays out a header, a period selector, then visitor and home team rows. Every click and checkbox
 * change goes through viewModel.handleEvent, so the displayed values change only when the view
 * model updates its state.
 */
@Composable
fun NhlShotChartConfigSelector(
    modifier: Modifier = Modifier,
    viewModel: NhlGameDetailsViewModel,
) {
    val shotChartSelectorState = viewModel.state.recapState.shotChartSelectorState
    val colorConfig = viewModel.state.colorConfig
    val gameFlowConfig = viewModel.state.recapState.gameFlowConfig

    // Shared by the period selector and both team rows, which differ only in the
    // ShotChartSelectorType they pass.
    val onSelectorClicked = { type: ShotChartSelectorType ->
        viewModel.handleEvent(NhlGameDetailsEvent.OnSelectorClicked(type))
    }
    // The isHome flag picks the team: the visitor row passes false and the home row passes true.
    // Paired with onMadeChanged, this maps each checkbox to ShotType.Missed or ShotType.Made.
    val onMissedChanged = { isHome: Boolean, isSelected: Boolean ->
        viewModel.handleEvent(NhlGameDetailsEvent.ShotChartCheckBoxChanged(isHome, ShotType.Missed, isSelected))
    }
    val onMadeChanged = { isHome: Boolean, isSelected: Boolean ->
        viewModel.handleEvent(NhlGameDetailsEvent.ShotChartCheckBoxChanged(isHome, ShotType.Made, isSelected))
    }

    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header - Periods selection
        Text(
            text = stringResource(R.string.nhl_periods),
            modifier = Modifier
                .accessibilityId("game_overview_court_period_header_label")
                .padding(bottom = 3.dp),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp,
            ),
        )

        // Quarter Selector
        SelectorInput(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable { onSelectorClicked(ShotChartSelectorType.Quarter) },
            colorConfig = colorConfig,
            text = shotChartSelectorState.quarterName,
            arrowAccessibilityId = "game_overview_court_quarter_filter_arrow_image",
            buttonAccessibilityId = "game_overview_court_quarter_filter_button",
        )

        // Visit Team Player Selector
        TeamConfig(
            modifier = Modifier.padding(top = 15.dp),
            colorConfig = colorConfig,
            team = gameFlowConfig.visitTeam,
            text = shotChartSelectorState.visitPlayerName,
            mode1StringRes = R.string.nhl_goal,
            mode2StringRes = R.string.nhl_shot,
            isMade = shotChartSelectorState.visitTeamMade,
            isMissed = shotChartSelectorState.visitTeamMissed,
            teamNameAccessibilityId = "game_overview_court_away_team_name_label",
            teamLogoAccessibilityId = "game_overview_court_away_team_logo_image",
            mode1CheckBoxAccessibilityId = "game_overview_court_away_goal_filter_button",
            mode2CheckBoxAccessibilityId = "game_overview_court_away_shot_filter_button",
            arrowAccessibilityId = "game_overview_court_away_player_filter_arrow_image",
            buttonAccessibilityId = "game_overview_court_away_player_filter_button",
            onSelectorClicked = { onSelectorClicked(ShotChartSelectorType.VisitPlayer) },
            onMadeChange = { it: Boolean -> onMadeChanged(false, it) },
            onMissedChange = { it: Boolean -> onMissedChanged(false, it) },
        )

        // HomeTeam Player Selector
        TeamConfig(
            modifier = Modifier.padding(top = 15.dp),
            colorConfig = colorConfig,
            team = gameFlowConfig.homeTeam,
            text = shotChartSelectorState.homePlayerName,
            mode1StringRes = R.string.nhl_goal,
            mode2StringRes = R.string.nhl_shot,
            isMade = shotChartSelectorState.homeTeamMade,
            isMissed = shotChartSelectorState.homeTeamMissed,
            teamNameAccessibilityId = "game_overview_court_home_team_name_label",
            teamLogoAccessibilityId = "game_overview_court_home_team_logo_image",
            mode1CheckBoxAccessibilityId = "game_overview_court_home_goal_filter_button",
            mode2CheckBoxAccessibilityId = "game_overview_court_home_shot_filter_button",
            arrowAccessibilityId = "game_overview_court_home_player_filter_arrow_image",
            buttonAccessibilityId = "game_overview_court_home_player_filter_button",
            onSelectorClicked = { onSelectorClicked(ShotChartSelectorType.HomePlayer) },
            onMadeChange = { it: Boolean -> onMadeChanged(true, it) },
            onMissedChange = { it: Boolean -> onMissedChanged(true, it) },
        )
    }
}

/**
 * Scales each shot from a 2400 by 1040 coordinate space into the box's pixel size. Made shots are
 * drawn as filled dots and others as outlined rings.
 */
@Composable
fun NhlShotChart(
    modifier: Modifier = Modifier,
    teamLogo: String,
    shots: List<NhlGameShotDataModel>,
) {
    val density = LocalDensity.current
    // Used as the drawCircle radius, so each dot is 8dp across.
    val circleSize = with(density) { 4.dp.toPx() }
    // Stroke width for the outlined rings of shots that are not made.
    val borderSize = with(density) { 2.dp.toPx() }
    // Starts at 0 by 0 and is filled by onSizeChanged. Until then both factors are 0, so every
    // shot would be drawn at the top-left corner.
    var imageSize by remember { mutableStateOf(IntSize(0, 0)) }
    // Despite its name, this is the measured height divided by 1040, and it scales the y
    // coordinate. For example, a height of 520 px gives 0.5, so shot.y 800 is drawn at y 400.
    val widthFactor by remember {
        derivedStateOf {
            imageSize.height.toFloat() / 1040.toFloat()
        }
    }
    // Despite its name, this is the measured width divided by 2400, and it scales the x
    // coordinate. For example, a width of 1200 px gives 0.5, so shot.x 600 is drawn at x 300.
    val heightFactor by remember {
        derivedStateOf {
            imageSize.width.toFloat() / 2400.toFloat()
        }
    }

    // The size reported here is the size of the whole box. The rink image and the shot overlay
    // both fill this box, so the scaled points line up with the image.
    Box(
        modifier = modifier.then(Modifier.onSizeChanged { imageSize = it }),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.nhl_hockeycourt),
            contentDescription = null,
            modifier = Modifier
                .accessibilityId("game_overview_filed_image")
                .fillMaxSize(),
        )

        // Clipped to rounded corners at 28 percent, so any dot that falls in a cut corner is
        // hidden.
        Box(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(28))
                .drawBehind {
                    // The draw block reads the derived factors, so a new measured size causes the
                    // dots to be redrawn at the new scale.
                    shots.forEach { shot ->
                        // Resize point based on Screen Size Factor
                        val x = shot.x * heightFactor
                        val y = shot.y * widthFactor
                        drawCircle(
                            shot.color,
                            circleSize,
                            Offset(x, y),
                            style = if (shot.isMade) Fill else Stroke(width = borderSize),
                        )
                    }
                },
        )
        // Team Logo
        ImageFromUrl(
            Modifier
                .accessibilityId("game_overview_field_team_logo")
                .fillMaxSize(.18f)
                .aspectRatio(1f),
            teamLogo,
        )
    }
}
