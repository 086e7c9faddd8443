package com.evdera.widgetsdkSportsNhl.data.models.game.gameEvents

import androidx.compose.ui.graphics.Color

/**
 * One shot on the rink chart. qNumber is the period key of the shots response ("1", "2", ...), x
 * and y the rink position.
 */
data class NhlGameShotDataModel(
    val playersId: List<String>,
    val x: Int,
    val y: Int,
    val team: String,
    val eventType: String,
    val isHomeTeamEvent: Boolean,
    val qNumber: String,
    val color: Color,
    val isMade: Boolean
)
