/*
 * Converts one standings team DTO into the standings data model in three variants that differ only
 * in which rank field fills rank: conference, division or wild card. All other fields map the same
 * way in each variant: numbers become strings, and a null number or a null or blank city or streak
 * becomes "-". A null logo becomes an empty string instead.
 */
package com.evdera.widgetsdkSportsNhl.data.mapper

import com.evdera.widgetsdkSportsNhl.data.dto.nhlStandings.NhlStandingsTeamDto
import com.evdera.widgetsdkSportsNhl.data.models.standings.NhlStandingsTeamDataModel

/**
 * Ranks by confRank, with 0 when it is null. A team with no conference rank therefore gets rank 0
 * rather than "-", unlike the other fields.
 */
fun NhlStandingsTeamDto.toNhlStandingsTeamDataModelByConference(): NhlStandingsTeamDataModel {
    return NhlStandingsTeamDataModel(
        rank = confRank ?: 0,
        logoUrl = logo?: "",
        city = city?.takeIf { it.isNotBlank() } ?: "-",
        gamesPlayed = gamePlayed?.toString() ?: "-",
        wins = wins?.toString() ?: "-",
        losses = losses?.toString() ?: "-",
        overTimeLosses = overTimeLosses?.toString() ?: "-",
        points = points?.toString() ?: "-",
        goalsFor = goalsFor?.toString() ?: "-",
        goalsAgainst = goalsAgainst?.toString() ?: "-",
        goalDiff = goalDiff?.toString() ?: "-",
        streak = streak?.takeIf { it.isNotBlank() } ?: "-",
        regulationWins = regulationWins?.toString() ?: "-"
    )
}

/**
 * Uses divRank as the rank, with 0 when it is null; every other field matches the conference
 * variant.
 */
fun NhlStandingsTeamDto.toNhlStandingsTeamDataModelByDivision(): NhlStandingsTeamDataModel {
    return NhlStandingsTeamDataModel(
        rank = divRank ?: 0,
        logoUrl = logo?: "",
        city = city?.takeIf { it.isNotBlank() } ?: "-",
        gamesPlayed = gamePlayed?.toString() ?: "-",
        wins = wins?.toString() ?: "-",
        losses = losses?.toString() ?: "-",
        overTimeLosses = overTimeLosses?.toString() ?: "-",
        points = points?.toString() ?: "-",
        goalsFor = goalsFor?.toString() ?: "-",
        goalsAgainst = goalsAgainst?.toString() ?: "-",
        goalDiff = goalDiff?.toString() ?: "-",
        streak = streak?.takeIf { it.isNotBlank() } ?: "-",
        regulationWins = regulationWins?.toString() ?: "-"
    )
}

/**
 * Uses wildCard as the rank, with 0 when it is null. A change to the shared field mapping has to
 * be repeated in all three functions to keep them consistent.
 */
fun NhlStandingsTeamDto.toNhlStandingsTeamDataModelByWildCard(): NhlStandingsTeamDataModel {
    return NhlStandingsTeamDataModel(
        rank = wildCard ?: 0,
        logoUrl = logo?: "",
        city = city?.takeIf { it.isNotBlank() } ?: "-",
        gamesPlayed = gamePlayed?.toString() ?: "-",
        wins = wins?.toString() ?: "-",
        losses = losses?.toString() ?: "-",
        overTimeLosses = overTimeLosses?.toString() ?: "-",
        points = points?.toString() ?: "-",
        goalsFor = goalsFor?.toString() ?: "-",
        goalsAgainst = goalsAgainst?.toString() ?: "-",
        goalDiff = goalDiff?.toString() ?: "-",
        streak = streak?.takeIf { it.isNotBlank() } ?: "-",
        regulationWins = regulationWins?.toString() ?: "-"
    )
}
