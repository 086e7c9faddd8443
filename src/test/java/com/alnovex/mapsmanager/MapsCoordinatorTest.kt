/*
 * Loads a small map of one or two levels into the shared MapsCoordinator and checks the order and
 * uniqueness of its search results. Each test calls setData first, because the coordinator is used
 * as a single object whose data outlives a test.
 */
package com.alnovex.mapsmanager

import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The map's own search over every level: whole-word title matches first, then other title matches, then search tags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapsCoordinatorTest {

    private fun poi(title: String, vararg tags: String) = MapPoi().apply {
        this.title = title
        searchTags = tags.toMutableList()
    }

    @Test
    fun searchRanksWholeWordsThenPartsThenTags() {
        val level1 = MapItem().apply { levelId = "1"; poiList = mutableListOf(poi("Barbecue Pit"), poi("Hot Dogs", "minibar")) }
        val level2 = MapItem().apply { levelId = "2"; poiList = mutableListOf(poi("Sports Bar"), poi("Team Store")) }
        MapsCoordinator.setData(Maps().apply { maps = mutableListOf(level1, level2) })

        // For "bar", Sports Bar has the whole word, Barbecue Pit only starts with it, and Hot Dogs
        // matches through its tag; Sports Bar leads even though it is on level 2, and an empty
        // query gives nothing.
        assertEquals(listOf("Sports Bar", "Barbecue Pit", "Hot Dogs"), MapsCoordinator.getSearchResultsFor("bar").map { it.title })
        assertEquals(emptyList<MapPoi>(), MapsCoordinator.getSearchResultsFor(""))
    }

    @Test
    fun aPlaceWithTwoMatchingTagsShowsOnce() {
        val level1 = MapItem().apply { levelId = "1"; poiList = mutableListOf(poi("Hot Dogs", "minibar", "bar cart"), poi("Team Store", "jerseys")) }
        MapsCoordinator.setData(Maps().apply { maps = mutableListOf(level1) })

        // Both tags contain "bar", yet the place appears only once.
        assertEquals(listOf("Hot Dogs"), MapsCoordinator.getSearchResultsFor("bar").map { it.title })
    }
}
