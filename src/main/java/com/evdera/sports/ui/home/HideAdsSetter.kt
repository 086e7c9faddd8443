/*
 * Turns a Boolean MutableState into a setter function; each call overwrites the state's value.
 */
package com.evdera.sports.ui.home

import androidx.compose.runtime.MutableState

private class HideAdsSetter(private val hideAsDelegate: MutableState<Boolean>): (Boolean)->Unit {
    override operator fun invoke(hideAs: Boolean) {
        hideAsDelegate.value = hideAs
    }
}
