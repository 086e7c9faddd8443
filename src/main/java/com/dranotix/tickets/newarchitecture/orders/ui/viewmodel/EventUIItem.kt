package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem

/**
 * Holds one event with its orders, modules and action bar state; clientConfig may be null, and
 * equality compares the lists too.
 */
data class EventUIItem(
    val eventInfo: EventInfo,
    val orders: List<OrderUIItem>,
    val cmsModules: List<CMSModule>,
    val actionBarState: FloatingActionBarState,
    val clientConfig: ClientConfig?
)
