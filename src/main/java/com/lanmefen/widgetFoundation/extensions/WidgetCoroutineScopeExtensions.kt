package com.lanmefen.widgetFoundation.extensions

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Extension function that launches a coroutine on the Main dispatcher with error handling.
 *
 * @param onError Lambda function to handle errors, with the throwable as parameter.
 * @param block Coroutine body, suspend function to be executed in the coroutine.
 */
fun CoroutineScope.launchOnMainDispatcher(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job {
    // The handler sees only uncaught failures of a root coroutine or a child of a SupervisorJob;
    // under a plain parent Job the error goes to the parent and onError is skipped. Cancellation
    // never reaches onError.
    return launch(Dispatchers.Main + CoroutineExceptionHandler { _, error -> onError(error) }, block = block)
}

/**
 * Extension function that launches a coroutine on the IO dispatcher with error handling.
 *
 * @param onError Lambda function to handle errors, with the throwable as parameter.
 * @param block Coroutine body, suspend function to be executed in the coroutine.
 */
fun CoroutineScope.launchOnIODispatcher(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job {
    // Same handling as above, on the pool meant for blocking I/O.
    return launch(Dispatchers.IO + CoroutineExceptionHandler { _, error -> onError(error) }, block = block)
}

/**
 * Extension function that launches a coroutine on the Default dispatcher with error handling.
 *
 * @param onError Lambda function to handle errors, with the throwable as parameter.
 * @param block Coroutine body, suspend function to be executed in the coroutine.
 */
fun CoroutineScope.launchOnDefaultDispatcher(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job {
    // Same handling as above, on the pool meant for CPU-bound work.
    return launch(Dispatchers.Default + CoroutineExceptionHandler { _, error -> onError(error) }, block = block)
}

/**
 * Extension function that launches a coroutine tied to the process lifecycle.
 *
 * @param context Additional CoroutineContext elements.
 * @param start CoroutineStart option for the coroutine.
 * @param block Coroutine body, suspend function to be executed in the coroutine.
 */
internal fun Any.withProcessLifecycle(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
) {
    // This scope lives as long as the process and runs on the main thread unless context says
    // otherwise, so the work is not cancelled when a screen goes away.
    ProcessLifecycleOwner.get().lifecycleScope.launch(context, start, block = block)
}
