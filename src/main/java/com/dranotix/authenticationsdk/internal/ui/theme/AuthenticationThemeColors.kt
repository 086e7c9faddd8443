package com.dranotix.authenticationsdk.internal.ui.theme

import com.dranotix.authenticationsdk.TMAuthentication

/**
 * The colours the client gave the last built TMAuthentication, used by the SDK's screens.
 */
object AuthenticationTheme {
    var customColors: TMAuthentication.ColorTheme = TMAuthentication.ColorTheme()
}
