/*
 * Initializes SportModules and then builds the NHL team and game details screens through
 * SportWidget.nhl. initialize() must run first, because the availability flag and the nhl entry
 * are read only after it.
 */
package com.evdera.widgetsdkSportsNhl

import com.evdera.sportsCore.utils.module.SportModules
import com.evdera.sportsCore.utils.module.SportWidget
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.team.NhlTeamFragment
import com.evdera.widgetsdkSportsNhl.utils.SportNhlWidgets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sports core finds the NHL module by name and gets its home widgets and screens through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlModuleJoinTest {

    @Test
    fun sportModulesLoadTheNhlModuleAndItsScreens() {
        SportModules.initialize()

        assertTrue(SportModules.isNhlModuleAvailable)
        // assertSame requires the entry to be the SportNhlWidgets object itself, not an equal copy
        // or a wrapper.
        assertSame(SportNhlWidgets, SportWidget.nhl)

        // Each sponsor URL of the team screen reaches its own tab.
        val team = SportWidget.nhl.getTeamFragment("standings", "toolbar.png", "roster.png", "statistics.png", "standings.png", null)
        assertTrue(team is NhlTeamFragment)
        // requireArguments throws IllegalStateException if the fragment was built without a
        // bundle.
        val args = team.requireArguments()
        assertEquals("standings", args.getString("com.evdera.sportsCore.utils.teamName"))
        // The keys end in "SponsorUr" as written. A key that differs in the fragment makes
        // getString return null and the check fail.
        assertEquals("statistics.png", args.getString("com.evdera.widgetsdkSportsNhl.nhlTeamStatisticsBannerSponsorUr"))
        assertEquals("standings.png", args.getString("com.evdera.widgetsdkSportsNhl.nhlTeamStandingsBannerSponsorUr"))

        // "42" and "7" are passed as the two ids, and only the fragment type returned is checked.
        assertTrue(SportWidget.nhl.getGameDetailsFragment("42", "7") is NhlGameDetailsFragment)
    }
}
