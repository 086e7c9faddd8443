package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.data.dto.leaders.StatLeaderDto
import com.evdera.sportsCore.data.mapper.toGameLeaderDataModel

/**
 * Keeps at most the first three leaders; a null stat becomes an empty string.
 */
private fun List<StatLeaderDto>.prepareNhlLeaders(
    useHsImage: Boolean = true
): List<GameLeaderDataModel> =
    this.take(3).map { it.toGameLeaderDataModel(it.stat ?: "", useHsImage) }
