/*
 * Holds the partners screen's state, starting in loading with pull-to-refresh allowed. Partners is
 * Compose state, so assigning a new list makes composables that read it recompose.
 */
package com.lanmefen.widgetFramework.ui.partners

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.models.VzMenuItem

class PartnersViewStateHolder : WidgetBaseStateHolder(
  isLoading = true,
  appConfiguration = WidgetFoundationManager.appConfiguration,
  allowPullToRefresh = true,
) {
  var partners by mutableStateOf(listOf<VzMenuItem>())
}
