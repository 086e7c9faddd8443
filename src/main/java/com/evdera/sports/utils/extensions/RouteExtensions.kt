/*
 * Replaces whatever fragment fills a container in one transaction, using the enter, exit and pop
 * animations of a ScreenTransitions value, which defaults to the push slide.
 */
package com.evdera.sports.utils.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.replaceFragmentWithBaseAnimation(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    stackName: String? = null,
    animation: ScreenTransitions = ScreenTransitions.PushAnimation,
) {
    beginTransaction().apply {
        // Animations are set before replace so that they apply to that operation.
        setCustomAnimations(
            animation.enterId,
            animation.exitId,
            animation.popEnterId,
            animation.popExitId
        )
        replace(containerId, fragment, tag)
        setReorderingAllowed(true)
        // A null stackName keeps the swap off the back stack, so Back will not restore the
        // previous fragment.
        if (stackName == null)
            disallowAddToBackStack()
        else
            addToBackStack(stackName)
        // commit runs asynchronously and throws if the host state was already saved.
        commit()
    }
}
