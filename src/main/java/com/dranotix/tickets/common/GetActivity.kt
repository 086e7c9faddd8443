package com.dranotix.tickets.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The Activity behind this context: the context itself, or the first Activity found by unwrapping
 * ContextWrappers (as a Compose LocalContext is); null when there is none.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
