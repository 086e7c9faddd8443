package com.lanmefen.widgetFramework.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This file contains the Flow Extension functions that can be used to update state or perform actions when
 * states are updated.
 */


/** Convenience for manipulating a MutableStateFlow without having to purely rely on atomic operations
 *
 * @param [function] the update operation to apply on the current value of the flow
 *
 * */
fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    // This loops until no other writer changed the value between the read and compareAndSet.
    // Because of that, function may run more than once and should have no side effects.
    do {
        val value = this.value
        val newValue = function(value)
    } while (!compareAndSet(value, newValue))
}

/** A helper function that collects actions on a state flow
 * That is aware of the flow's producer lifecycle
 *
 * @param [action] the action to be performed on each emitted value of the flow
 * */
fun <T> Flow<T>.onEachCollect(
    lifecycle: Lifecycle,
    scope: LifecycleCoroutineScope,
    action: suspend (T) -> Unit,
): Job = this.onEach {
    // flowWithLifecycle collects only while the lifecycle is at least STARTED and collects again
    // on each return, so action can see the current value again.
    action(it)
}.flowWithLifecycle(lifecycle).launchIn(scope)
