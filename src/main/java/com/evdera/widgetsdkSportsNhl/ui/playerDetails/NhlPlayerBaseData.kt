/*
 * Holds the player profile fields as display strings; yearsIn defaults to empty.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

data class NhlPlayerBaseData(
    val formattedDob: String,
    val weight: String,
    val height: String,
    val school: String,
    val placeOfBirth: String,
    val yearsIn: String = ""
)
