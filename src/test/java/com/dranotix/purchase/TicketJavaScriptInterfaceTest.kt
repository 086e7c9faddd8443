/*
 * Calls TicketJavaScriptInterfaceImpl's bridge methods directly with JSON strings, as a page
 * would, and checks what reaches the callbacks. Page views travel through the wrapped
 * TicketWebViewListenerImpl's onPageViewed. The other calls go through lambdas assigned on the
 * bridge before each call.
 */
package com.dranotix.purchase

import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterfaceImpl
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketWebViewListenerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The purchase web flow's page bridge: page calls reach the flow's callbacks and listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketJavaScriptInterfaceTest {

    private val pages = mutableListOf<Map<String, String>>()
    private val bridge = TicketJavaScriptInterfaceImpl(TicketWebViewListenerImpl(UALPageViewMapper(), UALUserActionMapper()).apply {
        // Every page view's data map is appended, so single() below also checks that only one view
        // was reported.
        onPageViewed = { pages += it.data }
    })

    @Test
    fun pageViewIsFlattenedForTheListener() {
        // As the expected map shows, nested keys are joined with dots, the number becomes a string
        // and the null field is dropped.
        bridge.appviewLogPageView("""{"page":{"pageInfo":{"pageName":"checkout"}},"step":2,"gone":null}""")
        assertEquals(mapOf("page.pageInfo.pageName" to "checkout", "step" to "2"), pages.single())
    }

    @Test
    fun panelListIsParsedIntoItems() {
        var names: List<String?>? = null
        // The callback keeps only each parsed item's name, for the check below.
        bridge.didReceivePanelList = { list -> names = list.map { it.name } }
        bridge.appviewDisplayPanelList("""[{"id":"share","name":"Share"},{"id":"info","name":"Event info"}]""")
        assertEquals(listOf("Share", "Event info"), names)
    }

    @Test
    fun signInWithJsonGoesToItsOwnCallback() {
        var plain = false
        var json: String? = null
        bridge.onShowSignInCallback = { plain = true }
        bridge.onShowSignInWithJsonCallback = { json = it }
        // With both callbacks set, a JSON argument goes only to the JSON callback and the plain
        // one stays uncalled.
        bridge.onShowSignIn("""{"reason":"checkout"}""")
        assertEquals("""{"reason":"checkout"}""", json)
        assertEquals(false, plain)
    }

    @Test
    fun missingErrorReachesTheCallbackAsEmpty() {
        var error: String? = null
        bridge.onError = { error = it }
        // A null error reaches onError as an empty string, so the callback here receives "" rather
        // than null.
        bridge.didPresentError(null)
        assertEquals("", error)
    }
}
