/*
 * Groups the four animation resources that a fragment transaction needs; the private constructor
 * keeps the set of transitions limited to the objects declared here.
 */
package com.evdera.sports.utils.extensions

import com.evdera.sports.R

sealed class ScreenTransitions private constructor(
    val enterId: Int,
    val exitId: Int,
    val popEnterId: Int,
    val popExitId: Int,
) {

    /**
     * New screens slide in from the right, and popping reverses the direction.
     */
    data object PushAnimation :
        ScreenTransitions(
            R.anim.slide_from_right,
            R.anim.slide_to_left,
            R.anim.slide_from_left,
            R.anim.slide_to_right,
        )
}
