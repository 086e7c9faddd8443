/*
 * Fetches events from a start date, optionally narrowed by tag and category ids and paged by size
 * and page, then converts them to an event response model. Errors are returned in the Result, and
 * the optional callback is also notified.
 */
package com.lanmefen.widgetFramework.useCases.events

import com.lanmefen.widgetFoundation.extensions.toEventRequestQueryParam
import com.lanmefen.widgetFramework.models.dataModels.event.EventResponseDataModel
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepository
import java.util.Calendar

class GetEventsUseCase(private val repository: VenueFwkRepository) {

    suspend operator fun invoke(
        startCalendar: Calendar,
        tagsIds: String? = null,
        categoryIds: String? = null,
        size: Int? = null,
        page: Int? = null,
        filterPast: Boolean = true,
        onFailure: ((Exception) -> Unit)? = null
    ): Result<EventResponseDataModel> {
        return runCatching {
            // The date is formatted inside runCatching, so a formatting error also yields a failed
            // Result and triggers onFailure.
            val startDate = startCalendar.toEventRequestQueryParam()
            // Null filters and paging values are handed to the repository as they are.
            repository.getEvents(
                startDate = startDate,
                categoryIds = categoryIds,
                tagIds = tagsIds,
                size = size,
                page = page
            ).toEventResponseDataModel(filterPast)
        }.onFailure {
            // The callback receives a fixed-message Exception, and the original error remains in
            // the Result.
            onFailure?.invoke(Exception("Events loading failure"))
        }
    }
}
