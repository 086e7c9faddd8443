/*
 * Countdown widget fields kept as Compose snapshot state, filled by callers and reset by clear.
 */
package com.lanmefen.widgetFramework.ui.widget.countdownTimer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFramework.models.VzMenuItem

class CountdownUiState {
    var title by mutableStateOf("")
    var eventName by mutableStateOf("")
    var eventDate by mutableStateOf("")
    var sponsorMenuItem by mutableStateOf<VzMenuItem?>(null)
    var timeLeft by mutableStateOf(Triple(0L, 0L, 0L))

    /**
     * Sets every field back to its declared starting value, so a cleared state matches a fresh
     * instance.
     */
    fun clear(){
        title = ""
        eventName = ""
        eventDate = ""
        sponsorMenuItem = null
        timeLeft = Triple(0L, 0L, 0L)
    }
}
