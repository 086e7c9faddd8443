/*
 * Asks linkAccountManager to show its authorization link dialog over the given activity.
 */
package com.lanmefen.widgetFramework.delegates

import androidx.appcompat.app.AppCompatActivity

internal suspend fun WidgetActivityDelegate.showLinkDialog(activity: AppCompatActivity) {
    linkAccountManager.showLinkDialogForAuthorization(
        activity
    )
}
