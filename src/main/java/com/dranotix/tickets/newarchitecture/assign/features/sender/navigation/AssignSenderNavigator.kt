package com.dranotix.tickets.newarchitecture.assign.features.sender.navigation

/**
 * Where the assign sheet leaves to: back to the member's tickets, the transfer FAQs, or the transfer flow.
 */
interface AssignSenderNavigator {
    fun toMyTicketsScreen()
    fun toFaqs()
    fun toTransfer()
}
