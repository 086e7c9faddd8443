package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * A module of the event tickets screen: a built [ModuleBase], or what builds one. Modules whose
 * pages give a result launch them through the screen's launcher.
 */
interface TicketsSDKModule {
    fun build(context: Context, intentActivityResultLauncher: ActivityResultLauncher<Intent>): ModuleBase =
        ModuleBase(context)
}
