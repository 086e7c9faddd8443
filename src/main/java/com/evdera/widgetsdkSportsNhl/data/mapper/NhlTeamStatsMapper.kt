/*
 * Turns an NHL team stats response into as many as three box-score tables: forwards, then
 * defensemen, then goalies. A table is added only when its player list is present and not empty.
 * In each table, the header string resources and each player's stat strings are matched by
 * position, so the two lists must change together whenever a column is added, removed or
 * reordered. Any missing or blank value is shown as "-". Every table takes its header color from
 * the client primary color in the given config and hides player numbers.
 */
package com.evdera.widgetsdkSportsNhl.data.mapper

import androidx.compose.ui.unit.dp
import com.evdera.sportsCore.utils.PlayerUtils
import com.evdera.sportsCore.utils.extensions.formatNumberWithoutLeadingZero
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.dto.teamStats.NhlTeamStatsResponseDto
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxPlayerStats
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTableData
import com.lanmefen.widgetFoundation.config.WidgetColorConfig

/**
 * The order of the add calls sets the order of the tables in the result. If statsPlayers is null,
 * or all three groups are null or empty, the result is an empty list.
 */
fun NhlTeamStatsResponseDto.toNhlBoxScoreTableList(colorConfig: WidgetColorConfig): List<NhlBoxScoreTableData> {
    return buildList {
        // A null forwards list is skipped by the safe call, and an empty one by the isNotEmpty
        // check, so no table is ever created without rows.
        statsPlayers?.forwardPlayers?.let { players ->
            if (players.isNotEmpty()){
                add(
                    NhlBoxScoreTableData(
                        R.string.nhl_forwards,
                        headerTextColor = colorConfig.clientPrimaryColor,
                        stats = players.map { playerData ->
                            NhlBoxPlayerStats(
                                playerName = PlayerUtils.formatFullNameToShort( playerData.firstName, playerData.lastName),
                                stats = buildList {
                                    // Each stat passes through takeIf and then the Elvis operator,
                                    // so null, "" and "  " all become "-" while "12" stays "12".
                                    // Its position in this list must match the index of its header
                                    // in statsNameResList.
                                    add(playerData.stats?.gp.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.g.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.a.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.p.takeIf { !it.isNullOrBlank() } ?: "-")
                                    // Positive plus/minus values get an explicit "+" sign
                                    add(playerData.stats?.pm?.let { stringPm ->
                                        run {
                                            // The labelled return leaves the whole let lambda, not
                                            // only run, so a value that isn't an integer yields
                                            // null and then "-". For example, "E", "" and " 3" all
                                            // give "-" because toIntOrNull rejects them.
                                            val pm : Int = stringPm.toIntOrNull() ?: return@let null
                                            // Only values above zero gain a sign. "3" becomes
                                            // "+3", "0" stays "0", and "-2" stays "-2" because
                                            // toString already includes the minus sign. Because of
                                            // the Int round trip, "03" also becomes "+3".
                                            if (pm > 0) {
                                                "+" + pm.toString()
                                            } else {
                                                pm.toString()
                                            }
                                        }
                                    }?.takeIf { !it.isNullOrBlank() } ?: "-")
                                    // The columns after plus/minus keep the same null and blank
                                    // fallback. Their order matches the last three header
                                    // resources.
                                    add(playerData.stats?.pim.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.ppg.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.ppa.takeIf { !it.isNullOrBlank() } ?: "-")

                                }
                            )
                        },
                        statsNameResList = listOf(
                            R.string.nhl_gp,
                            R.string.nhl_g,
                            R.string.nhl_a,
                            R.string.nhl_p,
                            R.string.nhl_plus_minus,
                            R.string.nhl_pim,
                            R.string.nhl_ppg,
                            R.string.nhl_ppa
                        ),
                        skipPlayerNumber = true
                    )
                )
            }
        }
        // The defensemen table is built the same way as the forwards table, with the same eight
        // columns and the signed plus/minus. A change to one of these blocks usually has to be
        // repeated in the other.
        statsPlayers?.defensePlayers?.let { players ->
            if (players.isNotEmpty()){
                add(
                    NhlBoxScoreTableData(
                        R.string.nhl_defensemen,
                        headerTextColor = colorConfig.clientPrimaryColor,
                        stats = players.map { playerData ->
                            NhlBoxPlayerStats(
                                playerName = PlayerUtils.formatFullNameToShort( playerData.firstName, playerData.lastName),
                                stats = buildList {
                                    add(playerData.stats?.gp.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.g.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.a.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.p.takeIf { !it.isNullOrBlank() } ?: "-")
                                    // Positive plus/minus values get an explicit "+" sign
                                    add(playerData.stats?.pm?.let { stringPm ->
                                        run {
                                            // As in the forwards block, a plus/minus that cannot
                                            // be parsed falls back to "-" instead of showing the
                                            // raw text.
                                            val pm : Int = stringPm.toIntOrNull() ?: return@let null
                                            if (pm > 0) {
                                                "+" + pm.toString()
                                            } else {
                                                pm.toString()
                                            }
                                        }
                                    }?.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.pim.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.ppg.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.ppa.takeIf { !it.isNullOrBlank() } ?: "-")

                                }
                            )
                        },
                        statsNameResList = listOf(
                            R.string.nhl_gp,
                            R.string.nhl_g,
                            R.string.nhl_a,
                            R.string.nhl_p,
                            R.string.nhl_plus_minus,
                            R.string.nhl_pim,
                            R.string.nhl_ppg,
                            R.string.nhl_ppa
                        ),
                        skipPlayerNumber = true
                    )
                )
            }
        }
        // The goalie table uses its own six columns and sets a 45.dp minimum stat cell width,
        // which the skater tables leave at its default.
        statsPlayers?.goaliePlayers?.let { players ->
            if (players.isNotEmpty()){
                add(
                    NhlBoxScoreTableData(
                        R.string.nhl_goalies,
                        headerTextColor = colorConfig.clientPrimaryColor,
                        minStatsCellWith = 45.dp,
                        stats = players.map { playerData ->
                            NhlBoxPlayerStats(
                                playerName = PlayerUtils.formatFullNameToShort( playerData.firstName, playerData.lastName),
                                stats = buildList {
                                    add(playerData.stats?.gp.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.w.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.l.takeIf { !it.isNullOrBlank() } ?: "-")
                                    add(playerData.stats?.ot.takeIf { !it.isNullOrBlank() } ?: "-")
                                    // formatNumberWithoutLeadingZero runs only when svPct is
                                    // non-null. Its result is checked for blank afterwards, so a
                                    // null input or a blank formatted result both show "-".
                                    add(playerData.stats?.svPct?.formatNumberWithoutLeadingZero().takeIf { !it.isNullOrBlank() } ?: "-")
                                    // Goals against is the last column, matching R.string.nhl_ga
                                    // at the end of this table's header list.
                                    add(playerData.stats?.ga.takeIf { !it.isNullOrBlank() } ?: "-")
                                }
                            )
                        },
                        statsNameResList = listOf(
                            R.string.nhl_gp,
                            R.string.nhl_w,
                            R.string.nhl_l,
                            R.string.nhl_ot,
                            R.string.nhl_svp,
                            R.string.nhl_ga
                        ),
                        skipPlayerNumber = true
                    )
                )
            }
        }
    }
}
