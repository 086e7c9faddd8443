/*
 * Inputs to the view model's handleEvent; the fragment sends resume and retry.
 */
package com.evdera.sports.ui.init

sealed interface InitLoadingEvent {
    data object StartInitData : InitLoadingEvent
    data object RetryButtonClick : InitLoadingEvent
    data object OnResume : InitLoadingEvent
}
