/*
 * Fills the whole draw area with the colour config's primary colour each time it is invoked.
 */
package com.evdera.sports.ui.home

import androidx.compose.ui.graphics.drawscope.DrawScope

import com.lanmefen.widgetFoundation.config.WidgetColorConfig

private class PrimaryColorDrawBehindB(private val colorConfig: WidgetColorConfig): (DrawScope)-> Unit {
    override operator fun invoke(scope: DrawScope) {
        scope.drawRect(color = colorConfig.primaryColor)
    }
}
