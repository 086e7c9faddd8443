package com.alnovex.emvenue

import android.content.Context
import android.net.ConnectivityManager
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier
import com.alnovex.emvenue.model.EmVenueMenuList
import com.alnovex.emvenue.utils.EmVenueExtDBHelper
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** Menus offline: the menus cached at start answer a menu look-up when there is no network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmvenueExtMasterOfflineTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun menuIsReadFromTheCacheWithoutNetwork() {
        standIn()
        val master = EmvenueExtMaster.getInstance(context)
        master.init("arena", "501", "{}")
        awaitMain { EmVenueExtDBHelper(context).menuCount > 0 }

        assertEquals("More", (menuWithoutNetwork(master) as EmVenueMenuList).value)
    }

    @Test
    fun menuCachedBeforeALanguageChangeOutlivesTheNextStartsCleanup() {
        standIn()
        val master = EmvenueExtMaster.getInstance(context)
        master.init("arena", "501", "{}")
        awaitMain { EmVenueExtDBHelper(context).menuCount > 0 }

        // The user switches the device to Arabic (its own digits); the next start clears menus older than 24 days.
        val language = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("ar"))
        try {
            master.init("arena", "501", "{}")

            assertEquals("More", (menuWithoutNetwork(master) as? EmVenueMenuList)?.value)
        } finally {
            Locale.setDefault(language)
        }
    }

    /** The menu 14 looked up with the network gone: the menu list, or "failure". */
    private fun menuWithoutNetwork(master: EmvenueExtMaster): Any? {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        var result: Any? = null
        master.getMenuListByMenuID("arena", "501", "14", "{}", object : VenueExtMenuResponseNotifier {
            override fun onResponseSuccess(menuList: EmVenueMenuList?) { result = menuList }
            override fun onResponseFailure() { result = "failure" }
        })
        return result
    }
}
