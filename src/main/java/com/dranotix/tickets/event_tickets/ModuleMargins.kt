package com.dranotix.tickets.event_tickets

import android.content.Context
import android.widget.LinearLayout

/** Gives a module the event tickets screen's spacing: 16dp at the sides, 8dp above and below. */
fun ModuleBase.applyModuleMargins(context: Context) {
    val density = context.resources.displayMetrics.density
    val side = (16 * density).toInt()
    val vertical = (8 * density).toInt()
    layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
    ).apply { setMargins(side, vertical, side, vertical) }
}
