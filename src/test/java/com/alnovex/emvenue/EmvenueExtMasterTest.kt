/*
 * Reads menu 21 of venue 501 for app arena through EmvenueExtMaster's singleton and expects its
 * value to be Home.
 */
package com.alnovex.emvenue

import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier
import com.alnovex.emvenue.model.EmVenueMenuList
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Menus: a menu of the venue is read from the venue framework. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmvenueExtMasterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the EmVenueMenuList on success or the string failure, so a failed look-up makes the
     * cast in the test throw ClassCastException. A success that carries null leaves result null,
     * and the wait condition stays false.
     */
    private fun menu(id: String): Any? {
        var result: Any? = null
        EmvenueExtMaster.getInstance(context).getMenuListByMenuID("arena", "501", id, "{}", object : VenueExtMenuResponseNotifier {
            override fun onResponseSuccess(menuList: EmVenueMenuList?) { result = menuList }
            override fun onResponseFailure() { result = "failure" }
        })
        awaitMain { result != null }
        return result
    }

    @Test
    fun menuIsReadById() {
        standIn()
        // standIn() runs before menu(), so the look-up goes out after it.
        assertEquals("Home", (menu("21") as EmVenueMenuList).value)
    }
}
