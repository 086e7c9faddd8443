/*
 * Drives a countdown widget. loadData starts two IO fetches, one for the sponsor menu and one for
 * countdown events, then launches coroutines that await them. These pick the nearest upcoming
 * event with featureType 1 and the first sponsor item, and write both into the shared uiState. The
 * chosen event's start date string is kept in eventDate, which the startTimer loop re-reads every
 * 45 seconds to refresh timeLeft. stopTimer cancels that loop so startTimer can launch a new one.
 */
package com.lanmefen.widgetFramework.ui.widget.countdownTimer

import androidx.lifecycle.viewModelScope
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.models.dataModels.event.EventResponseDataModel
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.useCases.countdown.GetCountDownEventsUseCase
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class CountdownViewModel(
    private val getCountDownEventsUseCase: GetCountDownEventsUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {
    //region Variables
    private var timerJob: Job? = null
    /**
     * Formatted start of the chosen event. It stays empty before loading, after a failed fetch or
     * when no future event exists, and calculateTimeLeft then returns zeros.
     */
    private var eventDate: String = ""
    /**
     * Created at most once by loadData and reused afterwards, so later loads await the same result
     * instead of fetching again.
     */
    private var eventsDeferred: Deferred<Result<EventResponseDataModel>>? = null
    private var menuDeferred: Deferred<List<VzMenuItem>>? = null
    val uiState: CountdownUiState = CountdownUiState()

    //endregion

    private fun prepareSponsorMenu() {
        launchOnDefaultDispatcher {
            val filteredSponsors = menuDeferred?.await() ?: emptyList()

            // Only the first item is used. An empty or missing menu leaves sponsorMenuItem as it
            // was.
            if (filteredSponsors.isNotEmpty())
                uiState.sponsorMenuItem = filteredSponsors[0]
        }
    }

    private fun prepareCountdownData() {
        launchOnDefaultDispatcher {
            // Does nothing if loadData has not yet created the deferred.
            eventsDeferred?.await()?.let { it ->
                if (it.isSuccess){
                    it.getOrThrow().events.filter {
                        it.featureType == 1
                    }.nearestOccurrenceDate()?.let {
                        this@CountdownViewModel.eventDate = it.getFormattedEventDate()
                        uiState.title = it.getEventTitle()
                        uiState.eventName = it.name
                        uiState.eventDate = this@CountdownViewModel.eventDate
                        uiState.timeLeft = calculateTimeLeft(it.getFormattedEventDate())
                    }
                } else {
                    // Clearing eventDate as well makes later timer ticks report zero time left.
                    uiState.clear()
                    this@CountdownViewModel.eventDate = ""
                }
            }
        }
    }

    /**
     * Calculate the time left for the given event date
     * @param eventDateStr as String
     * @return Triple of Days, Hours, Minutes
     */
    private fun calculateTimeLeft(eventDateStr: String): Triple<Long, Long, Long> {
        if (eventDateStr.isBlank()) return Triple(0, 0, 0)

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S")
        val eventDate = LocalDateTime.parse(eventDateStr, formatter)
        val now = LocalDateTime.now()

        val duration = Duration.between(now, eventDate)

        // Example: 1 day 2 h 5 min ahead gives 1565 minutes, so days 1, hours 125/60 = 2, minutes
        // 5. A past date gives negative parts, which are each clamped to 0.
        val totalMinutes = duration.toMinutes()
        val days = (totalMinutes / (60 * 24)).coerceAtLeast(0)
        val hours = ((totalMinutes % (60 * 24)) / 60).coerceAtLeast(0)
        val minutes = (totalMinutes % 60).coerceAtLeast(0)

        return Triple(days, hours, minutes)
    }

    /**
     * Returns the event whose start date is closest to now without being in the past
     */
    private fun List<EventDataModel>.nearestOccurrenceDate(): EventDataModel? {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S")
        val now = LocalDateTime.now()

        val parsed = this
            .map {
                // The start date is formatted and then parsed back. Null or unparsable dates
                // become null and are filtered out below.
                val dateString = it.startDate?.displayDateWith("yyyy-MM-dd HH:mm:ss.S")
                val parsedDate = runCatching {
                    LocalDateTime.parse(dateString, formatter)
                }.getOrNull()
                it to parsedDate
            }
            .filter { (_, date) ->
                date != null && (date.isAfter(now) || date.isEqual(now))
            }

        // All remaining dates are now or later, so the smallest gap is the earliest start. A tie
        // keeps the first in list order.
        return parsed.minByOrNull { (_, date) ->
            Duration.between(now, date!!).abs()
        }?.first
    }

    private fun EventDataModel?.getFormattedEventDate(): String  {
        return this?.startDate?.displayDateWith("yyyy-MM-dd HH:mm:ss.S") ?: ""
    }

    private fun EventDataModel?.getEventTitle(): String  {
        return this?.startDate?.displayDateWith("EEE, MMM d, yyyy") ?: ""
    }


    fun loadData(menuId: Int, venueId: String) {
        launchOnDefaultDispatcher {
            // Only the first call creates the request, so menuId and venueId from later calls are
            // ignored.
            if (menuDeferred == null)
                menuDeferred = async(Dispatchers.IO) {
                    WidgetProvider.useCaseProvider.getMenuUseCase(venueId, menuId)
                        .getOrElse { emptyList() }
            }
            if (eventsDeferred == null)
                eventsDeferred = async(Dispatchers.IO) {
                    getCountDownEventsUseCase()
                }

            prepareCountdownData()
            prepareSponsorMenu()
        }
    }

    fun startTimer() {
        // Prevents a second concurrent loop while one is running.
        if (timerJob?.isActive == true) return
        timerJob = viewModelScope.launchOnDefaultDispatcher {
            while (true) {
                uiState.timeLeft = calculateTimeLeft(eventDate)
                // timeLeft has minute resolution, so a 45-second refresh keeps it within a minute.
                delay(45.seconds)
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        // Clearing the reference lets a later startTimer call launch a fresh loop.
        timerJob = null
    }
}
