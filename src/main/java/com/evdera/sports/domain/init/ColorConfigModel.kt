/*
 * Six color values for an app, held as strings, each empty unless set.
 */
package com.evdera.sports.domain.init

data class ColorConfigModel(
    val primaryLightColor: String = "",
    val primaryDarkColor: String = "",
    val secondaryDarkColor: String = "",
    val secondaryLightColor: String = "",
    val clientPrimaryDarkColor: String = "",
    val clientPrimaryLightColor: String = ""
)
