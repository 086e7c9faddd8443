/*
 * Holds one game decoded by Gson from the JSON keys in its SerializedName annotations, and turns
 * its raw fields into display text. Every date-formatting member reads the start moment from
 * startDate and renders it in the time zone from configTimezoneOrDefault. The parseNhlGameStatus
 * extension maps the raw status string to a shared GameStatus, which decides whether the schedule
 * glance shows a result or a date. Callers pass isHomeGame to choose whose side the home/away
 * label and the win/loss letter describe.
 */
package com.evdera.widgetsdkSportsNhl.data.models.game

import com.evdera.sportsCore.data.enums.GameStatus
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.extensions.configTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.toDate
import java.util.Date

data class NhlGameDto(
    @SerializedName("broadcasters")
    val broadcasters: List<NhlBroadcasterDto>? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("home_score")
    val homeScore: Int? = null,
    @SerializedName("home_team")
    val homeTeam: String? = null,
    @SerializedName("home_team_full_name")
    val homeTeamFullName: String? = null,
    @SerializedName("home_team_logo")
    val homeTeamLogo: String? = null,
    @SerializedName("nhl_id")
    val nhlId: String? = null,
    @SerializedName("season_type")
    val seasonType: String? = null,
    @SerializedName("start_date")
    val startDateStr: String? = null,
    @SerializedName("start_time")
    val startTime: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("ticketmaster_event_id")
    val ticketmasterEventId: String? = null,
    @SerializedName("tickets_url")
    val ticketsUrl: String? = null,
    @SerializedName("visitor_score")
    val visitorScore: Int? = null,
    @SerializedName("visitor_team")
    val visitorTeam: String? = null,
    @SerializedName("visitor_team_full_name")
    val visitorTeamFullName: String? = null,
    @SerializedName("visitor_team_logo")
    val visitorTeamLogo: String? = null
) {

    /**
     * Returns null when startDate is null; TBD games show only month and day, such as "March 5",
     * while others add the time and zone.
     */
    val dateTimeString: String?
        get() = startDate?.displayDateWith(
            if (isTBD) "MMMM d" else "MMMM d |  hh:mma z",
            configTimezoneOrDefault
        )

    /**
     * The comparison ignores case, and a null status gives false.
     */
    private val isTBD: Boolean
        get() = status.equals("time-tbd", true)

    // A TBD game only has a calendar day, otherwise the epoch seconds in `date` are used
    val startDate: Date?
        get() = if (isTBD && startDateStr != null) {
            // If the day string fails to parse, the current moment is used instead.
            startDateStr.toDate(
                "yyyy-MM-dd",
                configTimezoneOrDefault
            ) ?: Date()
        } else {
            // Multiplying by 1000L widens to Long before converting seconds to milliseconds, so
            // 1700000000 becomes 1700000000000 without Int overflow.
            date?.let { Date(it * 1000L) }
        }

    val gameStatus: GameStatus?
        get() = status?.parseNhlGameStatus()

    /**
     * Gives "Home | March 5 | TBD" for a home TBD game, or an empty string when no start date
     * resolves.
     */
    fun formatStartDate(isHomeGame: Boolean): String {
        val homeOrAway = if (isHomeGame) "Home" else "Away"
        val tbd = if (isTBD) " | TBD" else ""
        val dateString = dateTimeString
        return if (dateString != null) "$homeOrAway | $dateString$tbd" else ""
    }

    /**
     * Missing scores count as 0, and a tie counts as not won.
     */
    private fun didTeamWon(isHomeGame: Boolean): Boolean =
        if (isHomeGame) (homeScore ?: 0) > (visitorScore ?: 0)
        else (visitorScore ?: 0) > (homeScore ?: 0)

    /**
     * Final games give text such as "W 4-2", with the higher score always first; other games give
     * "Mar 5", prefixed with "@" when away, or an empty string without a date.
     */
    fun getScheduleGlaceText(isHomeGame: Boolean): String {
        val texts = mutableListOf<String>()

        if (gameStatus == GameStatus.Final) {
            val maxScore = listOf(visitorScore ?: 0, homeScore ?: 0).max()
            val minScore = listOf(visitorScore ?: 0, homeScore ?: 0).min()
            texts.add(if (didTeamWon(isHomeGame)) "W" else "L")
            texts.add("$maxScore-$minScore")
        } else {
            if (!isHomeGame && startDate != null) texts.add("@")
            startDate?.displayDateWith("MMM d", configTimezoneOrDefault)?.let { texts.add(it) }
        }
        return texts.joinToString(" ")
    }
}

/**
 * Matching ignores case, and any status not listed yields null, so gameStatus is null for unknown
 * values.
 */
internal fun String.parseNhlGameStatus(): GameStatus? = when {
    listOf(
        "scheduled",
        "created",
        "delayed",
        "time-tbd",
        "postponed",
        "if necessary",
        "flex-scheduled",
        "suspended",
    ).any { it.equals(this, true) } -> GameStatus.NotStarted
    listOf("inprogress", "halftime").any { it.equals(this, true) } -> GameStatus.Started
    listOf("closed", "complete", "cancelled", "unnecessary").any {
        it.equals(
            this,
            true,
        )
    } -> GameStatus.Final
    else -> null
}
