/*
 * Declares the suspending calls that widget code uses to load a filtered event page, one event,
 * categories and countdown events, each returning the parsed DTOs. Implementations supply the app
 * and venue ids themselves.
 */
package com.lanmefen.widgetFramework.network.venueFWK

import com.lanmefen.widgetFramework.models.dto.category.CategoryDto
import com.lanmefen.widgetFramework.models.dto.events.EventDto
import com.lanmefen.widgetFramework.models.dto.events.EventsResponseDto

interface VenueFwkRepository {
    suspend fun getEvents(
        startDate: String? = null,
        endDate: String? = null,
        categoryIds: String? = null,
        tagIds: String? = null,
        size: Int? = null,
        page: Int? = null,
    ): EventsResponseDto

    suspend fun getEvent(id: String): EventDto

    suspend fun getCategories(appId: String, hasEvent: Boolean): List<CategoryDto>

    suspend fun getCountDownEvents(): EventsResponseDto
}
