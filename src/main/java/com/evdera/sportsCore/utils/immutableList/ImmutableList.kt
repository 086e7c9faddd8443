package com.evdera.sportsCore.utils.immutableList

import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so composables taking it can skip when an
 * equal list is passed again. Equality is that of the wrapped items.
 */
@Immutable
data class ImmutableList<T>(private val items: List<T>) : List<T> by items

/**
 * Wraps a copy of this list, so later changes to a mutable source don't reach the wrapper.
 */
fun <T> List<T>.asImmutableList(): ImmutableList<T> = ImmutableList(toList())

fun <T> emptyImmutableList(): ImmutableList<T> = ImmutableList(emptyList())
