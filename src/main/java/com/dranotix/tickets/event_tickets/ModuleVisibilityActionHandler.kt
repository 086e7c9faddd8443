package com.dranotix.tickets.event_tickets

import android.view.View

/** What a screen does with a module of its modules container once the member has scrolled it into view. */
fun interface ModuleVisibilityActionHandler {
    fun onModuleVisible(module: View)
}
