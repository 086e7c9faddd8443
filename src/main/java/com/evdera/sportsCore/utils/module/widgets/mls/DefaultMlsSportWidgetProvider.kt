/*
 * No-op MLS provider used when no MLS widget object is loaded. Its composables draw an empty Box,
 * its schedule factory returns a blank Fragment, and it ignores every argument.
 */
package com.evdera.sportsCore.utils.module.widgets.mls

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object DefaultMlsSportWidgetProvider : ISportWidgetMlsProvider {

    @Composable
    override fun WidgetQuickSchedule(modifier: Modifier, activity: FragmentActivity, refreshTimestamp: Long?) {
        Box {}
    }

    override fun getScheduleFragment(
        toolbarSponsorLogoUrl: String?,
        gameSponsorName: String?,
        sponsorBannerLogoUrl: String?
    ): Fragment {
        // Builds a new empty Fragment on each call.
        return Fragment()
    }

    @Composable
    override fun WidgetGameDayBanner(modifier: Modifier, gameSponsorName: String, activity: FragmentActivity) {
        Box {}
    }
}
