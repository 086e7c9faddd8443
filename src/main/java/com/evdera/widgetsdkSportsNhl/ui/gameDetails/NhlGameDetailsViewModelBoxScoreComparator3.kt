/*
 * Compares two entries, expected to be NhlPeriodScoreDto, by period; a null entry or period sorts
 * first.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlPeriodScoreDto

class NhlGameDetailsViewModelBoxScoreComparator3<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int = compareValues((a as NhlPeriodScoreDto?)?.period, (b as NhlPeriodScoreDto?)?.period)
}
