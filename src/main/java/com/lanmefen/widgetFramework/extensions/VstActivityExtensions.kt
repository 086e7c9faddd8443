package com.lanmefen.widgetFramework.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFramework.ui.emkitHost.WidgetEmkitHostScreenFragment
import com.lanmefen.widgetFramework.utils.VstConst

fun Context.makeToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/**
 * A throwable without a message gives the universal error text.
 */
fun Throwable.getErrorMessageOrUniversalMessage(): String = localizedMessage ?: VstConst.UNIVERSAL_ERROR_MESSAGE

/**
 * Finishes unless the activity is already finishing or destroyed.
 */
fun Activity.finishSafe() {
    if (!isFinishing && !isDestroyed) finish()
}

/**
 * The API 33 overload takes flags as PackageInfoFlags; older releases take the int. A package that
 * is not installed gives null.
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo? =
    runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
    }.getOrNull()

/**
 * CSS form without alpha, e.g. Color.Red gives "#FF0000".
 */
fun Color.toHexString(): String = String.format("#%06X", 0xFFFFFF and toArgb())

/**
 * Shows an emkit screen, given by its fragment class and arguments, in the app's container.
 */
fun FragmentActivity.openEmkitHostScreen(emkitFragmentClassName: String, emkitFragmentArgs: Bundle?) {
    supportFragmentManager.replaceFragmentWithBaseAnimation(
        R.id.container,
        WidgetEmkitHostScreenFragment.newInstance(
            emkitFragmentClassName = emkitFragmentClassName,
            emkitFragmentArgs = emkitFragmentArgs
        ),
        null,
        "emkit"
    )
}
