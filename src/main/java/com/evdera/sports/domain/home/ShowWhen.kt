/*
 * Three display conditions: at all times, on non-game days, or on game days.
 */
package com.evdera.sports.domain.home

enum class ShowWhen { AllTime, NonGameDay, GameDay }
