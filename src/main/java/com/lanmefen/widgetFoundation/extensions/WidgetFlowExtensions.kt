/*
 * Adds a compare-and-set update for state flows and helpers that collect flows only while a
 * lifecycle is active.
 */
package com.lanmefen.widgetFoundation.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    while (true) {
        val prevValue = value
        // Under contention, function reruns on the newer value, so it must be free of side
        // effects.
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue)) {
            return
        }
    }
}

fun <T> Flow<T>.onEachCollect(
    lifecycle: Lifecycle,
    scope: LifecycleCoroutineScope,
    action: suspend (value: T) -> Unit
): Job = onEach(action).flowWithLifecycle(lifecycle).launchIn(scope)

fun <T> Flow<T>.onEachCollect(
    owner: LifecycleOwner,
    action: suspend (value: T) -> Unit
): Job = onEach(action).flowWithLifecycle(owner.lifecycle).launchIn(owner.lifecycleScope)
