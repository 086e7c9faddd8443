/*
 * Builds the NHL play-by-play period labels from a period count and a shootout flag.
 */
package com.evdera.widgetsdkSportsNhl.utils

import com.lanmefen.widgetFoundation.extensions.toOrdinal

object GameUtils {
    // Regulation periods get ordinal labels, later periods overtime or shootout labels.
    fun prepareNhlPlayByPlayLabels(periodCount: Int, hasShootout: Boolean): List<String> {
        val list = mutableListOf<String>()
        // A periodCount below 1 gives an empty list.
        for (period in 1..periodCount) {
            when {
                period < 4 -> list.add(period.toOrdinal())
                // With a shootout, period 4 becomes OT1 and every later period becomes SO. Without
                // one, 6 periods end with OT1, OT2 and OT3.
                hasShootout -> {
                    if (period == 4) {
                        list.add("OT${period - 3}")
                    } else {
                        list.add("SO")
                    }
                }

                !hasShootout -> list.add("OT${period - 3}")
            }
        }
        return list
    }
}
