/*
 * Builds and sends log entries for fragment screens, activity deep links and foreground state
 * changes. Each function first looks in the current thread's stack trace for the first frame whose
 * class name equals the given class. It then reads vzUserId from the user profile and passes the
 * frame, the id string and a LogEvent to sendLog, returning its LogDetails.
 */
package com.evdera.sports.utils.logging.event

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evdera.sportsCore.utils.logging.LogEvent
import com.evdera.sportsCore.utils.logging.ScreenEventTag
import com.evdera.sportsCore.utils.logging.sendLog
import com.alnovex.logging.models.LogDetails
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

internal fun Fragment.logScreenEvent(tag: ScreenEventTag): LogDetails {
    // firstOrNull yields null when no frame matches, and that null frame is still passed on to
    // sendLog.
    val element = Thread.currentThread().stackTrace.firstOrNull {
        it.className == this::class.qualifiedName
    }

    // If there is no profile, the safe call gives null and toString() turns it into the text
    // "null". requireContext throws if the fragment is not attached. An anonymous class has no
    // simpleName, so it gives an empty screen name.
    return sendLog(
        element,
        WidgetFwkManager.Utils.getUserProfile(requireContext())?.vzUserId.toString(),
        LogEvent.ScreenLogEvent(screenName = this::class.simpleName ?: "", tag = tag)
    )
}

fun FragmentActivity.logDeeplink(url: Uri, handled: Boolean): LogDetails {
    val element = Thread.currentThread().stackTrace.firstOrNull {
        it.className == this::class.qualifiedName
    }
    return sendLog(
        element,
        WidgetFwkManager.Utils.getUserProfile(this.applicationContext)?.vzUserId.toString(),
        LogEvent.DeeplinkLogEvent(url = url.toString(), handled = handled)
    )
}

fun Context.logStateEvent(className: String?, isForeground: Boolean): LogDetails {
    val element = Thread.currentThread().stackTrace.firstOrNull {
        it.className == className
    }

    // isForeground is inserted into the value text as true or false.
    return sendLog(
        element,
        WidgetFwkManager.Utils.getUserProfile(this)?.vzUserId.toString(),
        LogEvent(
            value = "{ \"foreground:\": $isForeground}",
            level = LogLevel.LEVEL_2,
            type = LogType.INFO,
            tag = "foreground_state_changed"
        )
    )
}
