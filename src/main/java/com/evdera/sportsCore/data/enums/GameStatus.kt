/*
 * Lists four game phases, in order from NotStarted through Halftime to Final.
 */
package com.evdera.sportsCore.data.enums

enum class GameStatus {
    NotStarted,
    Started,
    Halftime,
    Final
}
