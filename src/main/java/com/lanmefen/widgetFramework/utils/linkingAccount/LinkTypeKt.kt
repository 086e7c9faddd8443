/*
 * Maps a type name, ignoring case under Locale.ROOT, to its LinkType, or null when unmatched.
 */
package com.lanmefen.widgetFramework.utils.linkingAccount

import java.util.Locale

fun String.toLinkType(): LinkType? =
    when (lowercase(Locale.ROOT)) {
        "tm" -> LinkType.TM
        "axs" -> LinkType.AXS
        "seatgeek" -> LinkType.SeatGeek
        else -> null
    }
