/*
 * Stores two values for the widget framework in one private SharedPreferences file: a flag for
 * whether a badge is required and a count of unread Airship messages. Each getter and setter opens
 * that same named file itself, so callers need no setup and no particular call order.
 */
package com.lanmefen.widgetFramework.utils

import android.content.Context

/**
 * Class that provides SharedPreferences to a widget
 */
internal object WidgetPreferences {
    private const val WIDGET_PREF_SHARED_PREFS = "widget_framework_preference"
    private const val KEY_BADGE_REQUIRED = "airship_badge_required"
    private const val KEY_UNREAD_MSG_COUNT = "airship_unread_message_count"

    internal fun isBadgeRequired(context: Context): Boolean {
        val sharedPrefs = context
            .getSharedPreferences(
                WIDGET_PREF_SHARED_PREFS,
                Context.MODE_PRIVATE
            )
        // Returns false when the flag has never been stored.
        return sharedPrefs.getBoolean(KEY_BADGE_REQUIRED, false)
    }

    internal fun setBadgeRequired(context: Context, badgeRequired: Boolean) {
        val sharedPrefs = context
            .getSharedPreferences(
                WIDGET_PREF_SHARED_PREFS,
                Context.MODE_PRIVATE
            )
        val editor = sharedPrefs.edit()
        editor.putBoolean(KEY_BADGE_REQUIRED, badgeRequired)
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // later read sees the new value, but the disk write is not confirmed on return.
        editor.apply()
    }

    internal fun getAirshipUnreadMsgCount(context: Context): Int {
        val sharedPrefs = context
            .getSharedPreferences(
                WIDGET_PREF_SHARED_PREFS,
                Context.MODE_PRIVATE
            )
        // Returns 0 when no count has been stored. The setter stores any Int, negatives included,
        // unchanged.
        return sharedPrefs.getInt(KEY_UNREAD_MSG_COUNT, 0)
    }

    internal fun setAirshipUnreadMsgCount(context: Context, unreadCount: Int) {
        val sharedPrefs = context
            .getSharedPreferences(
                WIDGET_PREF_SHARED_PREFS,
                Context.MODE_PRIVATE
            )
        val editor = sharedPrefs.edit()
        editor.putInt(KEY_UNREAD_MSG_COUNT, unreadCount)
        editor.apply()
    }
}
