/*
 * Orders box score player DTOs by first name using compareValues, which puts a null name before
 * any non-null one.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScorePlayerDto

class PlayerFirstNameComparator<T> : Comparator<NhlBoxScorePlayerDto> {
    override fun compare(a: NhlBoxScorePlayerDto, b: NhlBoxScorePlayerDto) = compareValues(a.firstName, b.firstName)
}
