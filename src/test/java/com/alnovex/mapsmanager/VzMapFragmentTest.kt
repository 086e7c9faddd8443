package com.alnovex.mapsmanager

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The map screen: a location's places searched in the search bar, one picked, then shown on the list and its card (slid up). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VzMapFragmentTest {

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the map of the location as the SDK hands it out, and waits for its data. */
    private fun open(locationId: String): View {
        standIn()
        // Picasso (the places' icons) takes its context from its provider, which the device starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.lanmefen.widgetFoundationFramework.R.style.AlertDialogThemeLight)
        var fragment: Fragment? = null
        EmkitMapsMaster.getInstance(activity).getMap(object : EmkitDeeplinkNotifier {
            override fun onSuccess(deepLink: String, opened: Fragment?) { fragment = opened }
            override fun onFailure(errorCode: EmkitErrorCode) {}
        }, "emkit://map/location/$locationId", "outdoor", 1)
        val map = fragment as VzMapFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        val view = map.requireView()
        // The search bar is named after the map once its data has come.
        awaitMain { view.findViewById<EditText>(R.id.map_search_input)!!.hint != null }
        return view
    }

    @Test
    fun searchPickAndShowAPlace() {
        val view = open("2")

        // Search: the matching place and the row of the term.
        view.findViewById<EditText>(R.id.map_search_input)!!.setText("tacos")
        val results = view.findViewById<RecyclerView>(R.id.map_search_results)!!
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(2, results.adapter!!.itemCount)
        row(results, 0).performClick()
        assertEquals(View.GONE, results.visibility)
        assertEquals(listOf("Section 112 Tacos"), MapsCoordinator.getFilteredPoiList().map { it.title })

        // The list shows only the picked place; tapping it opens its card.
        view.findViewById<View>(R.id.map_switch_view_button)!!.performClick()
        val list = view.findViewById<RecyclerView>(R.id.map_poi_recycler_view)!!
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.show_more_arrow)!!.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.map_poi_info)!!.visibility)
        assertEquals("Section 112 Tacos", view.findViewById<TextView>(R.id.map_poi_info_name)!!.text.toString())
        MapsCoordinator.applySearchResultItems(arrayListOf())
    }

    @Test
    fun aPlacesDirectionsShowItsAddressAndStartNavigation() {
        standIn()
        val before = StubServer.requests().size
        val view = open("1")
        // The outdoor map fetches each of its places' marker icons (the place's or its category's image), none skipped.
        val icons = listOf("food", "food", "shop", "restrooms").map { "/images/cat_$it.png" }
        awaitMain { StubServer.requests().drop(before).count { it in icons } >= icons.size }
        assertEquals(icons, StubServer.requests().drop(before).filter { it in icons })
        view.findViewById<EditText>(R.id.map_search_input)!!.setText("pizza")
        row(view.findViewById(R.id.map_search_results)!!, 0).performClick()
        view.findViewById<View>(R.id.map_switch_view_button)!!.performClick()
        row(view.findViewById(R.id.map_poi_recycler_view)!!, 0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The card's Directions row (POI_OUTDOOR_DIRECTIONS) shows the place's address; a tap starts the navigation.
        val directions = row(view.findViewById(R.id.map_poi_info_actions_recycler_view)!!, 0)
        assertEquals("Harbor Arena, Level 1", directions.findViewById<TextView>(R.id.map_poi_action_text)!!.text.toString())
        directions.performClick()
        assertEquals("google.navigation", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data?.scheme)
        MapsCoordinator.applySearchResultItems(arrayListOf())
        MapsCoordinator.removePoiFocus()
    }

    @Test
    fun indoorLevelShowsItsMapPageAndATappedShapeOpensItsPlace() {
        val view = open("2")
        val page = view.findViewById<WebView>(R.id.svg_web_view)!!
        awaitMain { shadowOf(page).lastLoadedUrl != null }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.map_indoor)!!.visibility)
        assertEquals("file:///android_asset/emkitmaps/png_main.html", shadowOf(page).lastLoadedUrl)

        // The page reads the map (a PNG, by its location) and reports the shape that was tapped.
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        fun call(name: String, vararg args: String) = bridge.javaClass.getDeclaredMethod(name, *args.map { String::class.java }.toTypedArray())
            .apply { isAccessible = true }.invoke(bridge, *args)
        assertEquals("https://127.0.0.1:8089/images/concourse_level1.png", call("getStringFromJava"))
        call("showToast", "shape-120")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Guest Services", MapsCoordinator.getFocusOn()?.title)
        assertEquals("Guest Services", view.findViewById<TextView>(R.id.map_poi_info_name)!!.text.toString())
        MapsCoordinator.removePoiFocus()
    }
}
