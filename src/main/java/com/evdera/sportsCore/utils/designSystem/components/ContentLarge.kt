/*
 * Renders the given text centered inside a full-width block whose background is painted with the
 * card color, using spacing, font and colors from DesignSystem.config.
 */
package com.evdera.sportsCore.utils.designSystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import com.evdera.designSystem.DesignSystem

@Composable
fun ContentLarge(
    modifier: Modifier = Modifier, text: String
) {
    with(DesignSystem.config) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .drawBehind { drawRect(colors.cardPrimary) }
                .padding(horizontal = variables.sideMargins, vertical = variables.space12),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                textAlign = TextAlign.Center,
                style = fontStyle.textStyleNormal.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize16,
                )
            )
        }
    }
}
