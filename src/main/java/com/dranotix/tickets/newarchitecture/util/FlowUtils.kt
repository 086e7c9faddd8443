package com.dranotix.tickets.newarchitecture.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Transforms every emitted value with the given function.
fun <T, R> Flow<T>.mapState(callee: (T) -> R): Flow<R> = map { callee(it) }
