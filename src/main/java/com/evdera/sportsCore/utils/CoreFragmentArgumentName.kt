package com.evdera.sportsCore.utils

object CoreFragmentArgumentName {
    /**
     * Package prefix keeps these Bundle keys distinct from other modules' keys; changing it
     * renames every key, so arguments stored under old names go unread.
     */
    private const val prefix: String = "com.evdera.sportsCore.utils"
    // Key for the team name tab argument
    internal const val teamNameTabNameParamKey = "$prefix.teamName"
    // Key for the top sponsor banner for schedule
    const val scheduleBannerSponsorUrlParamKey = "$prefix.scheduleBannerSponsorUrlUrl"
    // Key for the toolbar sponsor logo for schedule
    internal const val scheduleToolbarSponsorUrlParamKey = "$prefix.scheduleToolbarSponsorUrl"
    // Key for the game sponsor for Schedule screen
    internal const val scheduleGameSponsorNameParamKey = "$prefix.scheduleGameSponsorNameUrl"
    // Key for the toolbar sponsor logo for team details
    const val teamToolbarSponsorUrlParamKey = "$prefix.teamToolbarSponsorUrl"
}
