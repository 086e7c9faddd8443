package com.lanmefen.widgetFramework.ui.airship.airshipInbox

import android.app.Activity
import com.lanmefen.widgetFramework.extensions.finishSafe

class FinishInboxSafely(private val activity: Activity) {

    operator fun invoke(idleMilliseconds: Long) {
        // Finishing goes through finishSafe instead of calling finish directly.
        activity.finishSafe()
    }
}
