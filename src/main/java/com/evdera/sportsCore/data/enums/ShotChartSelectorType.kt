/*
 * Names three shot chart selector kinds: quarter, home player or visiting player.
 */
package com.evdera.sportsCore.data.enums

enum class ShotChartSelectorType {
    Quarter,
    HomePlayer,
    VisitPlayer
}
