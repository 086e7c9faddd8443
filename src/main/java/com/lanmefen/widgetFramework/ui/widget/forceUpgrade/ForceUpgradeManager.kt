/*
 * Parses upgrade JSON and decides whether the installed version is older than the server's. If it
 * is, a non-cancelable dialog is shown; if not, continueWithoutUpdate runs and null is returned.
 * The DTO's toForceUpgradeDataModel supplies the decision, message, store link and the
 * forceUpgrade and autoSignIn flags that shape the dialog. Later appears only when the upgrade is
 * optional. Update Now reports the click, may log the user out, then opens the store link. Each
 * step is logged through WidgetLoggingManager.
 */
package com.lanmefen.widgetFramework.ui.widget.forceUpgrade

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.utils.deeplink.openExternalBrowser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ForceUpgradeManager {

    /**
     * Returns the shown dialog, or null when no dialog was shown. The callbacks fire later, from
     * the buttons and from the dismiss listener.
     */
    fun processUpgradeData(
        activity: FragmentActivity,
        upgradeJson: String,
        continueWithoutUpdate: () -> Unit,
        onUpdateNowClicked: (forceUpgrade: Boolean) -> Unit,
        onDismiss: () -> Unit
    ): Dialog? {
        // runCatching turns malformed JSON into null. A null result returns null at once, without
        // calling any callback.
        val upgradeData = Gson().runCatching {
            GsonInstrumentation.fromJson(this, upgradeJson, ForceUpgradeAndroidDto::class.java)
        }.getOrNull() ?: return null
        // A null versionName becomes "", which splits to one empty part read as 0. Against server
        // "1.0", the check compares 1 with 0, so an upgrade is offered.
        val upgradeModel = upgradeData.toForceUpgradeDataModel(retrievePackageName(activity) ?: "")

        if (!upgradeModel.newVersionAvailable) {
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Force Upgrade Widget")
                    put("value", "New version not available")
                },
                LogLevel.LEVEL_2, LogType.INFO
            )
            continueWithoutUpdate()
            return null
        }
        val style = if (WidgetFoundationManager.appConfiguration.useLightTheme) {
            R.style.AlertDialogThemeLight
        } else {
            R.style.AlertDialogThemeDark
        }
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only the buttons close it.
        val dialog = MaterialAlertDialogBuilder(activity, style)
            .setTitle(R.string.vst_app_upgrade)
            .setMessage(upgradeModel.upgradeMessage)
            .setCancelable(false)
            .apply {
                // When the upgrade is forced, no negative button is added, so the user cannot skip
                // it.
                if (!upgradeModel.forceUpgrade) {
                    setNegativeButton(R.string.vst_later) { dialog, which ->
                        WidgetLoggingManager.loggingEvent(
                            buildMap {
                                put("tag", "Force Upgrade Widget")
                                put("value", "Force Upgrade LATER Clicked")
                            },
                            LogLevel.LEVEL_2, LogType.INFO
                        )
                        continueWithoutUpdate()
                    }
                }
            }
            .setPositiveButton(R.string.vst_update_now) { dialog, which ->
                CoroutineScope(Dispatchers.Default).launch {
                    WidgetLoggingManager.loggingEvent(
                        buildMap {
                            put("tag", "Force Upgrade Widget")
                            put("value", "Force Upgrade UPDATE NOW Clicked")
                        },
                        LogLevel.LEVEL_2, LogType.INFO
                    )
                    onUpdateNowClicked(upgradeModel.forceUpgrade)
                    
                    if (upgradeModel.autoSignIn.not()) {// Log the user out unless auto sign-in is allowed
                        WidgetProvider.useCaseProvider.logoutUseCase.invoke(activity)
                    }
                    // A failure to open the store link, for example an empty storeUrl, is caught
                    // and logged as a LEVEL_1 error and is not rethrown.
                    try {
                        activity.openExternalBrowser(upgradeModel.storeUrl)
                    } catch (e: Throwable) {
                        WidgetLoggingManager.loggingEvent(
                            buildMap {
                                put("tag", "Force Upgrade Widget")
                                put("value", "UPDATE NOW Crash: ${e.message}")
                            },
                            LogLevel.LEVEL_1, LogType.ERROR
                        )
                    }
                }
            }.create()
        // AlertDialog buttons exist only once the dialog is shown, so the tags and descriptions
        // are set in the show listener. The API check is needed because stateDescription exists
        // only from Android R.
        dialog.setOnShowListener {
            val btnPositive: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val btnNegative: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            btnPositive.tag = "upgrade_positiveButton"
            btnNegative.tag = "upgrade_negativeButton"
            btnPositive.contentDescription = "upgrade_positiveButton"
            btnNegative.contentDescription = "upgrade_negativeButton"
            //please do not remove this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                btnPositive.stateDescription = "upgrade_positiveButton"
                btnNegative.stateDescription = "upgrade_negativeButton"
            }
        }
        // Because the dialog cannot be cancelled, a dismissal follows a button click, so onDismiss
        // runs after the Later or Update Now handling.
        dialog.setOnDismissListener { onDismiss() }
        // The view event is logged at LEVEL_1 just before show, while click events use LEVEL_2.
        WidgetLoggingManager.loggingEvent(
            buildMap {
                put("tag", "Force Upgrade Widget")
                put("value", "Force Upgrade Dialog Viewed")
            },
            LogLevel.LEVEL_1, LogType.INFO
        )
        dialog.show()

        return dialog
    }

    /**
     * Reads the versionName of this app's own package, which may be null. That value is the
     * version compared in shouldUpdate.
     */
    internal fun retrievePackageName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
