/*
 * Shows a default circular progress indicator that fades in or out over 200 ms whenever show
 * changes. Once the fade-out ends, the indicator is taken out of the composition.
 */
package com.evdera.sportsCore.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Progress(
    modifier: Modifier = Modifier,
    show: Boolean,
) {
    AnimatedVisibility(
        modifier = modifier,
        visible = show,
        enter = fadeIn(
            animationSpec = tween(200)
        ),
        exit = fadeOut(
            animationSpec = tween(200)
        ),
    ) {
        CircularProgressIndicator()
    }
}
