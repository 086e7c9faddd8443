/*
 * Converts NHL network DTOs into the models and row data that the game details screens render:
 * game info, shot-map points, game and season stat comparisons, scoring and penalty recap rows,
 * and box score tables. Every function is a stateless extension. The only shared state is three
 * private lists of lowercase event-type names, which decide which shots are plotted, which shots
 * count as made and which events are goals. Missing values are replaced with display fallbacks
 * such as "", "0", "-" or -1. toNhlLiveScoreEventsRow composes generateScoringSection and
 * generatePenaltySection, and both label their periods through formatToPeriod.
 */
package com.evdera.widgetsdkSportsNhl.data.mapper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evdera.sportsCore.data.dataModel.GameInfoData
import com.evdera.sportsCore.data.dataModel.SeasonStatsData
import com.evdera.sportsCore.data.dataModel.SeasonStatsEntry
import com.evdera.sportsCore.utils.PlayerUtils
import com.evdera.sportsCore.utils.extensions.parseToDouble
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.dto.events.NhlGameEventDto
import com.evdera.widgetsdkSportsNhl.data.dto.events.NhlGameEventsResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.gameTeamStats.NhlGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlGameInfoDto
import com.evdera.widgetsdkSportsNhl.data.dto.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlGameEventDataModel
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlPeriodType
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.toNhlPeriod
import com.evdera.widgetsdkSportsNhl.data.models.game.gameEvents.NhlGameShotDataModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxPlayerStats
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTableData
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.NhlLiveEventRowData
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScorePlayersDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots.NhlShotsResponseDto
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.round
import com.lanmefen.widgetFoundation.extensions.toOrdinal
import com.lanmefen.widgetFoundation.extensions.useWholeNumberAsString
import kotlin.time.Duration

/**
 * Splits the venue location into a city and a stadium name. A null location or start date becomes
 * an empty string instead of a null field.
 */
fun NhlGameInfoDto.toGameInfoData(): GameInfoData {
    // The first group stops at the first comma, so with "Springfield, North Arena" the city is
    // "SPRINGFIELD" and the stadium name is "North Arena". Any later commas stay inside the second
    // group. Without a comma the pattern does not match, replace returns the text unchanged, and
    // both fields get the whole string.
    val locationComponentsRegex = "^([^,]*),(.*)$".toRegex()
    val city = this.location?.replace(locationComponentsRegex, "$1")?.uppercase()
    val location = this.location?.replace(locationComponentsRegex, "$2")?.trim()
    return GameInfoData(
        dateTime = this.startDate?.displayDateWith("h:mm a '-' MMMM d, yyyy") ?: "",
        stadiumLocation = city ?: "",
        stadiumName = location ?: "",
    )
}

/**
 * Builds shot-map points from the per-period shot lists and tags each one with its period key, its
 * team colour and whether it was made. Team colour is looked up by the lowercased team
 * abbreviation and is Transparent when there is no entry. isHomeTeamEvent compares abbreviations
 * case-insensitively and is false when the team is null. Missing x or y becomes -1, and the final
 * filter then removes that shot along with any other shot that has a negative coordinate.
 */
fun NhlShotsResponseDto.getShots(colorMap: Map<String, Color>, homeTeamAbbrev: String): List<NhlGameShotDataModel> {
    // Each entry pairs a period key with its shots, and flatMap joins them into one list in entry
    // order. Negating none is the same as any, so a shot is kept only when its lowercased event
    // type equals an entry of filterValues. A null type is always dropped.
    return this.shots.flatMap { (periodKey, shots) ->
        shots.filter { dto ->
            filterValues.none { it == dto.et?.lowercase() }.not()
        }.map { dto ->
            NhlGameShotDataModel(
                playersId = dto.players?.mapNotNull { it?.pid } ?: emptyList(),
                x = dto.x ?: -1,
                y = dto.y ?: -1,
                team = dto.t ?: "",
                eventType = dto.et ?: "",
                isHomeTeamEvent = dto.t.equals(homeTeamAbbrev, ignoreCase = true),
                qNumber = periodKey,
                color = colorMap.getOrDefault(dto.t?.lowercase() ?: "", Color.Transparent),
                isMade = madeValues.any { it == dto.et?.lowercase() }
            )
        }
    }.filter { it.x >= 0 && it.y >= 0 }
}

/**
 * Lowercase event types that set isMade on a plotted shot.
 */
private val madeValues = listOf(
    "goal",
    "awardedgoal",
    "awardedemptynetgoal",
    "emptynetgoal",
    "owngoal",
    "penaltygoal"
)

/**
 * Event types that may appear on the shot map: every made type plus saved and missed shots. Any
 * other type is dropped before mapping.
 */
private val filterValues = listOf(
    "goal",
    "awardedgoal",
    "awardedemptynetgoal",
    "emptynetgoal",
    "owngoal",
    "penaltygoal",
    "shotsaved",
    "penaltyshotsaved",
    "shootoutshotmissed"
)

/**
 * Builds the in-game stat comparison, with team1 as the visiting team and team2 as the home team.
 * Each record joins wins, losses and overtime losses with dashes. Each part is "0" when missing,
 * and the whole record is "-" when that team is absent. Values are read by string key from each
 * team's stats map and parsed to Double before formatting.
 */
fun NhlGameTeamStatsDto.toGameStats(
    team1Logo: String,
    team2Logo: String
): SeasonStatsData {
    return SeasonStatsData(
        team1LogoUrl = team1Logo,
        team2LogoUrl = team2Logo,
        team1Stat = visitTeam?.let { visit -> "${visit.stats?.get("wins")?.parseToDouble()?.useWholeNumberAsString() ?: "0"}-${visit.stats?.get("losses")?.parseToDouble()?.useWholeNumberAsString() ?: "0"}-${visit.stats?.get("overTimeLosses")?.parseToDouble()?.useWholeNumberAsString() ?: "0"}" } ?: "-",
        team2Stat = homeTeam?.let { home -> "${home.stats?.get("wins")?.parseToDouble()?.useWholeNumberAsString() ?: "0"}-${home.stats?.get("losses")?.parseToDouble()?.useWholeNumberAsString() ?: "0"}-${home.stats?.get("overTimeLosses")?.parseToDouble()?.useWholeNumberAsString() ?: "0"}" } ?: "-",
        stats = buildList {
            // Rows appear in the order they are added: shots, penalty minutes, power play goals,
            // power play percentage, penalty kill percentage, short-handed goals, faceoff
            // percentage and hits. Each cell is parsed, passed through round(1) and formatted. A
            // missing team, map or key, or a blank result, gives "0".
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("shots")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_shots,
                    homeTeam?.stats?.get("shots")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("penaltyMinutes")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_penalty_minutes,
                    homeTeam?.stats?.get("penaltyMinutes")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("powerPlayGoals")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_power_play_goals,
                    homeTeam?.stats?.get("powerPlayGoals")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            // Power play percentage is multiplied by 100 before rounding, so a stored fraction of
            // 0.25 is shown as 25. Penalty kill percentage below is scaled the same way.
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("powerPlayPercentage")?.parseToDouble()
                        ?.times(100)
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_power_play_percentage,
                    homeTeam?.stats?.get("powerPlayPercentage")?.parseToDouble()
                        ?.times(100)
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("penaltyKillPercentage")?.parseToDouble()
                        ?.times(100)
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_penalty_kill_percentage,
                    homeTeam?.stats?.get("penaltyKillPercentage")?.parseToDouble()
                        ?.times(100)
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("shortHandedGoals")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_short_handed_goals,
                    homeTeam?.stats?.get("shortHandedGoals")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            // Faceoff percentage is not multiplied by 100, unlike the two percentage rows above,
            // so it is shown on the scale the feed supplies.
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("faceoffPercentage")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_faceoff_percentage,
                    homeTeam?.stats?.get("faceoffPercentage")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
            add(
                SeasonStatsEntry(
                    visitTeam?.stats?.get("hits")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                    nameRes = R.string.nhl_hits,
                    homeTeam?.stats?.get("hits")?.parseToDouble()
                        ?.round(1)?.useWholeNumberAsString()?.ifBlank { "0" } ?: "0",
                )
            )
        },
        headerRes = R.string.nhl_game_stats
    )
}

/**
 * Event types that set isGoal in toNhlGameEventDataModel, matched case-insensitively. Unlike
 * madeValues, this list contains shootoutgoal and lacks awardedemptynetgoal.
 */
private val goalValues = listOf(
    "goal",
    "awardedgoal",
    "emptynetgoal",
    "owngoal",
    "penaltygoal",
    "shootoutgoal"
)

/**
 * Builds the season stat comparison with the same visitor-then-home column order as the in-game
 * version. Here missing values show "-" instead of "0", and season values are rounded and
 * formatted without being parsed first.
 */
fun NhlSeasonGameTeamStatsDto.toGameStats(
    isHomeGame: Boolean,
    team1Logo: String,
    team2Logo: String
): SeasonStatsData {
    // When this team plays at home, the opponent is the visitor and goes in column one. Otherwise
    // this team is the visitor, so column one always matches team1Logo as the visiting side.
    val team1 = if (isHomeGame) opponentTeam else team
    val team2 = if (isHomeGame) team else opponentTeam
    // Each record part falls back to "-" on its own, and the whole record becomes "-" only when
    // the team object is null.
    return SeasonStatsData(
        team1LogoUrl = team1Logo,
        team2LogoUrl = team2Logo,
        team1Stat = team1?.let { first -> "${first.seasonStats?.get("wins")?.useWholeNumberAsString() ?: "-"}-${first.seasonStats?.get("losses")?.useWholeNumberAsString() ?: "-"}-${first.seasonStats?.get("overTimeLosses")?.useWholeNumberAsString() ?: "-"}" } ?: "-",
        team2Stat = team2?.let { second -> "${second.seasonStats?.get("wins")?.useWholeNumberAsString() ?: "-"}-${second.seasonStats?.get("losses")?.useWholeNumberAsString() ?: "-"}-${second.seasonStats?.get("overTimeLosses")?.useWholeNumberAsString() ?: "-"}" } ?: "-",
        stats = buildList {
            // Nine rows follow, in display order: goals for, goals against, shots for and shots
            // against per game, penalty minutes, power play and penalty kill percentages, and
            // short-handed goals for and against. A missing team, map or key, or blank formatted
            // text, shows "-".
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("goalsPerGame")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_goals_for_per_game,
                    team2?.seasonStats?.get("goalsPerGame")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("goalsAgainstPerGame")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_goals_against_per_game,
                    team2?.seasonStats?.get("goalsAgainstPerGame")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("shotsPerGame")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_shots_per_game,
                    team2?.seasonStats?.get("shotsPerGame")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("shotsAgainstPerGame")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_shots_against_per_game,
                    team2?.seasonStats?.get("shotsAgainstPerGame")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("penaltyMinutes")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_penalty_minutes,
                    team2?.seasonStats?.get("penaltyMinutes")?.round(1)?.useWholeNumberAsString()
                        ?.ifBlank { "-" } ?: "-",
                )
            )
            // Both percentages are multiplied by 100 before rounding, so 0.225 becomes 22.5.
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("powerPlayPercentage")?.times(100)?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_power_play_percentage,
                    team2?.seasonStats?.get("powerPlayPercentage")?.times(100)?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("penaltyKillPercentage")?.times(100)?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_penalty_kill_percentage,
                    team2?.seasonStats?.get("penaltyKillPercentage")?.times(100)?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("shortHandedGoals")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_short_handed_goals,
                    team2?.seasonStats?.get("shortHandedGoals")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                )
            )
            add(
                SeasonStatsEntry(
                    team1?.seasonStats?.get("shortHandedGoalsAgainst")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                    nameRes = R.string.nhl_short_handed_goals_against,
                    team2?.seasonStats?.get("shortHandedGoalsAgainst")?.round(1)?.useWholeNumberAsString()?.ifBlank { "-" } ?: "-",
                )
            )
        },
        headerRes = R.string.nhl_team_stats
    )
}

/**
 * Maps one play-by-play event into the shared event model. periodDuration, offset and periodType
 * come from the caller, not from the DTO, and the penalty section passes zero durations. Missing
 * numbers default to 0 and missing text to "".
 */
fun NhlGameEventDto.toNhlGameEventDataModel(
    periodDuration: Duration,
    offset: Duration,
    periodType: NhlPeriodType?,
    isPenaltySection: Boolean = false
): NhlGameEventDataModel {
    // isPenalty needs both the flag and a non-blank penaltyType, so a flagged play without a type
    // is not a penalty. penaltyTime keeps the raw penaltyClock, which may be null or blank, while
    // timeString applies the fallbacks.
    return NhlGameEventDataModel(
        teamLogoUrl = teamLogo ?: "",
        description = description ?: "",
        // The penalty section prefers the penalty clock and falls back to the game clock
        timeString = if (isPenaltySection) penaltyClock.takeUnless { it.isNullOrBlank() } ?: clock ?: "" else clock ?: "",
        isPenalty = isPenalty == true && penaltyType.isNullOrBlank().not(),
        isGoal = goalValues.any { it.equals(eventType, true) },
        homeScore = homeTeamScore ?: 0,
        visitorScore = visitorTeamScore ?: 0,
        period = period ?: 0,
        id = event ?: 0,
        teamLogo = teamLogo ?: "",
        duration = duration,
        periodDuration = periodDuration,
        offset = offset,
        periodType = periodType,
        penaltyTime = penaltyClock
    )
}

/**
 * Builds up to three box score tables in a fixed order: forwards, defensemen, then goalies. A
 * group whose player list is null or empty adds no table, so an input with no players gives an
 * empty list. Each player's stats list is positional and must line up index by index with its
 * table's statsNameResList.
 */
fun NhlBoxScorePlayersDto.toNhlBoxScoreTableList(): List<NhlBoxScoreTableData> {
    return buildList {
        // Skater tables have nine columns. The nine adds below follow the header order: goals,
        // assists, points, plus-minus, penalty minutes, power play goals, power play assists,
        // shots on goal and hits.
        if (forwardPlayers?.isNotEmpty() == true) {
            add(
                NhlBoxScoreTableData(
                    tableNameRes = R.string.nhl_forwards,
                    tableNameAccessibilityId = "stats_forwards_header_label",
                    tableAccessibilityId = "stats_forwards_container",
                    statsNameResList = listOf(
                        R.string.nhl_g,
                        R.string.nhl_a,
                        R.string.nhl_p,
                        R.string.nhl_plus_minus,
                        R.string.nhl_pim,
                        R.string.nhl_ppg,
                        R.string.nhl_ppa,
                        R.string.nhl_sog,
                        R.string.nhl_h
                    ),
                    stats = forwardPlayers.map { player ->
                        NhlBoxPlayerStats(
                            number = player.jersey ?: "",
                            playerName = PlayerUtils.formatFullNameToShort(player.firstName, player.lastName),
                            stats = buildList {
                                // Any missing stats object or value shows "-" in that cell.
                                add(player.stats?.goals?.toString() ?: "-")
                                add(player.stats?.assists?.toString() ?: "-")
                                add(player.stats?.points?.toString() ?: "-")
                                // A positive plus-minus gets an explicit sign, so 2 becomes "+2".
                                // Zero and negatives keep their plain text, "0" and "-1", and only
                                // null shows "-".
                                add(player.stats?.plusMinus?.takeIf { it > 0 }?.let { "+$it" } ?: player.stats?.plusMinus?.toString() ?: "-")
                                add(player.stats?.penaltyMinutes?.toString() ?: "-")
                                add(player.stats?.powerPlayGoals?.toString() ?: "-")
                                add(player.stats?.powerPlayAssists?.toString() ?: "-")
                                add(player.stats?.shotsOnGoal?.toString() ?: "-")
                                add(player.stats?.hits?.toString() ?: "-")
                            }
                        )
                    }
                )
            )
        }

        // Defensemen use the same nine columns and cell rules as forwards, so changing either
        // column list means changing both stat lists to match.
        if (defensePlayers?.isNotEmpty() == true) {
            add(
                NhlBoxScoreTableData(
                    tableNameRes = R.string.nhl_defensemen,
                    tableNameAccessibilityId = "stats_defensemen_header_label",
                    tableAccessibilityId = "stats_defensemen_container",
                    statsNameResList = listOf(
                        R.string.nhl_g,
                        R.string.nhl_a,
                        R.string.nhl_p,
                        R.string.nhl_plus_minus,
                        R.string.nhl_pim,
                        R.string.nhl_ppg,
                        R.string.nhl_ppa,
                        R.string.nhl_sog,
                        R.string.nhl_h
                    ),
                    stats = defensePlayers.map { player ->
                        NhlBoxPlayerStats(
                            number = player.jersey ?: "",
                            playerName = PlayerUtils.formatFullNameToShort(player.firstName, player.lastName),
                            stats = buildList {
                                add(player.stats?.goals?.toString() ?: "-")
                                add(player.stats?.assists?.toString() ?: "-")
                                add(player.stats?.points?.toString() ?: "-")
                                // Same sign rule as for forwards: only values above zero get a
                                // leading "+".
                                add(player.stats?.plusMinus?.takeIf { it > 0 }?.let { "+$it" } ?: player.stats?.plusMinus?.toString() ?: "-")
                                add(player.stats?.penaltyMinutes?.toString() ?: "-")
                                add(player.stats?.powerPlayGoals?.toString() ?: "-")
                                add(player.stats?.powerPlayAssists?.toString() ?: "-")
                                add(player.stats?.shotsOnGoal?.toString() ?: "-")
                                add(player.stats?.hits?.toString() ?: "-")
                            }
                        )
                    }
                )
            )
        }

        // Goalie tables have three columns, and the three adds below fill them in order: saves
        // over shots, goals against, save percentage.
        if (goaliePlayers?.isNotEmpty() == true) {
            add(
                NhlBoxScoreTableData(
                    tableNameRes = R.string.nhl_goalies,
                    tableNameAccessibilityId = "stats_goalies_header_label",
                    tableAccessibilityId = "stats_goalies_container",
                    statsNameResList = listOf(
                        R.string.nhl_save_shots,
                        R.string.nhl_g,
                        R.string.nhl_svp
                    ),
                    stats = goaliePlayers.map { player ->
                        NhlBoxPlayerStats(
                            number = player.jersey ?: "",
                            playerName = PlayerUtils.formatFullNameToShort(player.firstName, player.lastName),
                            stats = buildList {
                                // Saves and shots are joined with a dash, so 28 and 30 give
                                // "28-30". Either value, when missing, is replaced by "-" in its
                                // own place.
                                add("${player.stats?.saves?.toString() ?: "-"}-${player.stats?.shots?.toString() ?: "-"}")
                                add(player.stats?.goalAgainst?.toString() ?: "-")
                                // Replacing "0." drops the leading zero, so a save percentage of
                                // 0.933 shows as ".933".
                                add(player.stats?.savePercentage?.toString()?.replace("0.", ".") ?: "-")
                            }
                        )
                    }
                )
            )
        }
    }
}

/**
 * Produces the recap list: the scoring section first, then the penalty section, each starting with
 * a header 48dp below the content above it. quarterCount is the number of periods to list.
 * hasShootout changes the period labels and caps the scoring section at four periods.
 */
fun NhlGameEventsResponseDto.toNhlLiveScoreEventsRow(
    quarterCount: Int,
    hasShootout: Boolean
): List<NhlLiveEventRowData> {
    return buildList {
        val topPadding = 48.dp
        addAll(this@toNhlLiveScoreEventsRow.generateScoringSection(
            hasShootout = hasShootout,
            quarterCount = quarterCount,
            marginTop = topPadding
        ))
        addAll(this@toNhlLiveScoreEventsRow.generatePenaltySection(
            hasShootout = hasShootout,
            quarterCount = quarterCount,
            marginTop = topPadding
        ))
    }
}

/**
 * Lists penalties by period: a header, then for each period a label row followed by that period's
 * penalty plays, or a single "no penalties" row. Unlike the scoring section, the period count is
 * not capped when there is a shootout.
 */
fun NhlGameEventsResponseDto.generatePenaltySection(
    hasShootout: Boolean,
    quarterCount: Int,
    marginTop: Dp
): List<NhlLiveEventRowData> = buildList {
    add(
        NhlLiveEventRowData.Header(
            stringRes = R.string.nhl_penalties,
            marginTop = marginTop,
            accessibilityId = "game_overview_game_penalty_label"
        )
    )
    for (period in 0 until quarterCount) {
        // The loop index is 0-based into periods, and the label uses index + 1 because
        // formatToPeriod expects a 1-based number.
        add(NhlLiveEventRowData.Quarter(period.inc().formatToPeriod(hasShootout)))

        // A play counts only when the flag is set and penaltyType is non-empty. Striping uses the
        // index among this period's penalties, so the first penalty in every period gets the
        // background colour. The period type comes from the same periods entry that supplied the
        // plays.
        periods?.getOrNull(period)?.plays?.asSequence()?.filter { play ->
            play.isPenalty == true && play.penaltyType.isNullOrEmpty().not()
        }?.takeIf {
            // takeIf turns an empty result into null so the Elvis branch runs. forEachIndexed
            // returns Unit, so NoData is added only when periods, the period entry or its plays
            // are missing, or when no play passes the filter.
            it.any()
        }?.forEachIndexed { index, event ->
            add(
                NhlLiveEventRowData.RegularEvent(
                    data = event.toNhlGameEventDataModel(
                        periodDuration = Duration.ZERO,
                        offset = Duration.ZERO,
                        periodType = this@generatePenaltySection.periods?.getOrNull(period)?.type?.toNhlPeriod(),
                        isPenaltySection = true
                    ),
                    useBgColor = index % 2 == 0
                )
            )
        } ?: run {
            add(NhlLiveEventRowData.NoData(R.string.nhl_no_penalties))
        }
    }
}

/**
 * Lists goals by period in the same header, label and rows shape as the penalty section, but reads
 * each period's scoring list instead of filtering its plays.
 */
fun NhlGameEventsResponseDto.generateScoringSection(
    hasShootout: Boolean,
    quarterCount: Int,
    marginTop: Dp
): List<NhlLiveEventRowData> = buildList {
    add(
        NhlLiveEventRowData.Header(
            stringRes = R.string.nhl_scoring,
            marginTop = marginTop,
            accessibilityId = "game_overview_game_scoring_label"
        )
    )
    // With a shootout the loop stops after four periods. For quarterCount 5, only the three
    // regulation periods and overtime are listed, and the shootout gets no scoring rows. Without a
    // shootout every period up to quarterCount is listed.
    for (period in 0 until if (hasShootout) quarterCount.coerceAtMost(4) else quarterCount) {
        add(NhlLiveEventRowData.Quarter(period.inc().formatToPeriod(hasShootout)))

        // An empty or missing scoring list becomes null through takeIf and falls through to the
        // NoData row. Within a row, the scorer is the first entry of playerNames, and assists are
        // joined with ", ", with null names turned into empty strings. Striping restarts at index
        // 0 in each period.
        periods?.getOrNull(period)?.scoring?.takeIf {
            it.isNotEmpty()
        }?.forEachIndexed { index, event ->
            add(
                NhlLiveEventRowData.ScoreEvent(
                    useBgColor = index % 2 == 0,
                    imageUrl = event.teamLogo ?: "",
                    scorerName = event.playerNames?.firstOrNull()?.playerName ?: "",
                    clock = event.clock ?: "",
                    scoreResult = event.score ?: "",
                    assistant = event.playerAssists?.joinToString(", ") { it.playerName ?: "" } ?: "",
                    stat = event.goalType ?: ""
                )
            )
        } ?: run {
            add(NhlLiveEventRowData.NoData(R.string.nhl_no_goals, "game_overview_scoring_system_msg_label"))
        }
    }
}

/**
 * Turns a 1-based period number into its label. Numbers 1 to 3 give the uppercased ordinal
 * followed by " PERIOD", and 4 always gives "OVERTIME". Above 4, a shootout game gives "SHOOTOUT".
 * Otherwise overtimes are counted from 4, so 5 gives the uppercased ordinal of 2 followed by "
 * OVERTIME".
 */
private fun Int.formatToPeriod(hasShootout: Boolean) = when {
    this < 4 -> "${toOrdinal().uppercase()} PERIOD"
    hasShootout && this == 4 -> "OVERTIME"
    hasShootout && this != 4 -> "SHOOTOUT"
    !hasShootout && this == 4 -> "OVERTIME"
    !hasShootout && this != 4 -> "${(this - 3).toOrdinal().uppercase()} OVERTIME"
    else -> ""
}
