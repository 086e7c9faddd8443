package com.evdera.widgetsdkSportsNhl.data.dto.player

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A roster entry of the team profile service. birthDate is "yyyy-MM-dd".
 */
data class PlayerDto(
    @SerializedName("profileId") val profileId: Long?,
    @SerializedName("profileName") val profileName: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("playerPosition") val playerPosition: String?,
    @SerializedName("playerNumber") val playerNumber: String?,
    @SerializedName("thumbnailImageNameV2") val thumbnailImageNameV2: String?,
    @SerializedName("birthDate") val birthDate: String?,
    @SerializedName("birthCity") val birthCity: String?,
    @SerializedName("birthStateProvince") val birthStateProvince: String?,
    @SerializedName("birthCountry") val birthCountry: String?,
    @SerializedName("gamePlayed") val gamePlayed: Int?,
    @SerializedName("goals") val goals: Int?,
    @SerializedName("assists") val assists: Int?,
    @SerializedName("instagramProfileUrl") val instagramProfileUrl: String?,
    @SerializedName("twitterProfileUrl") val twitterProfileUrl: String?,
    @SerializedName("profileBioDesc") val profileBioDesc: String?,
    @SerializedName("heightInInches") val heightInInches: String?,
    @SerializedName("weight") val weight: String?,
    @SerializedName("college") val college: String?,
    @SerializedName("leaguePlayerId") val leaguePlayerId: String?
) {
    /**
     * "Mar 4, 1997 (27)": the birth date with the age reached today; null when the date is
     * missing or unreadable.
     */
    val formattedDobWithAge: String?
        get() = birthDate?.let { text ->
            runCatching { LocalDate.parse(text.take(10)) }.getOrNull()
        }?.let { date ->
            val age = Period.between(date, LocalDate.now()).years
            "${date.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US))} ($age)"
        }

    /**
     * City, state or province and country, leaving out the missing parts.
     */
    val formattedPlaceOfBirth: String
        get() = listOfNotNull(birthCity, birthStateProvince, birthCountry)
            .filter { it.isNotBlank() }
            .joinToString(", ")

    /**
     * "#97 | C": the jersey number and the position, either left out when missing.
     */
    fun createNumberPositionLabel(): String =
        listOfNotNull(
            playerNumber?.takeIf { it.isNotBlank() }?.let { "#$it" },
            playerPosition?.takeIf { it.isNotBlank() }
        ).joinToString(" | ")
}
