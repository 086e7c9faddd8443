package com.dranotix.prepurchase.action

/** The analytics a discovery page reports to the app. */
enum class TMAnalyticsState {
    ViewPage, PerformAction
}
