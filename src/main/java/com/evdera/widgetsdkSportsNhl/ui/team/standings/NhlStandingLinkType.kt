/*
 * Lists the fixed external standings help pages, each object carrying its page's web address in
 * link.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

sealed class NhlStandingLinkType(val link: String) {
    data object TieBreakingProcedure : NhlStandingLinkType("https://www.nhl.com/info/standings-info/tie-breaking-procedure")
    data object StanleyCupPlayoffsFormat : NhlStandingLinkType("https://www.nhl.com/info/standings-info/playoff-format")
}
