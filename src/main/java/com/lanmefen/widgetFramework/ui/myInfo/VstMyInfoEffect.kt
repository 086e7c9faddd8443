/*
 * Lists the events the view model emits on its effect flow, and the fragment's handleObservers
 * handles each one.
 */
package com.lanmefen.widgetFramework.ui.myInfo

sealed interface VstMyInfoEffect {
    data object GoToPreviousScreen : VstMyInfoEffect
    data object ShowSuccessUpdateMessage : VstMyInfoEffect
    data object ShowDatePicker : VstMyInfoEffect
    data object ShowSignInAlert : VstMyInfoEffect
}
