package com.dranotix.purchase.internal.usecase

import com.dranotix.purchase.internal.util.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal abstract class SuspendUseCase<in Request, out Result>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    /**
     * Runs execute on the injected dispatcher. Any Exception it throws, other than cancellation,
     * is returned as Resource.Error and never propagates to the caller.
     */
    suspend operator fun invoke(parameter: Request): Resource<Result> {
        return try {
            @Suppress("BlockingMethodInNonBlockingContext")
            withContext(coroutineDispatcher) {
                execute(parameter)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(exception = e)
        }
    }

    @Throws(RuntimeException::class)
    protected abstract suspend fun execute(parameter: Request): Resource<Result>
}
