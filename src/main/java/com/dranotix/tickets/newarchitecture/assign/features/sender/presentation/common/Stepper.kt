/*
 * Draws three equal bars in a row, coloured by the step number passed in.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * The sheet's progress over its three steps: one bar a step, filled up to the current one.
 */
@Composable
fun Stepper(step: Int) {
    // Bars sit 4 dp apart, and weight(1f) on each one splits the remaining width evenly.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        (1..3).forEach {
            // A bar is filled when its index is at most step: step 2 fills bars 1 and 2 and greys
            // bar 3, step 0 greys all three, and 5 fills all three.
            Box(
                Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(if (it <= step) AssignTheme.colors.primaryContainer else Color.LightGray)
            )
        }
    }
}
