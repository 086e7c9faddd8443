/*
 * Sends a GET through LanmefenProxyApiService for app arena, with a relative target URL that
 * carries a query string. It checks that the response string contains the team's wins count, which
 * depends on team=7 reaching the target as query parameters.
 */
package com.alnovex.initv2

import com.alnovex.initv2.holder.LanmefenProxyNotifier
import com.alnovex.initv2.model.EmkitProxyEnum
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.utility.LanmefenProxyApiService
import com.alnovex.testutil.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.alnovex.testutil.standIn

/** Proxy calls: the target's query string travels as query parameters of the app's proxy path. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanmefenProxyApiServiceTest {
    @Test
    fun getThroughProxyKeepsTheQuery() {
        standIn()
        val request = EmkitProxyRequestObject().apply {
            requestType = EmkitProxyEnum.GET
            targetUrl = "scores?team=7"
        }
        var result: Any? = null
        // The second argument is passed as null here.
        LanmefenProxyApiService(RuntimeEnvironment.getApplication()).getResponseFromProxy("arena", null, request,
            object : LanmefenProxyNotifier {
                override fun onProxyResultSuccess(response: Any?) { result = response }
                // An error also sets a string, so the wait ends, the cast still works, and the
                // contains check fails.
                override fun onProxyResultError() { result = "error" }
            })
        awaitMain { result != null }

        // The success payload is expected to be the body as a String. The match includes the JSON
        // spacing after the colon.
        assertEquals(true, (result as String).contains("\"wins\": 31"))
    }
}
