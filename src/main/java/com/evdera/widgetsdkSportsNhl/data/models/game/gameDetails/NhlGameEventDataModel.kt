/*
 * Immutable record of one game event (goal, penalty or other) carrying the running score, period
 * and timing data. It is marked @Stable, so Compose may treat equal instances as unchanged.
 */
package com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails

import androidx.compose.runtime.Stable
import kotlin.time.Duration

@Stable
data class NhlGameEventDataModel(
    val teamLogoUrl: String,
    val description: String,
    val timeString: String,
    val isPenalty: Boolean,
    val isGoal: Boolean,
    val homeScore: Int,
    val visitorScore: Int,
    val period: Int,
    val id: Int,
    val teamLogo: String,
    val duration: Duration,
    val periodDuration: Duration,
    val offset: Duration,
    val periodType: NhlPeriodType?,
    val penaltyTime: String?,
)
