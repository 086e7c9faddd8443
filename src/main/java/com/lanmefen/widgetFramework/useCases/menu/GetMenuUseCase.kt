/*
 * Fetches the items of one menu for a venue through the Emkit extension, allowing ten seconds.
 * Every failure, whether an error result, a thrown exception or the timeout, comes back as one
 * ExceptionWithTraceIdMessage naming the venue and menu ids, without the original cause.
 */
package com.lanmefen.widgetFramework.useCases.menu

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.utils.logs.Logger
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFramework.extensions.getMenuSuspend
import com.lanmefen.widgetFramework.models.VzMenuItem
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

class GetMenuUseCase(
    private val emkitMaster: EmkitMaster
) {
    suspend operator fun invoke(
        venueId: String,
        menuId:Int,
        useCache:Boolean = false
    ): Result<List<VzMenuItem>> {
        return kotlin.runCatching {
            // If ten seconds pass, a timeout exception is thrown, and runCatching turns it into a
            // failure like any other.
            withTimeout(10.seconds){
                emkitMaster.getMenuSuspend(
                    venueId,
                    menuId = menuId,
                    useCache = useCache
                ).onSuccess { list ->
                    Logger.d("#MenuItems, venueID: $venueId menuId: $menuId -> itemCount: ${list.size}, data: $list ")
                }.getOrThrow()
            }
        }.onFailure {
            return Result.failure(
                ExceptionWithTraceIdMessage("Error occurred during loading menu items, venueId: $venueId :: menuId:$menuId")
            )
        }
    }
}
