/*
 * Fetches a single event by id and converts it to an event model; errors from the fetch or the
 * conversion come back as a failed Result instead of being thrown.
 */
package com.lanmefen.widgetFramework.useCases.events

import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepository

class GetEventDetailsUseCase(private val repository: VenueFwkRepository) {

    suspend operator fun invoke(
        id: String
    ): Result<EventDataModel> {
        return runCatching {
            repository.getEvent(
                id = id
            ).toEventDataModel()
        }
    }
}
