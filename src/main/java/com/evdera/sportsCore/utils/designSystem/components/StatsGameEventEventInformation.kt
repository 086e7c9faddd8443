/*
 * Renders a full-width card of up to three stacked title/value pairs, styled from the design
 * system. The public composable reads `DesignSystem.config` once and passes its font style, colors
 * and spacing variables down to a private row composable. Each row draws its pair as two
 * full-width texts.
 */
package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.sp

import com.evdera.designSystem.DesignSystem
import com.evdera.designSystem.DsFontStyle
import com.evdera.designSystem.IDSVariables
import com.evdera.designSystem.IDsColorConfig

@Composable
fun StatsGameEventInformation(
    modifier: Modifier,
    title1: String,
    value1: String,
    title2: String,
    value2: String,
    title3: String,
    value3: String
) {
    val dsConfig = DesignSystem.config
    val dsColorConfig = dsConfig.colors

    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // `drawBehind` comes before `padding` in the chain, so the background fills the
                // whole card, padding included.
                drawRect(color = dsColorConfig.cardPrimaryAlt)
            }
            .padding(
                horizontal = dsConfig.variables.sideMargins,
                vertical = dsConfig.variables.space12
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows are shown only when both title and value are present
        if (title1.isNotBlank() && value1.isNotBlank()) {
            // Rows one and two carry a bottom gap of `space12` to separate them from the next row.
            // If every later row is blank, that gap stays and adds to the column's own bottom
            // padding. For example, with only row one shown, the space below its text is `space12`
            // plus `space12`.
            StatsGameEventInformationRow(
                modifier = Modifier.padding(bottom = dsConfig.variables.space12),
                style = dsConfig.fontStyle,
                config = dsColorConfig,
                variables = dsConfig.variables,
                title = title1,
                value = value1
            )
        }
        if (title2.isNotBlank() && value2.isNotBlank()) {
            StatsGameEventInformationRow(
                modifier = Modifier.padding(bottom = dsConfig.variables.space12),
                style = dsConfig.fontStyle,
                config = dsColorConfig,
                variables = dsConfig.variables,
                title = title2,
                value = value2
            )
        }
        if (title3.isNotBlank() && value3.isNotBlank()) {
            // The third row gets a bare `Modifier`, so the last slot never adds a trailing gap.
            StatsGameEventInformationRow(
                modifier = Modifier,
                style = dsConfig.fontStyle,
                config = dsColorConfig,
                variables = dsConfig.variables,
                title = title3,
                value = value3
            )
        }
    }
}

@Composable
private fun StatsGameEventInformationRow(
    modifier: Modifier = Modifier,
    style: DsFontStyle,
    config: IDsColorConfig,
    variables: IDSVariables,
    title: String,
    value: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title text is semibold and takes `lineHeight` as a separate argument (18.9 sp),
        // which overrides any line height in the copied style.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            lineHeight = 18.9.sp,
            style = style.textStyleSemiBold.copy(
                color = config.fontSecondary,
                fontSize = variables.fontSizesFontSize14
            )
        )
        // The value text uses the same size and color as the title but normal weight. Its 21 sp
        // line height is set inside the style copy instead.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = value,
            style = style.textStyleNormal.copy(
                color = config.fontSecondary,
                fontSize = variables.fontSizesFontSize14,
                lineHeight = 21.sp
            )
        )
    }
}
