/*
 * Finishes the given activity through finishSafe, either at once or after a delay posted to the
 * main looper.
 */
package com.lanmefen.widgetFramework.ui.airship.airshipInbox

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lanmefen.widgetFramework.extensions.finishSafe

class FinishInboxSafely(private val activity: Activity) {

    operator fun invoke(idleMilliseconds: Long) {
        // Zero or negative delays finish right away on the caller's thread.
        if (idleMilliseconds > 0) {
            Handler(Looper.getMainLooper()).postDelayed({ activity.finishSafe() }, idleMilliseconds)
        } else {
            activity.finishSafe()
        }
    }
}
