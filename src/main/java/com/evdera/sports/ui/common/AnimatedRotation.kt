/*
 * Draws its content rotated by an animated angle that starts at initialDegree and animates to each
 * new targetDegree.
 */
package com.evdera.sports.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

@Composable
fun AnimatedRotation(
    modifier: Modifier = Modifier,
    initialDegree: Float = 0.0f,
    targetDegree: Float = 0.0f,
    content: @Composable BoxScope.() -> Unit,
) {

    // Captured once by remember, so later changes to initialDegree have no effect.
    val initDegree = remember { mutableFloatStateOf(initialDegree) }

    val rotation = remember { Animatable(initDegree.floatValue) }

    // A new targetDegree cancels the running animation and restarts it from the current angle.
    LaunchedEffect(key1 = targetDegree) {
        rotation.animateTo(targetDegree)
    }

    Box(modifier = modifier.then(Modifier.rotate(rotation.value)), content = content)
}
