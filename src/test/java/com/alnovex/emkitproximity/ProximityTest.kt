/*
 * Runs the proximity flow end to end. EmkitGeoApiService reads the geofence list for local-dev.
 * EmkitGeoMaster is then initialised with a GeofenceClient and fed an enter, a second enter and an
 * exit for the first geofence through GeofenceClient.notifyObservers. ProximityMaster's places
 * callback records each update as a list of place names. The test expects the repeated enter to
 * produce no update and the exit to leave no sighted place.
 */
package com.alnovex.emkitproximity

import com.alnovex.emkitproximity.holder.EmkitGeoFence
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface
import com.alnovex.emkitproximity.holder.VzSightedPlace
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import com.google.android.gms.location.Geofence
import com.lanmefen.utils.android.geofence.GeofenceClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Proximity: the app's geofences are read, and entering and leaving one (through EmkitGeoMaster) updates the user's places. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProximityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun geofencesAreReadAndPlacesFollowTheUser() {
        standIn()
        var geofences: List<EmkitGeoFence>? = null
        EmkitGeoApiService(context).getGeofenceList("local-dev", object : EmkitGeofenceDataInterface {
            override fun onSuccess(list: ArrayList<EmkitGeoFence>, traceId: String) { geofences = list }
            // Failure sets an empty list so the wait ends, and the name assertion below then
            // fails.
            override fun onFailure(traceId: String) { geofences = emptyList() }
        })
        awaitMain { geofences != null }
        assertEquals(listOf("Harbor Arena Bowl", "Harbor Arena Plaza"), geofences!!.map { it.name })
        // The radius is compared as a Float, so the expected value is written 120f.
        assertEquals(120f, geofences!![0].radius)

        val updates = mutableListOf<List<String>>()
        val master = ProximityMaster.getInstance(context)
        // The listener is set before EmkitGeoMaster is initialised and before any transition, so
        // it sees every update.
        master.setEmkitUserPlacesUpdatedNotifer { places: List<VzSightedPlace> -> updates.add(places.map { it.name }) }
        // Transitions arrive from Play services through GeofenceClient's observers, keyed by geofence id.
        EmkitGeoMaster.getInstance(context).init(GeofenceClient(context))
        // The request id is copied from the fetched geofence, which ties this transition to that
        // geofence. The region and expiry are only what Geofence.Builder needs to build.
        val bowl = Geofence.Builder().setRequestId(geofences!![0].id).setCircularRegion(0.0, 0.0, 120f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        GeofenceClient.notifyObservers(Geofence.GEOFENCE_TRANSITION_ENTER, listOf(bowl))
        GeofenceClient.notifyObservers(Geofence.GEOFENCE_TRANSITION_ENTER, listOf(bowl))
        GeofenceClient.notifyObservers(Geofence.GEOFENCE_TRANSITION_EXIT, listOf(bowl))

        // Place names are compared with the geofence id, so a sighted place carries the request id
        // as its name. Two updates instead of three mean the second enter of an already sighted
        // place produced no callback.
        assertEquals(listOf(listOf(geofences!![0].id), emptyList<String>()), updates)
        // After the exit, no place remains sighted.
        assertEquals(0, master.sightedPlaces.size)
    }
}
