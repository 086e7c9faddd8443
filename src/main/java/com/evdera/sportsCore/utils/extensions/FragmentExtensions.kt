/*
 * Lets a Fragment call tryTakeAsSport on an app configuration, defaulting to the one
 * WidgetFoundationManager holds.
 */
package com.evdera.sportsCore.utils.extensions

import androidx.fragment.app.Fragment
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

fun Fragment.tryGetCurrentSportApp(app: AppConfiguration = WidgetFoundationManager.appConfiguration) = app.tryTakeAsSport()
