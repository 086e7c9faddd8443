/*
 * Draws a stateless check box: it shows whatever isChecked says, and a tap only calls onChecked
 * with the opposite value, so nothing changes on screen until the caller passes the new state
 * back.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Square check box drawn in checkedColor: an outline, with a check mark while checked. A tap
 * reports the new state; the caller keeps it.
 */
@Composable
fun CustomCheckBox(
    modifier: Modifier = Modifier,
    checkedColor: Color,
    isChecked: Boolean,
    onChecked: (Boolean) -> Unit,
) {
    // No size is set here, so the caller's modifier should supply one; when unchecked, the box has
    // no content and would otherwise measure to zero.
    Box(
        modifier = modifier
            .border(1.5.dp, checkedColor, RoundedCornerShape(4.dp))
            .clickable { onChecked(!isChecked) },
        contentAlignment = Alignment.Center,
    ) {
        if (isChecked) {
            // Padded by 2 dp so the mark sits inside the 1.5 dp border.
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = checkedColor,
                modifier = Modifier.padding(2.dp),
            )
        }
    }
}
