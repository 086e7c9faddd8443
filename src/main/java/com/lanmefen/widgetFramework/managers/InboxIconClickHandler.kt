/*
 * When the inbox icon is clicked, logs an analytics event that records whether any unread message
 * exists; missing message data counts as none.
 */
package com.lanmefen.widgetFramework.managers

import com.lanmefen.widgetFramework.ui.widget.inboxIcon.WidgetAirshipInboxBadgeProvider

internal class InboxIconClickHandler() {
    suspend operator fun invoke() {
        val messages = WidgetAirshipInboxBadgeProvider.getAirshipMessagesData()
        val unreadCount = (messages?.getUnreadCount() ?: 0) > 0
        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.InboxIconClicked(unreadCount))
    }
}
