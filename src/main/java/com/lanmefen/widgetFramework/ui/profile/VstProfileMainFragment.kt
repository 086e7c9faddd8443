/*
 * Supplies WidgetProfileScreen with the configuration from WidgetFwkManager, which the getter
 * reads again on each access instead of caching it.
 */
package com.lanmefen.widgetFramework.ui.profile

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

class VstProfileMainFragment : WidgetProfileScreen() {
    override val appConfiguration: AppConfiguration
        get() = WidgetFwkManager.appConfiguration
}
