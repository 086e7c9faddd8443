/*
 * Builds the per-team input block of a game-flow screen with Jetpack Compose: a team logo and
 * name, a bordered selector row, and two labelled checkboxes. TeamConfig is the only public entry
 * besides SelectorInput, and it passes its parameters down to TeamInfo, SelectorInput and
 * GameFlowModesByTeam, which in turn uses ModeCheckBox twice. These composables keep no state of
 * their own: checked values and the selector text come in as parameters, and clicks and checkbox
 * changes go back out through the caller's callbacks. Every interactive or identifiable element
 * gets a caller-supplied accessibility id.
 */
package com.evdera.sportsCore.ui.game

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.widgets.CustomCheckBox
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * Stacks team info, selector and mode checkboxes top-down, left-aligned. Mode 1 is always paired
 * with isMade and onMadeChange, and mode 2 with isMissed and onMissedChange, whatever string
 * resources are passed, so swapping labels does not swap the state they drive.
 */
@Composable
fun TeamConfig(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    team: GameFlowTeam,
    text: String,
    @StringRes mode1StringRes: Int = R.string.core_made,
    @StringRes mode2StringRes: Int = R.string.core_missed,
    isMissed: Boolean,
    isMade: Boolean,
    teamNameAccessibilityId: String,
    teamLogoAccessibilityId: String,
    mode1CheckBoxAccessibilityId: String,
    mode2CheckBoxAccessibilityId: String,
    arrowAccessibilityId: String,
    buttonAccessibilityId: String,
    onSelectorClicked: () -> Unit,
    onMadeChange: (Boolean) -> Unit,
    onMissedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TeamInfo(
            colorConfig = colorConfig,
            team = team,
            teamNameAccessibilityId = teamNameAccessibilityId,
            teamLogoAccessibilityId = teamLogoAccessibilityId,
        )

        // baseClickable comes before the padding, so the click area includes the 2dp top and 7dp
        // bottom gaps. With the 40dp height set inside SelectorInput, the slot is 49dp tall, of
        // which 40dp is the bordered box.
        SelectorInput(
            modifier = Modifier
                .baseClickable(onSelectorClicked)
                .padding(top = 2.dp, bottom = 7.dp)
                .fillMaxWidth(),
            colorConfig = colorConfig,
            text = text,
            arrowAccessibilityId = arrowAccessibilityId,
            buttonAccessibilityId = buttonAccessibilityId,
        )

        // The team colour is handed down only to tint the dot markers beside each checkbox; the
        // checkboxes themselves use the text colour.
        GameFlowModesByTeam(
            colorConfig = colorConfig,
            teamColor = team.teamColor,
            isMadeChecked = isMade,
            isMissedChecked = isMissed,
            mode1StringRes = mode1StringRes,
            mode2StringRes = mode2StringRes,
            onMadeChange = onMadeChange,
            onMissedChange = onMissedChange,
            mode1CheckBoxAccessibilityId = mode1CheckBoxAccessibilityId,
            mode2CheckBoxAccessibilityId = mode2CheckBoxAccessibilityId,
        )
    }
}

@Composable
private fun TeamInfo(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    team: GameFlowTeam,
    teamNameAccessibilityId: String,
    teamLogoAccessibilityId: String,
) {
    // Fixed 25dp height sets the logo size below.
    Row(
        modifier = modifier.height(25.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Order matters: vertical padding leaves 21dp of the 25dp row, fillMaxHeight takes those
        // 21dp, and aspectRatio(1f) then makes the logo 21dp wide, a square that scales with the
        // row height.
        ImageFromUrl(
            Modifier
                .accessibilityId(teamLogoAccessibilityId)
                .padding(vertical = 2.dp)
                .fillMaxHeight()
                .aspectRatio(1f),
            team.logo,
        )

        // Name sits 7dp after the logo in 13sp medium text.
        Text(
            text = team.name,
            modifier = Modifier
                .accessibilityId(teamNameAccessibilityId)
                .padding(start = 7.dp),
            style = fontMedium
                .copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                ),
        )
    }
}

/**
 * Lays out the two mode checkboxes in one row; the filled dot marks the first mode and the hollow
 * ring the second, both in the team colour.
 */
@Composable
private fun GameFlowModesByTeam(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    teamColor: Color,
    isMadeChecked: Boolean,
    isMissedChecked: Boolean,
    @StringRes mode1StringRes: Int,
    @StringRes mode2StringRes: Int,
    onMadeChange: (Boolean) -> Unit,
    onMissedChange: (Boolean) -> Unit,
    mode1CheckBoxAccessibilityId: String,
    mode2CheckBoxAccessibilityId: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ModeCheckBox(
            modifier = Modifier.padding(start = 15.dp),
            colorConfig = colorConfig,
            modeStringRes = mode1StringRes,
            useFillDotStyle = true,
            teamColor = teamColor,
            isChecked = isMadeChecked,
            checkBoxAccessibilityId = mode1CheckBoxAccessibilityId,
            onChange = onMadeChange,
        )

        // The 40dp start padding is measured from the end of the first checkbox, not from the row
        // start.
        ModeCheckBox(
            modifier = Modifier.padding(start = 40.dp),
            colorConfig = colorConfig,
            modeStringRes = mode2StringRes,
            useFillDotStyle = false,
            teamColor = teamColor,
            isChecked = isMissedChecked,
            checkBoxAccessibilityId = mode2CheckBoxAccessibilityId,
            onChange = onMissedChange,
        )
    }
}

/**
 * One marker dot, a label and a checkbox in a row. The checkbox shows isChecked as given and
 * reports changes through onChange.
 */
@Composable
private fun ModeCheckBox(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    @StringRes modeStringRes: Int,
    useFillDotStyle: Boolean,
    teamColor: Color,
    isChecked: Boolean,
    checkBoxAccessibilityId: String,
    onChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The oval fills the whole 12dp canvas, so it draws as a circle; Fill gives a solid dot,
        // otherwise a 1dp outline converted to pixels with the current density.
        Canvas(
            modifier = Modifier.size(12.dp),
            onDraw = {
                drawOval(
                    color = teamColor,
                    size = size,
                    style = if (useFillDotStyle) Fill else
                        Stroke(width = 1.dp.toPx())
                )
            })
        // Label is resolved from the resource id at composition time, with 7dp before it and 4dp
        // before the checkbox.
        Text(
            text = stringResource(modeStringRes),
            modifier = Modifier
                .padding(start = 7.dp, end = 4.dp),
            style = fontMedium
                .copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                ),
        )

        // Checked colour follows the main text colour, not the team colour.
        CustomCheckBox(
            modifier = Modifier
                .accessibilityId(checkBoxAccessibilityId)
                .size(22.dp),
            checkedColor = colorConfig.mainTextColor,
            isChecked = isChecked,
            onChecked = onChange
        )
    }
}

/**
 * A bordered single-line field with a trailing down arrow. It has no click handling of its own;
 * TeamConfig makes it clickable through the modifier it passes in.
 */
@Composable
fun SelectorInput(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    text: String,
    arrowAccessibilityId: String,
    buttonAccessibilityId: String,
) {
    // The caller's modifier is applied first, then the accessibility id and 40dp height, then the
    // border, then the inner padding. Since the border comes before the padding, the 15dp start
    // and 6dp end spacing lies inside the 5dp-rounded grey outline.
    Row(
        modifier = modifier
            .then(
                Modifier
                    .accessibilityId(buttonAccessibilityId)
                    .height(40.dp)
            )
            .then(
                Modifier
                    .border(
                        width = 1.dp,
                        color = WidgetColors.App_Gray_979797,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .padding(start = 15.dp, end = 6.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Long text is cut to one line with an ellipsis; SpaceBetween pushes the arrow to the far
        // end.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = fontMedium.copy(color = colorConfig.mainTextColor),
        )

        // Arrow drawable is loaded through Coil's async painter; the null content description
        // leaves it out of spoken descriptions. The 2dp padding after the 24dp size leaves a 20dp
        // icon.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.core_ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .accessibilityId(arrowAccessibilityId)
                .size(24.dp)
                .padding(2.dp)
        )
    }
}
