/*
 * Renders a Compose Text that shrinks its font in 5% steps until the layout no longer overflows
 * its width, and hides it until then. Each overflowing layout callback writes a smaller style into
 * remembered state, which causes a new layout and another callback. A layout that fits switches
 * drawing on. Clamping to either bound sets a flag that ends the shrinking after one more layout.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

@Composable
fun AutoResizedText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    color: Color = style.color,
    maxFontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = TextUnit.Unspecified,
) {
    // Current trial style, replaced only from onTextLayout; remember keeps it across
    // recompositions.
    var textStyle by remember { mutableStateOf(style) }
    var readyToDraw by remember { mutableStateOf(false) }
    var isShrinking by remember { mutableStateOf(false) }
    val baseStyle = MaterialTheme.typography.bodySmall
    val minimumFontSizeIfNoneProvided = baseStyle.fontSize

    Text(
        modifier = modifier.drawWithContent {
            // Drawing is skipped until a layout fits or clamping ends the loop, so oversized
            // intermediate frames are never shown.
            if (readyToDraw) {
                drawContent()
            }
        },
        text = text,
        color = color,
        style = textStyle,
        onTextLayout = { result: TextLayoutResult ->
            if (result.didOverflowWidth && !isShrinking) {
                // Without a minimum, a larger or unset size restarts from the theme's body size before shrinking
                if (minFontSize.isUnspecified && (textStyle.fontSize.isUnspecified || textStyle.fontSize.value > minimumFontSizeIfNoneProvided.value)) {
                    textStyle = textStyle.copy(fontSize = minimumFontSizeIfNoneProvided)
                }

                // Step 1: Apply incremental shrink factor (e.g., 95%)
                val shrinkFactor = 0.95
                // Example: 16sp becomes 15.2sp, then 14.44sp on the next overflowing layout.
                val shrunkFontSize = textStyle.fontSize * shrinkFactor
                var newFontSize = shrunkFontSize

                // Step 2: Clamp to absolute minimum if provided
                val belowMinimum = !minFontSize.isUnspecified && minFontSize.value > shrunkFontSize.value
                if (belowMinimum) {
                    newFontSize = minFontSize
                    isShrinking = true
                }

                // Step 3: Clamp to maximum if provided
                val aboveMaximum = !maxFontSize.isUnspecified && maxFontSize.value < shrunkFontSize.value
                if (aboveMaximum) {
                    newFontSize = maxFontSize
                    isShrinking = true
                }

                textStyle = textStyle.copy(fontSize = newFontSize)
            } else {
                readyToDraw = true
            }
        }
    )
}
