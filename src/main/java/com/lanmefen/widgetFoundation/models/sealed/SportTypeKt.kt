/*
 * Parses a sport id into its SportType by exact, case-sensitive match, so an unknown id such as
 * "mls" gives null.
 */
package com.lanmefen.widgetFoundation.models.sealed

fun String.toSportType(): SportType? {
    return if (this == SportType.MLS.id) SportType.MLS
    else if (this == SportType.CFL.id) SportType.CFL
    else if (this == SportType.NBA.id) SportType.NBA
    else if (this == SportType.NHL.id) SportType.NHL
    else null
}
