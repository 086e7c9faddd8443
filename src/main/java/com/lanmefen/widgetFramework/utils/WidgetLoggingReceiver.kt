/*
 * Turns a logging broadcast from a widget into calls on WidgetLoggingManager. The "attributes"
 * map, with the "logLevel" and "logType" strings mapped to enums, goes to loggingEvent. A
 * non-blank "breadcrumbName" with its "bread_crumb_attributes" map also goes to recordBreadcrumb.
 * On Android 13 and later both maps are read with the typed getSerializableExtra, and before that
 * with the deprecated untyped one.
 */
package com.lanmefen.widgetFramework.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager

/**
 * BroadcastReceiver for intercepting log events from widgets with the app
 */
class WidgetLoggingReceiver : BroadcastReceiver() {

    /**
     * A null intent is ignored. A missing attributes extra, or one of another type, gives null,
     * and that null is still passed to loggingEvent.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            val loggingEventIntent = it
            @Suppress("UNCHECKED_CAST")
            val attributes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                loggingEventIntent.getSerializableExtra("attributes", HashMap::class.java) as HashMap<String, Any>?
            } else {
                @Suppress("DEPRECATION")
                loggingEventIntent.getSerializableExtra("attributes") as? HashMap<String, Any>
            }
            // A missing extra becomes "", which getLogLevel maps to LEVEL_3 and getLogType maps to
            // INFO.
            val logLevel = getLogLevel(loggingEventIntent.getStringExtra("logLevel") ?: "")
            val logType = getLogType(loggingEventIntent.getStringExtra("logType") ?: "")

            WidgetLoggingManager.loggingEvent(attributes, logLevel, logType)
            // The breadcrumb is recorded only when the name is non-blank and its own attribute map
            // is present, and it is given a mutable copy of that map.
            loggingEventIntent.getStringExtra("breadcrumbName")?.let { breadcrumbName ->
                if (breadcrumbName.isNotBlank()) {
                    @Suppress("UNCHECKED_CAST")
                    val attributes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        loggingEventIntent.getSerializableExtra("bread_crumb_attributes", HashMap::class.java) as HashMap<String, Any>?
                    } else {
                        @Suppress("DEPRECATION")
                        loggingEventIntent.getSerializableExtra("bread_crumb_attributes") as? HashMap<String, Any>
                    }
                    attributes?.let { crumbAttributes -> WidgetLoggingManager.recordBreadcrumb(breadcrumbName, crumbAttributes.toMutableMap()) }
                }
            }

        }
    }

    /**
     * Returns a [LogLevel] from the String equivalent
     */
    private fun getLogLevel(level: String): LogLevel {
        // Only "1" and "4" are recognised: "4" gives LEVEL_2, while "2", "3" or "" all give
        // LEVEL_3.
        return when (level) {
            "1" -> LogLevel.LEVEL_1
            "4" -> LogLevel.LEVEL_2
            else ->  LogLevel.LEVEL_3
        }
    }

    /**
     * Returns [LogType] from String equivalent
     */
    private fun getLogType(type:String) : LogType{
        // Matching ignores case, so "ERROR" and "Error" both give ERROR, and any unknown value
        // falls back to INFO.
        return when(type.lowercase()){
            "info" -> LogType.INFO
            "error" -> LogType.ERROR
            "warning" -> LogType.WARNING
            else -> LogType.INFO
        }
    }
}
