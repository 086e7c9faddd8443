/*
 * Drives the maps singleton through four callback-based requests for one location and category at
 * once, then checks what each one delivered. Each notifier writes into its own local variable. The
 * main looper is run until all four are set, and only then are the titles and category names
 * compared. standIn sets up the server and the context provider first, so the singleton is created
 * after both exist.
 */
package com.alnovex.mapsmanager

import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Maps and POIs: a location's map with its places, its categories, the places of one category and a search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmkitMapsMasterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Flattens every level's places into one title list, in level order and then list order; a
     * null result yields null, so the size check fails instead of throwing.
     */
    private fun titles(maps: Maps?) = maps?.maps?.flatMap { it.poiList.map { poi -> poi.title } }

    @Test
    fun mapCategoriesAndSearch() {
        standIn()
        val master = EmkitMapsMaster.getInstance(context)
        var map: Maps? = null
        var categories: List<MapCategory>? = null
        var food: Maps? = null
        var search: Maps? = null
        master.getMapPois("1", object : MapDetailsNotifier {
            override fun mapDetailsSuccess(maps: Maps?) { map = maps }
            override fun mapDetailsFailure() {}
        })
        master.getMapSpecificCategories("1", object : MapBasedCategoryNotifier {
            override fun onMapBasedCategorySuccess(list: ArrayList<MapCategory>) { categories = list }
            // A failure stores an empty list so the wait below ends early; the other failure
            // callbacks leave their variable null, and the wait then runs its full 10 s before the
            // asserts fail.
            override fun onMapBasedCategoryFailure() { categories = emptyList() }
        })
        master.getPoiBasedOnCategory("2", object : GetCategoryNotifier {
            override fun onCategorySuccess(maps: Maps?) { food = maps }
            override fun onCategoryFailure() {}
        })
        master.getPoiListBasedOnCategory("1", "m1", "", "pizza", object : GetCategoryNotifier {
            override fun onCategorySuccess(maps: Maps?) { search = maps }
            override fun onCategoryFailure() {}
        })
        awaitMain { map != null && categories != null && food != null && search != null }

        assertEquals(4, titles(map)?.size)
        assertEquals(listOf("Food", "Shopping", "Restrooms"), categories?.map { it.categoryName })
        assertEquals(listOf("Harbor Pizza", "Rink Side Grill"), titles(food))
        assertEquals(listOf("Harbor Pizza"), titles(search))
    }
}
