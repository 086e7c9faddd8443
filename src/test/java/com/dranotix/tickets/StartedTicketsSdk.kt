package com.dranotix.tickets

import android.app.Application
import androidx.compose.material3.lightColorScheme
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.ticketssdk.TicketsColorScheme
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.lanmefen.widgetFramework.RunningApp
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
