package com.lanmefen.widgetFramework.ui.widget.inboxIcon

import android.content.Context
import com.urbanairship.Airship
import com.urbanairship.messagecenter.Inbox
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Unread count of the Airship inbox for the inbox icon badge. The last count is kept in shared
 * preferences when the activity stops, so the badge has a value before Airship is ready.
 */
object WidgetAirshipInboxBadgeProvider {

    private const val PREFERENCES_NAME = "com.lanmefen.widgetFramework.inboxBadge"
    private const val UNREAD_COUNT_KEY = "unread_count"

    /**
     * null until a count was read from the inbox or the cache.
     */
    private val _unreadCountFlow = MutableStateFlow<Int?>(null)
    val unreadCountFlow: StateFlow<Int?> = _unreadCountFlow.asStateFlow()

    /**
     * The Message Center inbox, or null while Airship has not taken off. Reading it updates the
     * unread count.
     */
    suspend fun getAirshipMessagesData(): Inbox? = withContext(Dispatchers.IO) {
        if (!Airship.isFlying) return@withContext null
        MessageCenter.shared().inbox.also { _unreadCountFlow.value = it.getUnreadCount() }
    }

    fun loadCachedBadgeData(context: Context) {
        if (_unreadCountFlow.value != null) return
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        if (preferences.contains(UNREAD_COUNT_KEY)) {
            _unreadCountFlow.value = preferences.getInt(UNREAD_COUNT_KEY, 0)
        }
    }

    /**
     * Nothing is written before a count is known.
     */
    fun cacheBadgeData(context: Context) {
        val count = _unreadCountFlow.value ?: return
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(UNREAD_COUNT_KEY, count)
            .apply()
    }
}
