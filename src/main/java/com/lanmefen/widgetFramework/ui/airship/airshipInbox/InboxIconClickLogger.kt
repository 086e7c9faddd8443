/*
 * Sends an inbox icon click event to analytics, recording whether the Airship inbox currently has
 * any unread messages.
 */
package com.lanmefen.widgetFramework.ui.airship.airshipInbox

import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.ui.widget.inboxIcon.WidgetAirshipInboxBadgeProvider

/**
 * Logs inbox icon click events with unread state.
 */
internal class InboxIconClickLogger {
    suspend fun logClick() {
        val inbox = WidgetAirshipInboxBadgeProvider.getAirshipMessagesData()
        // A null inbox counts as zero unread, so the event then reports false.
        val messagesUnread = (inbox?.getUnreadCount() ?: 0) > 0
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.InboxIconClicked(
                messagesUnread
            )
        )
    }
}
