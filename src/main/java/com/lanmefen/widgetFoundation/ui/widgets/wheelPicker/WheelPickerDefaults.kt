/*
 * Holds the settings for the highlight band that WheelPicker draws behind its centred row, one row
 * tall and as wide as the picker.
 */
package com.lanmefen.widgetFoundation.ui.widgets.wheelPicker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** How the band behind the selected row of a WheelPicker is drawn; enabled false hides it. */
data class SelectorProperties(
    val enabled: Boolean,
    val shape: Shape,
    val color: Color,
    val border: BorderStroke?,
)

object WheelPickerDefaults {

    /**
     * Must be called in composition because the default colours come from MaterialTheme: the
     * surface and primary colours at 70 % alpha; a null border makes WheelPicker draw the band
     * without an outline.
     */
    @Composable
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(16.dp),
        color: Color = MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
        border: BorderStroke? = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)),
    ): SelectorProperties = SelectorProperties(enabled, shape, color, border)
}
