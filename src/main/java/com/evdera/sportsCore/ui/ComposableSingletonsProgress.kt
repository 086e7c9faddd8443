/*
 * Keeps one shared composable lambda that serves as a loading overlay. The two drawBehind
 * modifiers stack in order: the design-system background is painted first, then a 60% opaque black
 * rectangle on top of it. This darkens the background rather than showing the content underneath
 * untouched. The spinner colors come from the same design-system palette.
 */
package com.evdera.sportsCore.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evdera.designSystem.DesignSystem

object ComposableSingletonsProgressKt {
  // Full-screen dimmed overlay with a centered spinner, used as AnimatedVisibility content
  internal val progressOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    val colors = DesignSystem.config.colors
    Box(
        Modifier
            .fillMaxSize()
            .drawBehind { drawRect(colors.screenBackgroundPrimaryAlt) }
            .drawBehind { drawRect(Color.Black.copy(alpha = .6f)) },
        Alignment.Center) {
          // The width is fixed at 44dp. outlineDivider colors the moving arc and
          // outlineClientPrimary colors the track behind it.
          CircularProgressIndicator(
              color = colors.outlineDivider,
              trackColor = colors.outlineClientPrimary,
              modifier = Modifier.width(44.dp))
        }
  }
}
