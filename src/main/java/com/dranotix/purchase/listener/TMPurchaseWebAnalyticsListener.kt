/*
 * Gets the purchase pages' failures and reports. Both error calls give the URL of the failing page
 * with its exception. The three report calls hand over analytics entities of the foundation
 * module: page views, user actions and viewed items.
 */
package com.dranotix.purchase.listener

import com.dranotix.foundation.entity.UALPageView
import com.dranotix.foundation.entity.UALUserAction
import com.dranotix.foundation.entity.UALViewItem
import java.net.URL

/** The purchase pages' load errors and the analytics they report. */
interface TMPurchaseWebAnalyticsListener {
    fun errorOnPageLoad(url: URL, error: Exception)
    fun errorOnWebpage(url: URL, error: Exception)
    fun onWebpageReportedUALPageView(pageView: UALPageView)
    fun onWebpageReportedUALUserAction(userAction: UALUserAction)
    fun onWebReportedViewItem(viewItem: UALViewItem)
}
