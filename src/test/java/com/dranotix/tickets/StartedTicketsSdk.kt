package com.dranotix.tickets

import android.app.Application
import androidx.compose.material3.lightColorScheme
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.ticketssdk.TicketsColorScheme
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.lanmefen.widgetFramework.RunningApp
import java.net.HttpURLConnection
import standin.server.StubServer

/**
 * The tickets SDK as a host app starts it, on the stand-in server: init, environment, the sign-in client and
 * the SDK client. Answers the sign-in client.
 */
suspend fun startTicketsSdk(app: Application): TMAuthentication {
    StubServer.start()
    RunningApp.forgetEarlierCompose() // the earlier tests' compositions, as a new process has none
    TicketsSDKSingleton.init(app)
    TicketsSDKSingleton.setEnvironment(app, TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US)
    val auth = TMAuthentication.Builder("team-api-key", "Hawks").build(app).getOrThrow()
    TicketsSDKSingleton.setTicketsSdkClient(
        TicketsSDKClient.Builder(TicketsColorScheme.fromMaterialScheme(lightColorScheme())).authenticationSDKClient(auth).build(app)
    )
    return auth
}

/** Starts the SDK and signs the stand-in's member in with an external token, as a host app does. */
suspend fun signInTicketsMember(app: Application): TMAuthentication = startTicketsSdk(app).also {
    it.login(
        app, listOf(BackendService.HOST), "external-token",
        success = {}, failure = { _, message -> throw AssertionError(message) },
        provider = ExternalTokenProvider { "external-token" }
    )
}

/**
 * Volley's HurlStack runs on the JVM's HttpURLConnection here, which refuses the PATCH method that a
 * phone's connection sends; let it send PATCH (in TRACE's place, which nothing here uses).
 */
fun allowPatchRequests() {
    @Suppress("UNCHECKED_CAST")
    val methods = HttpURLConnection::class.java.getDeclaredField("methods").apply { isAccessible = true }.get(null) as Array<String>
    if ("PATCH" !in methods) methods[methods.indexOf("TRACE")] = "PATCH"
}
