/*
 * Holds one NHL game as parsed from JSON by Gson and derives display values from its raw fields.
 * Start time comes from the UTC date and time strings, status from case-insensitive matching of
 * the status text, and home checks from the home team's abbreviation. Team colours are keyed by
 * lowercase abbreviation for lookup, and shootouts are found from period labels. Every getter
 * recomputes its result on each access and nothing is cached.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.info

import androidx.compose.ui.graphics.Color
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.utils.extensions.toColor
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlPeriodScoreDto
import com.lanmefen.widgetFoundation.extensions.toDate
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

data class NhlGameInfoDto(
    @SerializedName("attendance") val attendance: Int?,
    @SerializedName("clock") val clock: String?,
    @SerializedName("gameDateUtc") val gameDateUtc: String?,
    @SerializedName("gameId") val gameId: String?,
    @SerializedName("homeScore") val homeScore: Int?,
    @SerializedName("homeTeam") val homeTeam: NhlTeamDto?,
    @SerializedName("location") val location: String?,
    @SerializedName("period") val period: Int?,
    @SerializedName("periodScores") val periodScores: List<NhlPeriodScoreDto>?,
    @SerializedName("startDate") val startDateStr: String?,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("statusText") val statusText: String?,
    @SerializedName("ticketsUrl") val ticketsUrl: String?,
    @SerializedName("utcTime") val utcTime: String?,
    @SerializedName("visitScore") val visitScore: Int?,
    @SerializedName("visitTeam") val visitTeam: NhlTeamDto,
    @SerializedName("nhlGameIdTag") val nhlGameIdTag: String?
) {
    val startDate: Date?
        get() {
            // A missing part becomes an empty string, so the joined text keeps the "yyyy-MM-dd
            // HH:mm" shape and is read in UTC.
            val dateTime =
                (gameDateUtc ?: "") + " " + (utcTime ?: "")
            return (dateTime).toDate("yyyy-MM-dd HH:mm", TimeZone.getTimeZone("UTC"))
        }

    val gameStatus: GameStatus?
        get() {
            // Matching ignores case, so "InProgress" maps to Started. A null or unlisted
            // statusText matches no list and yields null.
            if (listOf(
                    "scheduled",
                    "created",
                    "delayed",
                    "time-tbd",
                    "postponed",
                    "if necessary"
                ).any { it.equals(statusText, true) }
            ) return GameStatus.NotStarted
            if (listOf("inprogress").any { it.equals(statusText, true) }) return GameStatus.Started
            if (listOf("closed", "complete", "cancelled", "unnecessary").any {
                    it.equals(
                        statusText,
                        true
                    )
                }
            ) return GameStatus.Final
            return null
        }

    /**
     * False when the configuration, its teamAbbrev or the home abbreviation is missing; otherwise
     * a case-insensitive compare.
     */
    fun isHomeGame(currentSportTeam: AppConfiguration.SportApp?): Boolean {
        return currentSportTeam?.teamAbbrev?.equals(homeTeam?.abbr, true) ?: false
    }
    /**
     * A missing home team or abbreviation makes the comparison false.
     */
    fun isHomeGame(teamAbbrev: String): Boolean {
        return teamAbbrev.equals(homeTeam?.abbr, true)
    }

    /************************/
    /*** Color Extensions ***/
    /*************************************************************************************************/

    val colorMap: Map<String, Color>
        get() = buildMap {
            // Handle home team
            homeTeam?.abbr?.lowercase()?.let { teamAbbr ->
                if (teamAbbr.isNotEmpty()) {
                    // homeTeam is non-null here because this block runs only when its abbreviation
                    // was found. A missing or unparsable colour falls back to Transparent.
                    val teamColor = homeTeam!!.color
                        ?.toColor(Color.Transparent)
                        ?: Color.Transparent
                    this[teamAbbr] = teamColor
                }
            }

            // Handle away team
            (visitTeam as NhlTeamDto?)?.abbr?.lowercase()?.let { teamAbbr ->
                if (teamAbbr.isNotEmpty()) {
                    val teamColor = visitTeam.color
                        ?.toColor(Color.Transparent)
                        ?: Color.Transparent
                    // If both teams share an abbreviation, this entry replaces the home team's.
                    this[teamAbbr] = teamColor
                }
            }

            val formatter = DateTimeFormatter.ISO_INSTANT
        }

    /***********************************************/
    /*** Games Status
     * Extensions ***/
    /*************************************************************************************************/

    fun hasShootout(): Boolean? = this.periodScores
        ?.any {
            // Labels starting with "s" or "S" count as a shootout. A null period counts as false,
            // an empty list gives false, and null periodScores gives null.
            it?.period?.startsWith(
                "s",
                true
            ) ?: false
        }
}
