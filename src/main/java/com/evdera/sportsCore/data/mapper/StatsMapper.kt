/*
 * Maps a stat leader DTO to a GameLeaderDataModel for display, shortening the name through
 * PlayerUtils, picking one image link and turning the numeric value into text.
 */
package com.evdera.sportsCore.data.mapper

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.data.dto.leaders.StatLeaderDto
import com.evdera.sportsCore.utils.PlayerUtils
import com.evdera.sportsCore.utils.extensions.formatNumberWithoutLeadingZero
import com.lanmefen.widgetFoundation.extensions.useWholeNumberAsString

/**
 * With useHsImage true, the default, imageUrlHS is used, otherwise thumbnailUrl; a null image or
 * value becomes an empty string.
 */
fun StatLeaderDto.toGameLeaderDataModel(statName: String, useHsImage: Boolean = true) : GameLeaderDataModel {
    val playerName = PlayerUtils.formatFullNameToShort(firstName, lastName)
    val imageUrl = if(useHsImage) imageUrlHS else thumbnailUrl
    return GameLeaderDataModel(
        playerName = playerName,
        statName = statName,
        playerImage = imageUrl.orEmpty(),
        statValue = value?.useWholeNumberAsString().orEmpty()
    )
}

/**
 * Same mapping as above, except the value text also passes through formatNumberWithoutLeadingZero
 * after useWholeNumberAsString.
 */
fun StatLeaderDto.toNhlGameLeaderDataModel(statName: String, useHsImage: Boolean = true) : GameLeaderDataModel {
    val playerName = PlayerUtils.formatFullNameToShort(firstName, lastName)
    val imageUrl = if(useHsImage) imageUrlHS else thumbnailUrl
    return GameLeaderDataModel(
        playerName = playerName,
        statName = statName,
        playerImage = imageUrl.orEmpty(),
        statValue = value
            ?.useWholeNumberAsString()
            ?.formatNumberWithoutLeadingZero()
            .orEmpty()
    )
}
