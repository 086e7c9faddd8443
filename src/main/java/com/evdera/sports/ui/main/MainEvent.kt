/*
 * Inputs the screen sends to MainViewModel.handleEvent, each handled by one branch.
 */
package com.evdera.sports.ui.main

import android.net.Uri

sealed interface MainEvent {

    data object GetForceUpdateData : MainEvent

    data object ForceUpgradePassed : MainEvent

    data class DeeplinkReceived(val url: Uri) : MainEvent

}
