/*
 * Loads event categories for an app id from the repository and maps each one to a category model,
 * returning any thrown error as a failed Result.
 */
package com.lanmefen.widgetFramework.useCases.events

import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepository

class GetEventCategoriesUseCase(private val repository: VenueFwkRepository) {

    suspend operator fun invoke(
        id: String,
        hasEvents: Boolean
    ): Result<List<EventCategoryDataModel>> {
        return runCatching {
            // There is no failure callback here, so callers learn of errors only by inspecting the
            // Result.
            repository.getCategories(
                appId = id,
                hasEvent = hasEvents
            ).map { it.toEventCategoryDataModel() }
        }
    }
}
