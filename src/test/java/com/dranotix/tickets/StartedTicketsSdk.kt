package com.dranotix.tickets

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.alnovex.ticketmaster.ignite.IgniteActivity
import com.dranotix.authenticationsdk.internal.login.presentation.LoginActivity
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * The tickets screen that [activity] started (the venue SDK's ticketmaster link, the Home menu's Tickets item),
 * once it has asked for the sign-in or shows the member's events.
 */
fun openedTickets(activity: Activity): IgniteActivity {
    var opened: Intent? = null
    check(RunningApp.runUntil {
        opened = shadowOf(activity.application).nextStartedActivity?.takeIf { it.component?.className == IgniteActivity::class.java.name }
        opened != null
    }) { "the tickets screen did not open" }
    return Robolectric.buildActivity(IgniteActivity::class.java, opened).also { RunningApp.started += it }.setup().get()
}

/**
 * The tickets screen as a member reaches it: the app launched at Home (its layout needs a phone's screen, such as
 * `@Config(qualifiers = "w411dp-h891dp-hdpi")`), the menu's Tickets item tapped and the stand-in's member signed in
 * on the tickets sign-in page.
 */
fun signedInTickets(password: String = "Hawks2026!", email: String = "fan@example.com"): IgniteActivity {
    val home = RunningApp.launch("hawks://home")
    check(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment && RunningApp.click(home, "Tickets") }) { "no Tickets item" }
    return openedTickets(home).also { check(signInOnPage(it, password, email)) { "the member was not signed in" } }
}

/**
 * Signs the stand-in's member of [email] in on the sign-in screen that [tickets] started, with [password]; answers whether the
 * sign-in screen came back signed in.
 */
fun signInOnPage(tickets: IgniteActivity, password: String = "Hawks2026!", email: String = "fan@example.com"): Boolean {
    var asked: ShadowActivity.IntentForResult? = null
    check(RunningApp.runUntil {
        asked = generateSequence { shadowOf(tickets).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }
        asked != null
    }) { "no sign-in asked" }
    val login = signedInOn(asked!!.intent, password, email)
    shadowOf(tickets).receiveResult(asked!!.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    return shadowOf(login).resultCode == Activity.RESULT_OK
}

/**
 * The sign-in screen that [intent] opens, finished once the member of [email] has signed in on its page with
 * [password]. Robolectric's WebView loads no page: the test does what the page's form does in a browser (posts the
 * email and password to the page's address) and hands the page's redirect to the sign-in screen's WebView client, as
 * the WebView would.
 */
fun signedInOn(intent: Intent, password: String = "Hawks2026!", email: String = "fan@example.com"): LoginActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    var web: WebView? = null
    check(RunningApp.runUntil { web = webView(login.window.decorView); web?.let { shadowOf(it).lastLoadedUrl } != null })
    val redirect = signInRedirect(shadowOf(web!!).lastLoadedUrl, password, email)
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = redirect
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
    check(RunningApp.runUntil { login.isFinishing })
    return login
}

/** What the sign-in page at [pageUrl] does in a browser: posts the member's [email] and [password]; answers its redirect. */
fun signInRedirect(pageUrl: String, password: String = "Hawks2026!", email: String = "fan@example.com"): Uri =
    formRedirect(pageUrl, mapOf("email" to email, "password" to password))

/** What the form of the page at [pageUrl] does in a browser: posts the fields of [form]; answers the page's redirect. */
fun formRedirect(pageUrl: String, form: Map<String, String>): Uri {
    val page = URL(pageUrl).openConnection() as HttpURLConnection
    page.instanceFollowRedirects = false
    page.requestMethod = "POST"
    page.doOutput = true
    page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    page.outputStream.use { out ->
        out.write(form.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
    }
    return Uri.parse(page.getHeaderField("Location"))
}

private fun webView(view: View): WebView? = view as? WebView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

/**
 * Volley's HurlStack runs on the JVM's HttpURLConnection here, which refuses the PATCH method that a
 * phone's connection sends; let it send PATCH (in TRACE's place, which nothing here uses).
 */
fun allowPatchRequests() {
    @Suppress("UNCHECKED_CAST")
    val methods = HttpURLConnection::class.java.getDeclaredField("methods").apply { isAccessible = true }.get(null) as Array<String>
    if ("PATCH" !in methods) methods[methods.indexOf("TRACE")] = "PATCH"
}
