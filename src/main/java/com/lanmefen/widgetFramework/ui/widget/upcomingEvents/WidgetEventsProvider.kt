/*
 * Loads the first page of upcoming events for a widget carousel on the IO dispatcher and reports
 * progress through a caller-supplied callback. The callback gets Loading first, then a Success or
 * an Error. A successful response with an empty event list becomes an Error with a "not available"
 * message. A failed response becomes an Error with a load-failure message. Every outcome is also
 * logged through WidgetLoggingManager.
 */
package com.lanmefen.widgetFramework.ui.widget.upcomingEvents

import android.content.Context
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.toParcelableListWrapper
import com.lanmefen.widgetFoundation.models.ParcelableListWrapper
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.providers.WidgetProvider
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object WidgetEventsProvider {
    /**
     * onStateUpdate runs inside withContext(Dispatchers.IO), so callers that touch UI from the
     * callback must switch threads themselves.
     */
    suspend fun loadData(
        carouselEventCount: Int = 10,
        context: Context,
        onStateUpdate: (UiState<ParcelableListWrapper<EventDataModel>>) -> Unit,
    ) = withContext(Dispatchers.IO) {
        onStateUpdate(UiState.Loading)

        // The deferred is awaited right away, so nothing else overlaps the use-case call.
        val deferred = async(Dispatchers.IO) {
            // Requests page 1 from the current time with size equal to carouselEventCount; the
            // trailing lambda hands any exception to tryEmitAsExceptionWithTraceId.
            WidgetProvider.useCaseProvider.getEventsUseCase(
                startCalendar = Calendar.getInstance(),
                size = carouselEventCount,
                page = 1
            ) { exception ->
                tryEmitAsExceptionWithTraceId(exception)
            }
        }

        val response = deferred.await()

        if (response.isSuccess) {
            // Only an explicitly empty list counts as "no events"; a missing list falls through to success
            if (response.getOrNull()?.events?.isEmpty() == true) {
                WidgetLoggingManager.loggingEvent(
                    buildMap {
                        put("tag", "Events list")
                        put("value", "Upcoming Events are not available")
                    },
                    LogLevel.LEVEL_3,
                    LogType.INFO
                )

                onStateUpdate(
                    UiState.Error(context.getString(R.string.upcoming_event_not_available))
                )
            } else {
                WidgetLoggingManager.loggingEvent(
                    buildMap {
                        put("tag", "Events list response")
                        // Logs the whole list through its string form, so a null list appears as
                        // "null".
                        put("value", "${response.getOrNull()?.events}")
                    },
                    LogLevel.LEVEL_3,
                    LogType.INFO
                )

                // orEmpty maps a null list to an empty Success; for example, a success with events
                // == null yields zero items rather than the "not available" error.
                onStateUpdate(
                    UiState.Success(response.getOrNull()?.events.orEmpty().toParcelableListWrapper())
                )
            }
        } else {
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Events list response failed")
                    put("value", "Couldn't load data")
                },
                LogLevel.LEVEL_3,
                LogType.ERROR
            )

            // The breadcrumb is recorded only on this failure path.
            WidgetLoggingManager.recordBreadcrumb(
                "Event list response", mutableMapOf(
                    "click" to "Event list widget",
                    "location" to "WidgetEventsProvider"
                )
            )

            onStateUpdate(
                UiState.Error(context.getString(R.string.could_not_load_data))
            )
        }
    }
}
