package com.evdera.sports.ui.home

import androidx.compose.ui.graphics.drawscope.DrawScope

import com.lanmefen.widgetFoundation.config.WidgetColorConfig

private class PrimaryColorDrawBehindA(private val colorConfig: WidgetColorConfig): (DrawScope)-> Unit {
    override operator fun invoke(scope: DrawScope) {
        // Fills the whole draw area and reads primaryColor on every draw.
        scope.drawRect(color = colorConfig.primaryColor)
    }
    }

/**
 * The background drawn behind the story widgets: the primary colour over the whole area.
 */
fun StoryBackgroundDraw(colorConfig: WidgetColorConfig): DrawScope.() -> Unit =
    PrimaryColorDrawBehindA(colorConfig)
