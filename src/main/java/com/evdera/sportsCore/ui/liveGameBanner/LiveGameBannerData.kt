package com.evdera.sportsCore.ui.liveGameBanner

import android.os.Parcelable

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.LiveGameDataModel

import kotlinx.parcelize.Parcelize

/**
 * Data class for banner UI with GameDataModel and/or LiveGameDataModel
 */
@Parcelize
data class LiveGameBannerData(
    val game: GameDataModel? = null,
    val liveData: LiveGameDataModel? = null,
    val isNoLiveGame: Boolean = false
) : Parcelable
