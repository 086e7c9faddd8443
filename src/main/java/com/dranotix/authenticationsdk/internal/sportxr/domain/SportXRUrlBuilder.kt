package com.dranotix.authenticationsdk.internal.sportxr.domain

/**
 * The SportXR sign-in's URL data, which SportXRLoginUiStates.LoginScreen carries; no SportXR
 * sign-in screen in this tree builds it yet, so it has no members.
 */
internal class SportXRUrlBuilder {
    class Data
}
