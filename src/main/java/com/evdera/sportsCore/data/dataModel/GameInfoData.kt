/*
 * Game time and venue text; broadcast defaults to empty when not given.
 */
package com.evdera.sportsCore.data.dataModel

data class GameInfoData(
    val dateTime: String,
    val stadiumName: String,
    val stadiumLocation: String,
    val broadcast: String = ""
)
