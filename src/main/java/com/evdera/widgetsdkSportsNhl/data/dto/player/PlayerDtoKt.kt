/*
 * Maps a PlayerDto to a PlayerDataModel, turning missing text fields into empty strings and
 * missing counts into zero. A non-blank nickname is preferred over the profile name. The optional
 * index is passed through as orderIndex. The birth date, bio and place of birth are passed through
 * unchanged.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.player

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel

/** Parse/Map a [PlayerDto] to a [PlayerDataModel]
 * @param index - index can be set here if available
 */
fun PlayerDto.toPlayerDataModel(
    index: Int? = null
) = PlayerDataModel(
    id = profileId?.toString() ?: "",
    name = nickname.takeIf { x -> x.isNullOrBlank() == false } ?: profileName ?: "",
    position = playerPosition ?: "",
    number = playerNumber ?: "",
    image = thumbnailImageNameV2 ?: "",
    dateOfBirthFormatted = formattedDobWithAge,
    games = gamePlayed ?: 0,
    goal = goals ?: 0,
    assists = assists ?: 0,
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
    bio = profileBioDesc,
    numberPositionLabel = createNumberPositionLabel(),
    heightInInches = heightInInches.orEmpty(),
    weightInPounds = weight ?: "",
    school = college ?: "",
    placeOfBirth = formattedPlaceOfBirth,
    leaguePlayerId = leaguePlayerId ?: "",
    orderIndex = index
)
