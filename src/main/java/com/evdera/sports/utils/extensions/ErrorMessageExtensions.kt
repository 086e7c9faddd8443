/*
 * Shows a non-cancelable Material alert with a single positive button, from either an activity or
 * a fragment. Both variants build the same dialog: an optional title, the required message, and a
 * button whose click hands the dialog interface to onOkClick. The shown Dialog is returned so
 * callers can dismiss it later.
 */
package com.evdera.sports.utils.extensions

import android.app.Dialog
import android.content.DialogInterface

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.evdera.sports.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun FragmentActivity.displayOKErrorPopup(
    title: String? = null,
    message: String,
    onOkClick: (DialogInterface) -> Unit = {}
): Dialog =
    MaterialAlertDialogBuilder(this).apply {
        // A null, empty or whitespace-only title leaves the dialog without a title.
        if (!title.isNullOrBlank())
            setTitle(title)
    }.setCancelable(false)
        .setMessage(message)
        .setPositiveButton(R.string.action_OK) { di, i -> onOkClick(di) }
        .show()

/**
 * Unlike the activity variant, this one lets the button label be replaced; requireContext throws
 * if the fragment is not attached.
 */
fun Fragment.displayOKErrorPopup(
    title: String? = null,
    message: String,
    @StringRes buttonText : Int = R.string.action_OK,
    onOkClick: (DialogInterface) -> Unit = {}
): Dialog =
    MaterialAlertDialogBuilder(requireContext()).apply {
        if (!title.isNullOrBlank())
            setTitle(title)
    }.setCancelable(false)
        .setMessage(message)
        .setPositiveButton(buttonText) { di, i -> onOkClick(di) }
        .show()
