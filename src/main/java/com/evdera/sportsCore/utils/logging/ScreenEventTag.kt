/*
 * Screen lifecycle tags for ScreenLogEvent. toString gives each phase its log name: INITIALIZED
 * becomes screen_loaded and DESTROYED becomes screen_hidden.
 */
package com.evdera.sportsCore.utils.logging

internal enum class ScreenEventTag {
    SCREEN_INITIALIZED,
    SCREEN_DISPLAYED,
    SCREEN_DESTROYED;

    override fun toString(): String {
        return when (this) {
            SCREEN_INITIALIZED -> "screen_loaded"
            SCREEN_DISPLAYED -> "screen_displayed"
            SCREEN_DESTROYED -> "screen_hidden"
        }
    }
}
