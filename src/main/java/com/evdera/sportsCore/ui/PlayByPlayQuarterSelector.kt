/*
 * Draws a row of tappable text labels centred above a thin gray divider, with the label at
 * selectedIndex shown in bold. The caller owns the selection: a tap only reports that label's
 * index through onLabelSelect, and the bold style moves only once the caller passes a new
 * selectedIndex back in. Each label's accessibility id is built by passing its text to
 * generateAccessibilityId.
 */
package com.evdera.sportsCore.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors

@Composable
fun PlayByPlayQuarterSelector(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    labels: List<String>,
    selectedIndex: Int,
    generateAccessibilityId: (String) -> String,
    onLabelSelect: (Int) -> Unit = {}
) {
    val density = LocalDensity.current
    // The 1 dp stroke is converted to pixels once so the draw lambda can offset the divider by
    // exactly that many pixels from the bottom.
    val strokePx = with(density) { 1.dp.toPx() }
    Column(
        // Thin divider line along the bottom edge
        modifier = modifier.drawBehind {
            // With no explicit size, drawRect fills from topLeft to the bottom-right corner, so
            // the rect spans the full width and is exactly strokePx tall at the bottom edge.
            drawRect(
                color = WidgetColors.App_Gray_A1A1A1,
                topLeft = Offset(0f, size.height - strokePx)
            )
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 8 dp bottom padding keeps the labels clear of the divider drawn in the Column's last
        // pixel row.
        Row(
            modifier = Modifier
                .padding(
                    bottom = 8.dp,
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A selectedIndex outside 0 until labels.size, for example -1, leaves every label in
            // the medium weight. Labels with the same text get the same accessibility id.
            labels.forEachIndexed { index, label ->
                Label(
                    modifier = Modifier
                        .accessibilityId(generateAccessibilityId(label))
                        .baseClickable {
                            // The index is reported rather than the text, so labels with the same
                            // text can still be told apart. The padding comes after baseClickable,
                            // so the 13 dp side spacing is part of each tap area.
                            onLabelSelect(index)
                        }
                        .padding(horizontal = 13.dp),
                    text = label,
                    colorConfig = colorConfig,
                    isSelected = index == selectedIndex,
                )
            }
        }
    }
}

@Composable
private fun Label(
    modifier: Modifier = Modifier,
    text: String,
    colorConfig: WidgetColorConfig,
    isSelected: Boolean,
) {
    // Only the font weight changes with selection. Colour and the 12.5 sp size are applied the
    // same way in both cases.
    val style = if (isSelected) {
        fontBold
    } else {
        fontMedium
    }
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.5.sp,
        )
    )
}
