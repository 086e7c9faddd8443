/*
 * Maps each repository call onto one VenueFwkService request and fills in the app and venue ids
 * from global configuration objects, so callers pass only filters or an event id. Each method
 * makes a single suspending call, and any network or parsing exception reaches the caller
 * unchanged.
 */
package com.lanmefen.widgetFramework.network.venueFWK

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.dto.category.CategoryDto
import com.lanmefen.widgetFramework.models.dto.events.EventDto
import com.lanmefen.widgetFramework.models.dto.events.EventsResponseDto

class VenueFwkRepositoryImpl(
    private val service: VenueFwkService,
) : VenueFwkRepository {

    override suspend fun getEvents(
        startDate: String?,
        endDate: String?,
        categoryIds: String?,
        tagIds: String?,
        size: Int?,
        page: Int?,
    ): EventsResponseDto {
        // Arguments follow the service's parameter order, with the venue id before the app id. The
        // path placeholders are bound by name, so the URL still reads appId, then venueId.
        return service.getEventList(
            WidgetFoundationManager.appConfiguration.venueId,
            WidgetFoundationManager.appConfiguration.appId,
            startDate,
            endDate,
            categoryIds,
            tagIds,
            size,
            page
        )
    }

    override suspend fun getEvent(id: String): EventDto {
        return service.getEventDetail(WidgetFwkManager.appConfiguration.appId, id)
    }

    override suspend fun getCategories(appId: String, hasEvent: Boolean): List<CategoryDto> {
        return service.getCategories(appId, hasEvent)
    }

    override suspend fun getCountDownEvents(): EventsResponseDto {
        return service.getCountDownEventList(
            WidgetFoundationManager.appConfiguration.appId,
            WidgetFoundationManager.appConfiguration.venueId
        )
    }

}
