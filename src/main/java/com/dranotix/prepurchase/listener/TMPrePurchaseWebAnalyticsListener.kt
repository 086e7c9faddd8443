package com.dranotix.prepurchase.listener

import com.dranotix.foundation.entity.UALPageView
import com.dranotix.foundation.entity.UALUserAction
import java.net.URL

/** The discovery pages' loads, errors and the analytics they report. */
interface TMPrePurchaseWebAnalyticsListener {
    fun onLoadingPage(url: URL)
    fun onPageLoadComplete(url: URL, duration: Long)
    fun errorOnWebpage(url: URL, error: Exception)
    fun onWebpageReportedUALPageView(pageView: UALPageView)
    fun onWebpageReportedUALUserAction(userAction: UALUserAction)
}
