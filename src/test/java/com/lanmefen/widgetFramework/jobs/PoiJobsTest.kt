package com.lanmefen.widgetFramework.jobs

import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.ui.poiDetails.VstPOIDetailsFragment
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 14, run as the start command runs it: the POI list of a category and a POI's details, on the
 * venue SDK's map of the stand-in server (stubs/data/emkit/v2/maps).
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
    }

    @Test
    fun poiDescriptionLinkLooksThePoiUpByItsIds() {
        val app = RunningApp.launch("hawks://PoiDescriptionView?locationId=1&categoryId=2&poiId=p101")

        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<VstPOIDetailsFragment>("Harbor Pizza"))
    }
}
