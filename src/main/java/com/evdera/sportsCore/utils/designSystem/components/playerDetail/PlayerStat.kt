/*
 * Holds a stat's label string resource id and its display value.
 */
package com.evdera.sportsCore.utils.designSystem.components.playerDetail

import androidx.annotation.StringRes

data class PlayerStat(
    @StringRes val nameStringRes: Int,
    val statValue: String
)
