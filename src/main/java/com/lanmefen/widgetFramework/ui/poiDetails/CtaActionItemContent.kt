/*
 * Draws one call-to-action button per lazy-list index and sends its click to
 * viewModel.handlePOIAction with that row's item. The scope parameter is unused, and only the
 * index picks the item.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFoundation.config.WidgetColorConfig

class CtaActionItemContent(
    private val items: List<MapPoiAction>,
    private val colorConfig: WidgetColorConfig,
    private val poiActions: List<MapPoiAction>,
    private val viewModel: VstPoiDetailsViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here.
        val item = items[index]
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PoiImageActionButton(
                action = item,
                colorConfig = colorConfig,
                addSpacing = index != poiActions.lastIndex,
                onClick = {
                    viewModel.handlePOIAction(item)
                })
        }
    }
}
