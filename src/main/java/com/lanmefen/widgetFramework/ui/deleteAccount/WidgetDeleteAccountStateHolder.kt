/*
 * Compose-observable state for deleting an account, starting with the confirmation dialog shown
 * and no result.
 */
package com.lanmefen.widgetFramework.ui.deleteAccount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class WidgetDeleteAccountStateHolder(appConfiguration: AppConfiguration) :
    WidgetBaseStateHolder(isLoading = false, appConfiguration = appConfiguration, allowPullToRefresh = true) {
    var showDeleteAccountDialog by mutableStateOf(true)
    /**
     * Null until a delete attempt finishes, and set back to null when the info dialog is
     * dismissed.
     */
    var resultOfDelete by mutableStateOf<Result<String>?>(null)
}
