/*
 * Declares the callbacks the events UI invokes for event taps, ticket, premium and parking
 * purchases, banners, filters, tab switches and calendar day changes, on top of the shared base
 * actions.
 */
package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.base.VstBaseActions

interface VstEventsActions : VstBaseActions {
    fun onEventClicked(event: EventDataModel)
    fun onViewDayEvents(event: EventDataModel)
    fun onBuyTicketsClicked(event: EventDataModel)
    fun onBuyPremiumClicked(event: EventDataModel)
    fun onBuyParkingClicked(event: EventDataModel)
    fun onBannerClick(item: VzMenuItem)
    fun onFilterClick(filter: EventCategoryDataModel, index: Int)
    fun onTabChanged(index: Int)

    /**
     * dayKey is the same Long that calendarDayScrollEffect passes from CalendarDay.dayKey.
     */
    fun onDayChanged(dayKey: Long)
}
