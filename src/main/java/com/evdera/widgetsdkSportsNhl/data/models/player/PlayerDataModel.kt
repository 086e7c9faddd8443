/*
 * Holds a player's profile, season stats and links as an immutable value, and exposes its order
 * index, number and name through ICorePlayer.
 */
package com.evdera.widgetsdkSportsNhl.data.models.player

import com.evdera.sportsCore.data.interfaces.ICorePlayer

/**
 * Every field has a default, so an instance can be built with no arguments; nhlPlayerStats is
 * nullable but starts as an empty list.
 */
data class PlayerDataModel(
    val id: String = "",
    val name: String = "",
    val position: String = "",
    val number: String = "",
    val image: String = "",
    val dateOfBirthFormatted: String? = null,
    val games: Int? = null,
    val goal: Int? = null,
    val assists: Int? = null,
    val ppg: String? = null,
    val reb: String? = null,
    val apg: String? = null,
    val yearsIn: String? = null,
    val heightInInches: String = "",
    val nhlPlayerStats: List<NhlPlayerStatsBySeasonDataModel>? = emptyList(),
    val instagramUrl: String? = null,
    val twitterUrl: String? = null,
    val bio: String? = null,
    val numberPositionLabel: String = "",
    val weightInPounds: String = "",
    val school: String = "",
    val placeOfBirth: String = "",
    val leaguePlayerId: String = "",
    val orderIndex: Int? = null,
): ICorePlayer {
    /**
     * A null orderIndex gives an empty string; orderIndex 3 gives "3".
     */
    override val playerIndex: String
        get() = orderIndex?.toString().orEmpty()

    override val playerNumber: String
        get() = number

    override val playerName: String
        get() = name
}
