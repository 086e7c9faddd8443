package com.dranotix.discoveryapi.usecase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class SuspendUseCase<in Request, out Result>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    /**
     * Runs execute on the injected dispatcher; an Exception it throws, other than cancellation, is returned as Resource.Error.
     */
    suspend operator fun invoke(parameter: Request): Resource<Result> {
        return try {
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
