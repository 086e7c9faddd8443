/*
 * Fetches the event named by the emvenue_transport_event string resource. Its rideshare config is
 * passed as JSON to EmvenueVerticalTransportActivity, together with from=ride. The test checks
 * that the activity lists two services and that tapping the first starts an intent whose URI has
 * the expected scheme and dropoff latitude.
 */
package com.alnovex.emvenue

import android.content.Intent
import android.widget.ListView
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier
import com.alnovex.emvenue.model.EmvenueEvents
import com.alnovex.emvenue.utils.VenueAPIService
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Transport hand-off: the event's rideshare services are listed and a tap opens the ride app towards the venue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmvenueVerticalTransportActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun rideTapOpensTheRideAppTowardsTheVenue() {
        standIn()
        var event: EmvenueEvents? = null
        VenueAPIService(context).getEventByEventId(context.getString(R.string.emvenue_transport_event), object : GetEventByEventIdNotifier {
            override fun onEventByEventIdSuccess(result: EmvenueEvents) { event = result }
            // Failure is ignored, so a failed fetch leaves event null and the wait condition never
            // holds.
            override fun onEventByEventIdFailure() {}
        })
        awaitMain { event != null }

        val intent = Intent(context, EmvenueVerticalTransportActivity::class.java)
            .putExtra("jsonvalue", Gson().toJson(event!!.transportRideshareConfig))
            .putExtra("from", "ride")
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // list is populated before it is read.
        val activity = Robolectric.buildActivity(EmvenueVerticalTransportActivity::class.java, intent).setup().get()
        // The list is found as the first child of the content view, so this relies on the
        // activity's layout having a ListView at its root.
        val list = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        assertEquals(2, list.adapter.count)
        // Position 0 fires the item click for the first rideshare entry; the row id passed is 0.
        list.performItemClick(list, 0, 0)

        // nextStartedActivity is the intent the activity passed to startActivity after the tap.
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.data.toString().startsWith("uber://"))
        // The venue's latitude must appear as the dropoff[latitude] query parameter, written to
        // four decimals.
        assertTrue(opened.data.toString().contains("dropoff[latitude]=42.3660"))
    }
}
