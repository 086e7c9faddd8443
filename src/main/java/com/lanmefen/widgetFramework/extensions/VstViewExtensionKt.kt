package com.lanmefen.widgetFramework.extensions

import android.view.View
import android.view.ViewTreeObserver

/**
 * Details: execute block of code once view is fully completely measured and laid out and to stop 
 * registering for further layout adjustments afterwards
 * */
 
inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes with a zero size keep the listener registered until a later pass.
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Removed before f runs, so f runs once even if it causes another layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}
