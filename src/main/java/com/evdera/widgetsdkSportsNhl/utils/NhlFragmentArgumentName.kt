/*
 * Holds the string keys that NHL fragments use for their arguments. Each key is namespaced under
 * this module's package.
 */
package com.evdera.widgetsdkSportsNhl.utils

object NhlFragmentArgumentName {
    /**
     * Changing a value means that arguments stored under the old key, such as those in restored
     * fragment state, are no longer found.
     */
    const val nhlGameDetailsGameIdKey = "com.evdera.widgetsdkSportsNhl.gameId"
    const val nhlGameDetailsTeamIdKey = "com.evdera.widgetsdkSportsNhl.teamId"
    const val nhlPlayerDetailsPlayerIdKey = "com.evdera.widgetsdkSportsNhl.playerId"
    const val nhlTeamRosterBannerSponsorUrlKey = "com.evdera.widgetsdkSportsNhl.nhlTeamRosterBannerSponsorUr"
    const val nhlTeamStandingsBannerSponsorUrlKey = "com.evdera.widgetsdkSportsNhl.nhlTeamStandingsBannerSponsorUr"
    const val nhlTeamStatisticsBannerSponsorUrlKey = "com.evdera.widgetsdkSportsNhl.nhlTeamStatisticsBannerSponsorUr"
}
