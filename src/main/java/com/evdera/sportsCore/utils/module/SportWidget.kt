/*
 * Keeps the current NHL and MLS widget providers in mutable properties that start as the built-in
 * default objects. initialize swaps in each module's own widget object when its class loads, and
 * falls back to the default when it does not. Callers can therefore use nhl and mls without
 * checking which modules are present. The object also offers a shared match utilities composable
 * that forwards to the core implementation.
 */
package com.evdera.sportsCore.utils.module

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evdera.sportsCore.ui.gameUtilities.CoreSportMatchUtilities
import com.evdera.sportsCore.utils.module.widgets.mls.DefaultMlsSportWidgetProvider
import com.evdera.sportsCore.utils.module.widgets.mls.ISportWidgetMlsProvider
import com.evdera.sportsCore.utils.module.widgets.nhl.DefaultNhlWidgetProvider
import com.evdera.sportsCore.utils.module.widgets.nhl.NhlSportWidgetProvider
import timber.log.Timber

/**
 * SportWidget holds the widget providers used by the sports core.
 * Sport modules present at runtime replace the default providers.
 */
object SportWidget {

    /**
     * Holds the default until initialize runs; SportModules.initialize calls it before starting
     * any module.
     */
    var nhl: NhlSportWidgetProvider = DefaultNhlWidgetProvider
    const val NHL_MODULE_WIDGETS = "com.evdera.widgetsdkSportsNhl.utils.SportNhlWidgets"

    var mls: ISportWidgetMlsProvider = DefaultMlsSportWidgetProvider
    const val MLS_MODULE_WIDGETS = "com.evdera.widgetsdkSportsMls.utils.SportMlsWidgets"

    /**
     * Looks up the widget objects of the sport modules by class name;
     * falls back to the default providers when a module is not available.
     */
    fun initialize() {
        // Every call reassigns both providers, so a module that can no longer be found puts the
        // default back.
        nhl = findClass<NhlSportWidgetProvider>(className =NHL_MODULE_WIDGETS) ?: DefaultNhlWidgetProvider
        mls = findClass<ISportWidgetMlsProvider>(className =MLS_MODULE_WIDGETS) ?: DefaultMlsSportWidgetProvider
    }

    /**
     * Inline and reified so that T::class.java can be used at runtime. Any failure to load or cast
     * the class gives null with a debug log, and a class that is not an object gives null with no
     * log.
     */
    private inline fun <reified T> findClass(className: String): T? {
        return runCatching {
            Class
                .forName(
                    className
                )
                .asSubclass(T::class.java)
                .kotlin
                .objectInstance
        }.onFailure {
            Timber.tag("SportCoreModule").d("Cannot find Widgets: ${className}")
        }.getOrNull()
    }

    @Composable
    fun WidgetMatchUtilities(
        modifier: Modifier,
        matchCountdownUtilities: Int,
        matchAwayCountdownUtilities: Int,
        matchLiveUtilities: Int,
        matchAwayLiveUtilities: Int,
        ctaContent : @Composable (
            modifier: Modifier,
            stringRes: Int
        ) -> Unit
    ) {
        // Passes every argument through unchanged and in the same order.
        CoreSportMatchUtilities(
            modifier,
            matchCountdownUtilities,
            matchAwayCountdownUtilities,
            matchLiveUtilities,
            matchAwayLiveUtilities,
            ctaContent
        )
    }
}
