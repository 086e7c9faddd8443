/*
 * Small independent extensions on Context, Activity, ViewGroup, SharedPreferences, List and the
 * system configuration. Each one acts on its receiver and arguments.
 */
package com.lanmefen.widgetFoundation.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Parcelable
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.children
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.widgetFoundation.models.ParcelableListWrapper
import java.util.TimeZone

/**
 * Any result other than PERMISSION_GRANTED, denied included, gives false.
 */
fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Opens the system share sheet with the url as plain text.
 */
fun Activity.shareContent(url: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    // A null chooser title leaves the system's default heading.
    startActivity(Intent.createChooser(intent, null))
}

fun Activity.finishSafe() {
    // Skips finish when the activity is already finishing or destroyed, so repeated calls do
    // nothing.
    if (!isFinishing && !isDestroyed) finish()
}

/**
 * Shows a dialog with one positive button and returns it so the caller can dismiss it later.
 */
fun Activity.showAlertDialog(
    title: String,
    message: CharSequence,
    positiveButtonText: String,
    positiveButtonFun: ((DialogInterface) -> Unit)? = null,
    cancelable: Boolean = true,
): AlertDialog =
    MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveButtonText) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the callback runs, so the callback receives an
            // already dismissed dialog.
            positiveButtonFun?.invoke(dialog)
        }
        .show()

/**
 * Reads the system Resources rather than a Context's, so app-level configuration is not consulted.
 * Masking uiMode keeps only the night bits, which must equal UI_MODE_NIGHT_YES.
 */
fun isSystemDarkModeEnabled(): Boolean =
    Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Makes every WebView inside the group transparent, at any depth.
 */
fun ViewGroup.disableWebViewsBackground() {
    children.forEach {
        // WebView is itself a ViewGroup, so it is matched first and its own children are never
        // walked; any other group is searched recursively.
        when (it) {
            is WebView -> it.setBackgroundColor(Color.TRANSPARENT)
            is ViewGroup -> it.disableWebViewsBackground()
        }
    }
}

/**
 * A null value removes the key; other types than String, Int, Boolean, Float or Long throw.
 */
fun SharedPreferences.set(key: String, value: Any?) {
    when (value) {
        // Each branch opens its own edit, which applies asynchronously. For null, the safe cast
        // yields null, which is what putString receives.
        null, is String -> edit { putString(key, value as? String) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * This is a getter, so the time zone is looked up again on every read.
 */
val configTimezoneOrDefault: TimeZone get() = getConfigTimezoneOrDefault()

fun <T : Parcelable> List<T>.toParcelableListWrapper(): ParcelableListWrapper<T> = ParcelableListWrapper(this)
