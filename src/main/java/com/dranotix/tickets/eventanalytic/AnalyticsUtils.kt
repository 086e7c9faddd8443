package com.dranotix.tickets.eventanalytic

import android.content.Context
import com.dranotix.tickets.util.DeviceIdUtils

internal object AnalyticsUtils {
    /** The installation's id, the same one the tickets requests send. */
    fun getUniqueDeviceId(context: Context): String = DeviceIdUtils.getUniqueUserId(context)
}
