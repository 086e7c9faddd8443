package com.lanmefen.widgetFramework.jobs

import android.view.View
import android.widget.EditText
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.ui.emkitHost.WidgetEmkitHostScreenFragment
import com.lanmefen.widgetFramework.ui.poiDetails.VstPOIDetailsFragment
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Run as the start command runs it: the POI list of a category and a POI's details, on the
 * venue SDK's map of the stand-in server (stubs/data/emkit/v2/maps), and the details' Directions opening that map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class PoiJobsTest {

    @Test
    fun poisLinkListsTheCategorysPoisAndATapOpensItsDetails() {
        val app = RunningApp.launch("hawks://pois?categoryId=2&locationId=1")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstPOIListFragment>("Harbor Pizza"))
        assertTrue(RunningApp.texts(app).toString(), RunningApp.texts(app).contains("Rink Side Grill"))

        assertTrue(RunningApp.click(app, "Rink Side Grill"))

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstPOIDetailsFragment>("Rink Side Grill"))

        // Its Directions (POI_VZ_DIRECTIONS) opens the venue SDK's map of the place's location.
        assertTrue(ComposeTouch.tapLast(app, "poi_cta_Directions"))
        var map: View? = null
        assertTrue(RunningApp.texts(app).toString(), RunningApp.runUntil {
            map = (RunningApp.shown(app) as? WidgetEmkitHostScreenFragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<VzMapFragment>()?.firstOrNull()?.view
            map?.findViewById<EditText>(com.alnovex.mapsmanager.R.id.map_search_input)?.hint != null
        })
    }

    @Test
    fun poiDescriptionLinkLooksThePoiUpByItsIds() {
        val app = RunningApp.launch("hawks://PoiDescriptionView?locationId=1&categoryId=2&poiId=p101")

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstPOIDetailsFragment>("Harbor Pizza"))
    }
}
