/*
 * Holds the observable state for the third-party accounts screen. The base flags start in loading
 * with pull-to-refresh allowed, and the provider list starts empty.
 */
package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class Manage3rdPartyAccountsStateHolder :
    WidgetBaseStateHolder(
        isLoading = true,
        appConfiguration = WidgetFoundationManager.appConfiguration,
        allowPullToRefresh = true
    ) {

    /**
     * The list is read-only, so updates must assign a new list, which Compose then observes and
     * recomposes.
     */
    var providers by mutableStateOf<List<ThirdPartyAccount>>(emptyList())
}
