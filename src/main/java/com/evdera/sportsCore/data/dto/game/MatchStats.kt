package com.evdera.sportsCore.data.dto.game

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Team match statistics of a live game; nothing reads its values yet.
 */
@Parcelize
class MatchStats : Parcelable
