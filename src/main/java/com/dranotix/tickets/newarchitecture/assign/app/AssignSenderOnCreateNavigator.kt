package com.dranotix.tickets.newarchitecture.assign.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import org.koin.core.component.get

/**
 * The sheet's navigation from AssignSenderActivity: My Tickets ends the activity with RESULT_OK (the orders
 * screen refreshes its orders), the FAQs open the configured learn-more page, and the transfer flow goes back
 * to the orders screen, which offers the transfer.
 */
internal class AssignSenderOnCreateNavigator(private val activity: AssignSenderActivity) : AssignSenderNavigator {
    override fun toMyTicketsScreen() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun toFaqs() {
        activity.get<ConfigManager>().assignFlowLearnMoreURLs.values.firstOrNull()?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    override fun toTransfer() = toMyTicketsScreen()
}
