/*
 * Compares two entries, expected to be NhlBoxScorePlayerDto, by firstName; null names sort first.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScorePlayerDto

class NhlGameDetailsViewModelRecapComparator1<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int = compareValues((a as NhlBoxScorePlayerDto).firstName, (b as NhlBoxScorePlayerDto).firstName)
}
