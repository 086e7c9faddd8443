package com.dranotix.tickets.eventlist

import android.content.Context

/**
 * Lets the client handle the actions of the tickets screens' menus (help for an event).
 */
interface ContextMenuListener {
    fun openHelp(context: Context, eventId: String)
}
