/*
 * Period kinds, each holding the lowercase string that toNhlPeriod matches against.
 */
package com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails

enum class NhlPeriodType(val type: String) {
    Period("period"),
    Overtime("overtime"),
    Shootout("shootout"),
}
