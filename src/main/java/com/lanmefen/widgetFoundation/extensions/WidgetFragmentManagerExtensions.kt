/*
 * Runs fragment add and replace transactions with one fixed set of slide animations and an
 * optional back-stack entry. Failures come back as a Result after the stack trace is printed,
 * instead of being thrown.
 */
package com.lanmefen.widgetFoundation.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanmefen.widgetFoundationFramework.R

fun FragmentManager.addFragmentWithBaseAnimation(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    stackName: String? = null
): Result<Unit> {
    // commit() throws IllegalStateException after the state is saved; runCatching turns that into
    // a failure Result.
    return runCatching<Unit> {
        beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right
            )
            add(containerId, fragment, tag)
            // A null stackName adds no back-stack entry, so pressing back will not undo this
            // transaction.
            stackName?.let {
                addToBackStack(it)
            }
        }.commit()
    }.onFailure { it.printStackTrace() }
}

fun FragmentManager.replaceFragmentWithBaseAnimation(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    stackName: String? = null
): Result<Unit> {
    return runCatching<Unit> {
        beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right
            )
            // Replace removes every fragment currently in containerId before it adds this one.
            replace(containerId, fragment, tag)
            stackName?.let {
                addToBackStack(it)
            }
        }.commit()
    }.onFailure { it.printStackTrace() }
}
