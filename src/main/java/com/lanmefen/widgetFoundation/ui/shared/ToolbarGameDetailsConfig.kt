/*
 * Keeps two fixed colors and five Compose state strings (team logos, scores, status), all starting
 * empty. Assigning any of them recomposes the composables that read it.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ToolbarGameDetailsConfig(val toolbarColor: Color, val mainColor: Color) {

    var team1Logo by mutableStateOf("")
    var team2Logo by mutableStateOf("")
    var statusText by mutableStateOf("")
    var team1Score by mutableStateOf("")
    var team2Score by mutableStateOf("")
}
