package com.dranotix.tickets.eventanalytic

/**
 * The names of the user actions that the SDK's screens report through UserAnalyticsDelegate.
 */
class UserAnalyticsActions {
    enum class Action(val actionName: String) {
        ACTION_RESALECANCELLED("com.dranotix.tickets.action.RESALECANCELLED"),
        ACTION_MY_TICKETS_HELP("com.dranotix.tickets.action.MY_TICKETS_HELP"),
    }
}
