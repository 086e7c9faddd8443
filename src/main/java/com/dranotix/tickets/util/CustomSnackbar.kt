package com.dranotix.tickets.util

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A message shown as a snackbar over the given view. */
@Suppress("UNUSED_PARAMETER")
class CustomSnackbar(layoutInflater: LayoutInflater, private val view: View) {
    fun showSnackbar(message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
