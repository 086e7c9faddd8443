/*
 * Fetches countdown events from the repository and converts them to an event response model,
 * returning any thrown error as a failed Result.
 */
package com.lanmefen.widgetFramework.useCases.countdown

import com.lanmefen.widgetFramework.models.dataModels.event.EventResponseDataModel
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepository

class GetCountDownEventsUseCase(private val repository: VenueFwkRepository) {

    suspend operator fun invoke(
        filterPast: Boolean = true,
        onFailure: ((Exception) -> Unit)? = null
    ): Result<EventResponseDataModel> {
        return runCatching {
            repository.getCountDownEvents().toEventResponseDataModel(filterPast)
        }.onFailure {
            // The callback gets a new fixed-message Exception, not the caught error, which stays
            // in the returned Result.
            onFailure?.invoke(Exception("Countdown Events loading failure"))
        }
    }
}
