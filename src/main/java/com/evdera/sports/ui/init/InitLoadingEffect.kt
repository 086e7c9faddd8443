/*
 * Outcomes the loading fragment reacts to: go home, or show an error dialog.
 */
package com.evdera.sports.ui.init

sealed interface InitLoadingEffect {
    data object ShowHomeScreen : InitLoadingEffect
    data object InitError : InitLoadingEffect
    data class AppCheckError(val message: String) : InitLoadingEffect
}
