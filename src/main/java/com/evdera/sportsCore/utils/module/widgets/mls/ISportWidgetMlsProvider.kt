/*
 * Contract behind SportWidget.mls: two composables and a schedule fragment factory, served by a
 * module object or by DefaultMlsSportWidgetProvider.
 */
package com.evdera.sportsCore.utils.module.widgets.mls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface ISportWidgetMlsProvider {
    @Composable
    fun WidgetQuickSchedule(modifier: Modifier, activity: FragmentActivity, refreshTimestamp: Long?)

    /**
     * Sponsor values may be null, and the default implementation ignores them.
     */
    fun getScheduleFragment(
        toolbarSponsorLogoUrl: String?,
        gameSponsorName: String?,
        sponsorBannerLogoUrl: String?
    ): Fragment

    @Composable
    fun WidgetGameDayBanner(modifier: Modifier, gameSponsorName: String, activity: FragmentActivity)
}
