/*
 * Holds snapshot state for ErrorDialog, so writes recompose readers; it starts hidden with a
 * generic error message.
 */
package com.evdera.sportsCore.utils.designSystem.components.uiBase.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.sportscore.R

class ErrorDialogState {
    var errorMessageRes by mutableIntStateOf(R.string.core_something_went_wrong)
    var show by mutableStateOf(false)
}
