/*
 * Lists the user actions the My Info screen sends to its view model through handleAction.
 */
package com.lanmefen.widgetFramework.ui.myInfo

import android.content.Context

import com.lanmefen.widgetFramework.models.sealed.VstInputType

sealed interface VstMyInfoAction {
    data object BackButtonClicked : VstMyInfoAction
    data object OnCalenderClick : VstMyInfoAction
    class SaveButtonClicked(val context: Context) : VstMyInfoAction
    /**
     * The fragment's date picker sends a Birthdate input whose value has the form "MM/DD".
     */
    class InputChanged(val input: VstInputType) : VstMyInfoAction
}
