package com.lanmefen.widgetFramework

import android.app.Application
import com.alnovex.emvenue.model.TMMemberDetails
import org.greenrobot.eventbus.Subscribe

/**
 * The application of the framework's tests while SportsApplication is out of the build. Like it,
 * it takes the venue SDK's member-details messages, since EmkitMaster registers the application
 * on the event bus.
 */
class FrameworkTestApplication : Application() {
    @Subscribe
    fun onEvent(tmMemberDetails: TMMemberDetails) {
    }
}
