package com.evdera.widgetsdkSportsNhl.data.dto.player

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel

/** Parse/Map a [PlayerDto] to a [PlayerDataModel]
 * @param index - index can be set here if available
 */
fun PlayerDto.toPlayerDataModel(
    index: Int? = null
) = PlayerDataModel(
    id = profileId?.toString() ?: "",
    lastName = nickname.takeIf { x -> x.isNullOrBlank() == false } ?: profileName ?: "",
    position = playerPosition ?: "",
    jerseyNumber = playerNumber ?: "",
    profileImageUrl = thumbnailImageNameV2 ?: "",
    birthPlace = formattedDobWithAge,
    snapPercentage = gamePlayed ?: 0,
    averageDuration = goals ?: 0,
    updateDisplayName = assists ?: 0,
    instagramUrl = instagramProfileUrl.let { url ->
        url?.let {
            if(url.isNotEmpty() && !url.startsWith("http"))
                "https://$url"
            else
                url
        }
    },
    twitterUrl = twitterProfileUrl.let { url ->
        url?.let {
            if(url.isNotEmpty() && !url.startsWith("http"))
                "https://$url"
            else
                url
        }
    },
    bioDesc = profileBioDesc,
    numberPositionLabel = createNumberPositionLabel(),
    height = heightInInches,
    weight = weight ?: "",
    college = college ?: "",
    placeOfBirth = formattedPlaceOfBirth,
    statsNumber = leaguePlayerId ?: "",
    index = index
)
