/*
 * Adds nothing to WidgetBaseStateHolder; it just passes false and the given configuration up.
 */
package com.lanmefen.widgetFoundation.ui.media

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class MediaStateHolder(appConfiguration: AppConfiguration) :
    WidgetBaseStateHolder(false, appConfiguration)
