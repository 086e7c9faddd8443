/*
 * Pairs a standings team model with row display flags, each false unless the caller sets it.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import com.evdera.widgetsdkSportsNhl.data.models.standings.NhlStandingsTeamDataModel

data class NhlStandingData(
    val data:NhlStandingsTeamDataModel,
    val highlightBackground: Boolean = false,
    val highlightTeam: Boolean = false,
    val showBoldSeparator: Boolean = false
)
