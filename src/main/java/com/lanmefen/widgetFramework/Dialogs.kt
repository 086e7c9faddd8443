/*
 * Shows modal Material alert dialogs that ask the user to enable location services or to verify
 * identity, themed light or dark from WidgetFoundationManager's app configuration. Each public
 * method builds a dialog that cannot be cancelled and shows it at once. onContinue runs only from
 * the positive button, and the negative button just dismisses the dialog. The location dialog also
 * reports a screen view before showing and logs each button tap through VstMParticleManager,
 * passing the tapped button's label.
 */
package com.lanmefen.widgetFramework

import android.app.Activity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFramework.managers.VstMParticleManager

object Dialogs {

    /**
     * Returns the Material alert dialog style matching the configured light or dark theme
     */

    private fun getMaterialAlertDialogStyle(): Int {
        // Read each time a dialog is built, so a change to the configured theme applies to the
        // next dialog shown.
        return if (WidgetFoundationManager.appConfiguration.useLightTheme) {
            R.style.AlertDialogThemeLight
        }
        else {
            R.style.AlertDialogThemeDark
        }
    }

    fun showDialogLocationServicesNeeded(activity: Activity, onContinue: () -> Unit) {
        // With cancelling disabled, the back press and taps outside cannot close the dialog, so
        // the user must pick one of the two buttons.
        val builder = MaterialAlertDialogBuilder(
                activity,
                getMaterialAlertDialogStyle()
        )
                .setTitle(com.lanmefen.vzsportsframework.R.string.vst_location_services)
                .setMessage(activity.getString(R.string.vst_to_access_you_need_to_enable_location))
                .setCancelable(false)
                .setPositiveButton(
                        activity.getString(
                                com.lanmefen.vzsportsframework.R.string.vst_continue
                        )
                ) { dialog, _ ->
                    onContinue.invoke()
                    // The event carries the localized button text read from the activity, so the
                    // logged label follows the device language.
                    VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.LocationDialogButtonClick(
                                    activity.getString(com.lanmefen.vzsportsframework.R.string.vst_continue)
                            )
                    )
                    // Runs only after onContinue and the logging have finished.
                    dialog.dismiss()
                }
                .setNegativeButton(
                        activity.getString(
                                com.lanmefen.vzsportsframework.R.string.cancel
                        )
                ) { dialog, _ ->
                    VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.LocationDialogButtonClick(
                                    activity.getString(com.lanmefen.vzsportsframework.R.string.cancel)
                            )
                    )
                    dialog.dismiss()
                }
        // Logged before show on every call, whether or not the user later taps a button.
        VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.LocationServiceDialog)
        builder.create().show()
    }

    /**
     * Unlike the location dialog, this one logs no screen view and no button taps.
     */
    fun showDialogIdentityVerificationNeeded(activity: Activity, onContinue: () -> Unit) {
        val builder = MaterialAlertDialogBuilder(
                activity,
                getMaterialAlertDialogStyle()
        )
                .setTitle(R.string.widget_identity_verification)
                .setMessage(activity.getString(R.string.widget_identity_verification_message))
                .setCancelable(false)
                .setPositiveButton(
                        activity.getString(
                                R.string.widget_continue
                        )
                ) { dialog, _ ->
                    onContinue.invoke()
                    dialog.dismiss()

                }
                .setNegativeButton(
                        activity.getString(
                                R.string.vst_may_be_later
                        )
                ) { dialog, _ ->
                    dialog.dismiss()
                }
        builder.create().show()
    }
}
