/*
 * Lists the standings segments, each with a numeric id, a label resource, an analytics name and an
 * accessibility id.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import androidx.annotation.StringRes
import com.evdera.widgetsdkSportsNhl.R

enum class NhlStandingsType(
    val id: Int,
    @field:StringRes val stringId: Int,
    val analyticsName: String,
    val accessibilityId: String
) {
    /**
     * Ids run 0 to 2 in declaration order.
     */
    Division(0, R.string.nhl_division, "Division", "standings_division_tab"),
    WildCard(1, R.string.nhl_wild_card, "Wild Card", "standings_wildcard_tab"),
    Conference(2, R.string.nhl_conference, "Conference", "standings_conference_tab"),
}
