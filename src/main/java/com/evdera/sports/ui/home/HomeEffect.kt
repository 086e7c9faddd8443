/*
 * Defines one-off home screen effects: opening the profile or sign-in screen, showing error
 * popups, and toggling menu back handling. Because the interface is sealed, a when over them can
 * be exhaustive.
 */
package com.evdera.sports.ui.home

sealed interface HomeEffect {
    data class ShowProfileScreen(val menuId: List<Int>, val sponsorLogo: String?) : HomeEffect
    data class ShowSignInScreen(val sponsorLogo: String?) : HomeEffect
    data class ShowErrorPopup(val message: String, val forceScreenClose: Boolean = false) : HomeEffect
    data class ShowErrorPopupWithTitle(
        val title: String,
        val message: String,
        val forceScreenClose: Boolean = false,
        val forceSignOut: Boolean = false
    ) : HomeEffect
    data class MenuBackBehaviourChange(val enable: Boolean) : HomeEffect
}
