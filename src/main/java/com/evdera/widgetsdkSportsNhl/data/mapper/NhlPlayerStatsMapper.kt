/*
 * Turns per-season player stat records into display rows of strings. Each numeric field is parsed
 * as an integer, and a missing or unparsable value becomes "-". The list version maps each element
 * in order.
 */
package com.evdera.widgetsdkSportsNhl.data.mapper

import com.evdera.widgetsdkSportsNhl.data.dto.player.NhlPlayerStatDto
import com.evdera.widgetsdkSportsNhl.data.models.player.NhlPlayerStatsBySeasonDataModel

fun NhlPlayerStatDto.toNhlPlayerStatsDataModel(): NhlPlayerStatsBySeasonDataModel {
    // "3.5" or "" fail the parse and show "-", while "07" shows as "7". A plus-minus of "4"
    // becomes "+4", but "0" and "-2" stay unchanged.
    return NhlPlayerStatsBySeasonDataModel(
        season = this.label.orEmpty(),
        team = this.team?.abbr.orEmpty(),
        gp = this.gp?.toIntOrNull()?.toString() ?: "-",
        g = this.g?.toIntOrNull()?.toString() ?: "-",
        a = this.a?.toIntOrNull()?.toString() ?: "-",
        p = this.p?.toIntOrNull()?.toString() ?: "-",
        plusMinus = this.pm?.toIntOrNull()?.toString()?.let { if(it.toInt() > 0) "+$it" else it }?: "-",
        pim = this.pim?.toIntOrNull()?.toString() ?: "-",
        ppg = this.ppg?.toIntOrNull()?.toString() ?: "-",
        ppa = this.ppa?.toIntOrNull()?.toString() ?: "-"
    )
}
fun List<NhlPlayerStatDto>.toNhlPlayerStatsDataModelList(): List<NhlPlayerStatsBySeasonDataModel> {
    return this.map { it.toNhlPlayerStatsDataModel() }
}
