package com.dranotix.prepurchase.internal.extensions

import android.content.DialogInterface
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** The same address without its query (a page shared without its tracking parameters). */
fun Uri.clearAllQueryParameters(): Uri = buildUpon().clearQuery().build()

/**
 * An error dialog of the discovery screen: its title, message (with the error's detail when there
 * is one) and one button; the caller shows it.
 */
fun showErrorDialog(
    fragment: Fragment,
    tag: String,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes button: Int,
    detail: String?,
    onButton: (DialogInterface, Int) -> Unit,
): AlertDialog {
    val text = fragment.getString(message)
    return AlertDialog.Builder(fragment.requireContext())
        .setTitle(title)
        .setMessage(if (detail.isNullOrEmpty()) text else "$text\n$detail")
        .setPositiveButton(button) { dialog, which -> onButton(dialog, which) }
        .create()
}
