/*
 * Draws a full-width section heading whose spacing, font and color all come from the shared
 * DesignSystem config.
 */
package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evdera.designSystem.DesignSystem

@Composable
fun Header(
    modifier: Modifier = Modifier,
    label: String
){
    val config = DesignSystem.config
    val colors = config.colors
    val fontStyle = config.fontStyle
    val variables = config.variables

    // The two padding calls add up, so the text sits space12 plus 5.dp below the top and space8
    // plus 5.dp above the bottom, with sideMargins on both sides.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = variables.space12,bottom = variables.space8)
            .padding(horizontal = variables.sideMargins, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // weight(1f) gives the text all the row's width, so long labels wrap inside the margins;
        // copy changes only color and size of the semi-bold style.
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            style = fontStyle.textStyleSemiBold.copy(
                color = colors.fontPrimary,
                fontSize = variables.fontSizesFontSize16
            )
        )
    }
}
