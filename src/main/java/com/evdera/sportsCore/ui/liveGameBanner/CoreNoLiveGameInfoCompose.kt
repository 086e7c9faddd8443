/*
 * Shows a centered notice that live game information is unavailable. The notice's text color and
 * the background color both come from the supplied color config. The caller's modifier sets the
 * size and placement of the box.
 */
package com.evdera.sportsCore.ui.liveGameBanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * No Live Game Information
 */
@Composable
internal fun CoreNoLiveGameInfo(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig
) = Box(
    modifier = modifier.drawBehind {
        // Fills the box's whole area behind its content, so the text is drawn on top of this
        // color.
        drawRect(colorConfig.backgroundColor)
    },
    contentAlignment = Alignment.Center
) {
    // The text fills the width minus 30dp on each side, so centered lines wrap within that inset.
    // Copying fontMedium keeps its styling but replaces the color with the config's text color.
    Text(
        text = stringResource(R.string.core_live_game_is_not_available),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        textAlign = TextAlign.Center,
        style = fontMedium.copy(color = colorConfig.mainTextColor)
    )
}
