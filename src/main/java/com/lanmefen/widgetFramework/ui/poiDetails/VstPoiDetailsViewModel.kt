/*
 * Backs a point-of-interest detail screen. It takes the POI from saved state, or, when none was
 * passed, asks the third-party provider for the location's maps and picks the POI that matches the
 * saved category and POI id. Either way processPoi fills the shared state holder with the POI, an
 * open-now flag and a multi-line weekly hours text, then loading is cleared. User taps arrive
 * through handlePOIAction and handlePoiEvent, which turn them into one-shot effects on effectFlow
 * or into a base effect. The hours helpers number days 0 for Sunday through 6 for Saturday and
 * read times as 24-hour HH:mm strings in the default time zone and locale.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

import androidx.lifecycle.SavedStateHandle
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiHours
import com.alnovex.mapsmanager.model.OpeningDay
import com.alnovex.mapsmanager.model.ScheduleException
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher as launchOnMainScope
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.extensions.hasValidData
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Inputs are read once from SavedStateHandle at construction. Property initializers run before the
 * init block, so every field below is set before the first loadData call.
 */
class VstPoiDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {
    /**
     * When this is non-null, loadData never calls the provider, and locationId, categoryId and
     * poiId are not read by it.
     */
    private val poiDetails = savedStateHandle.get<MapPoi>("poiDetails")
    private val locationId = savedStateHandle.get<String>("locationId")
    private val categoryId = savedStateHandle.get<String>("categoryId")

    /**
     * Read under the key "poiID". After the category filter, it is compared with equals against
     * each candidate's getPoiId().
     */
    private val poiId = savedStateHandle.get<String>("poiID")

    /**
     * loadData and processPoi write isLoading, isOpen, timingText, mapPoi and showAboutUsUI here.
     */
    val state = VstPoiDetailsViewStateHolder()

    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects effectFlow
     * is dropped, not queued.
     */
    private val _effectFlow = MutableSharedFlow<PoiDetailsEffect>()
    val effectFlow: SharedFlow<PoiDetailsEffect> = _effectFlow.asSharedFlow()

    init {
        loadData()
    }


    /**
     * With a saved POI, all work happens inside the returned IO job. Otherwise the job only issues
     * getMapPOI, and state changes only when the notifier calls back.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job =
        launchOnIODispatcher {
            if (poiDetails != null) {
                processPoi(poiDetails)
                state.isLoading = false
            } else {
                // Loading stays true until one of the two notifier callbacks clears it.
                state.isLoading = true
                val thirdPartyProvider = WidgetProvider.getThirdPartyProvider()
                thirdPartyProvider.emkitMaster.getMapPOI(
                    locationId,
                    object : MapDetailsNotifier {
                        override fun mapDetailsSuccess(mapsResponse: Maps?) {

                            val mapPois = ArrayList<MapPoi>()
                            // Only the first map in the response is searched. A null response or
                            // an empty map list leaves mapPois empty, so resultPoi is null and
                            // mapPoi is cleared.
                            mapsResponse?.maps?.getOrNull(0)?.let { item ->
                                item.poiList.forEach {
                                    // A POI is kept when any of its categories has the saved
                                    // categoryId. A null category list counts as no match.
                                    if (it.getMultiCategories()?.any { category -> category.id == categoryId } == true) {
                                        it.getMapPoiActions().sortedBy { action
                                            -> action.ordinal }
                                        mapPois.add(it)
                                    }
                                }
                            }

                            // Among the kept POIs, the first whose id equals the saved poiId wins,
                            // and later duplicates are ignored.
                            val resultPoi = mapPois.firstOrNull { it.getPoiId().equals(poiId) }

                            // This flag looks at every POI of the first map, not only resultPoi,
                            // so it can be true even when no POI matched.
                            val poiWithSocialLinks = mapsResponse?.maps?.getOrNull(0)?.poiList?.any {
                                poi -> poi.socialLinks?.hasValidData() == true
                            } ?: false

                            state.showAboutUsUI.value = poiWithSocialLinks

                            // A found POI goes through processPoi, which fills open, timingText
                            // and mapPoi.
                            if (resultPoi != null) processPoi(resultPoi) else state.mapPoi = null
                            state.isLoading = false
                        }

                        override fun mapDetailsFailure() {
                            // Loading is cleared before the failure is logged and the error is
                            // raised.
                            state.isLoading = false

                            WidgetLoggingManager.loggingEvent(
                                mapOf(Pair("tag", "Map Poi Widget"), Pair("value", "Map Poi failure response")),
                                LogLevel.LEVEL_3,
                                LogType.WARNING
                            )
                            WidgetLoggingManager.recordBreadcrumb(
                                "Map Poi Initial Launch",
                                mutableMapOf(
                                    Pair("button", "click map poi"),
                                    Pair("location", "VstPOIListViewModel")
                                )
                            )

                            // The base view model's error, which shows the error message.
                            error("Something went wrong")
                        }
                    }
                )
            }
        }

    fun handlePOIAction(action: MapPoiAction) {
        // The analytics event carries the saved-state POI, which is null when the POI was fetched
        // instead.
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.POIActionClicked(poiDetails, action)
        )
        // An action without a type is still logged but emits nothing. Types not listed in the when
        // below are ignored the same way.
        val actionType = action.getType() ?: return
        launchOnMainDispatcher {
            when (actionType) {
                "POI_VZ_DIRECTIONS" -> {
                    _effectFlow.emit(PoiDetailsEffect.OpenDirections(action))
                }

                "POI_CUSTOM_WEBLINK" -> {
                    _effectFlow.emit(PoiDetailsEffect.OpenBrowser(action))
                }

                "POI_WEBSITE" -> {
                    // The website effect takes the saved-state POI, or the fetched POI when there
                    // is none.
                    val websitePoi = poiDetails ?: state.mapPoi
                    // When neither the saved nor the fetched POI exists, nothing is emitted.
                    if (websitePoi != null) {
                        _effectFlow.emit(PoiDetailsEffect.OpenPOIWebsite(websitePoi))
                    }
                }

                "POI_CALL" -> {
                    _effectFlow.emit(PoiDetailsEffect.OpenDialler(action))
                }
            }
        }
    }

    fun handlePoiEvent(poiDetailsAction: PoiDetailsAction) {
        launchOnMainDispatcher {
            when (poiDetailsAction) {
                is PoiDetailsAction.OnBackClicked -> {
                    _effectFlow.emit(PoiDetailsEffect.GoBack)
                }

                // Handled in a nested main-dispatcher coroutine that waits 100 ms first. This
                // effect goes through the base view model's emitBaseEffect, not effectFlow.
                PoiDetailsAction.SponsorClicked -> {
                    launchOnMainScope {
                        delay(100)
                        // A missing menu config or nav bar falls back to 0.
                        val navBar = WidgetFwkManager.appConfiguration.menuConfig?.navBar ?: 0
                        emitBaseEffect(
                            WidgetBaseEffect.SponsorClicked(
                                navBar,
                                WidgetFwkManager.appConfiguration
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Both derived fields come from the same getOpeningHours() object, and mapPoi is assigned
     * after them.
     */
    private fun processPoi(poi: MapPoi) {
        state.isOpen = isOpen(poi.getOpeningHours())
        state.timingText = formattedOpeningDay(poi.getOpeningHours().getPeriods())

        state.mapPoi = poi

    }

    // Builds one line per day range, merging consecutive days with equal hours and listing closed days.
    private fun formattedOpeningDay(weekdays: List<OpeningDay>): String {
        val builder = StringBuilder()
        if (weekdays.isEmpty()) return ""

        // The loop walks days 0..6 with a single cursor i into the list, so entries must be sorted
        // by day with at most one per day. lastDay splits the week into days before it, the last
        // entry itself, and closed days after it.
        val lastDay = weekdays.last()?.day ?: 0
        var startDay = ""
        var startDayText = ""
        var i = 0
        // For example, Mon and Tue 09:00-17:00 plus Fri 10:00-14:00 give, in an English locale,
        // these lines in order: Sunday Closed, Monday - Tuesday 09:00am - 05:00pm, Wednesday -
        // Thursday Closed, Friday 10:00am - 02:00pm, Saturday Closed.
        for (day in 0..6) {
            if (day < lastDay) {
                val weekday = weekdays[i] ?: continue
                // A day with an entry either extends a run, when the next entry is the following
                // day with identical open and close, or ends the run and writes its line.
                if (day == weekday.day) {
                    if (i < weekdays.lastIndex && sameOpenCloseNextDay(
                            weekday,
                            weekdays[i + 1]
                        )
                    ) {
                        // Only the first day of an equal-hours run is remembered. Later days in
                        // the run leave it unchanged.
                        if (startDayText.isBlank()) {
                            startDayText = dayName(day)
                        }
                    } else {
                        val dayText = dayName(day)
                        val firstPart = dayText + ", " + convertedTime(weekday.open ?: "")
                        val secondPart = " - " + convertedTime(weekday.close ?: "")
                        val hoursLine = firstPart + secondPart

                        if (startDayText.isNotBlank()) {
                            val firstPart = startDayText + " - "
                            builder.append(firstPart + hoursLine)
                            builder.append("\n")
                            startDayText = ""
                        } else {
                            builder.append(hoursLine)
                            builder.append("\n")
                        }
                    }

                    // The cursor advances only on days that have an entry.
                    i++
                } else {
                    // A day before the next entry has no hours. If the following day is also
                    // missing, the closed run grows; otherwise the run is written as one Closed
                    // line and reset.
                    if (day < (weekday.day ?: 0)) {
                        startDay = if (isDayClosed(day + 1, weekdays)) {
                            if (startDay.isEmpty()) {
                                dayName(day)
                            } else startDay
                        } else {
                            if (startDay.isEmpty()) {
                                builder.append(dayName(day) + ", Closed " + "\n")
                            } else builder.append(
                                startDay + " - " + dayName(day) + ", Closed " + "\n"
                            )
                            ""
                        }
                    }
                }
            } else if (day == lastDay) {
                // The last entry always gets its own hours line, prefixed by any equal-hours run
                // leading into it.
                val firstPart = dayName(day)
                var secondPart = ", " + convertedTime(weekdays[weekdays.lastIndex]?.open ?: "")
                val thirdPart = " - " + convertedTime(weekdays[weekdays.lastIndex]?.close ?: "")
                secondPart += thirdPart

                if (startDayText.isNotBlank()) {
                    val known = startDayText + " - "
                    builder.append(known + (firstPart + secondPart))
                } else builder.append(firstPart + secondPart)
                // A newline is added only when days after it remain to be written.
                if (day < 6) builder.append("\n")
                startDayText = ""
            } else if (day == 6) {
                if (startDay.isEmpty()) {
                    builder.append(dayName(day) + ", Closed")
                } else builder.append(
                    startDay + " - " + dayName(day) + ", Closed"
                )
            } else {
                // With sorted entries, a day after lastDay never has a following entry, so this
                // branch only grows startDay and the Saturday branch writes the run.
                if (isDayClosed(day + 1, weekdays)) {
                    startDay = if (startDay.isEmpty()) {
                        dayName(day)
                    } else startDay
                } else {
                    if (startDay.isEmpty()) {
                        builder.append(dayName(day) + ", Closed")
                    } else builder.append(
                        startDay + " - " + dayName(day) + ", Closed"
                    )
                    startDay = ""
                }
            }
        }

        return builder.toString()
    }

    /**
     * Returns true when no entry has this day. Null entries or null days count as -1 and never
     * match.
     */
    private fun isDayClosed(day: Int, weekdays: List<OpeningDay>): Boolean {
        weekdays.forEach {
            val dayIndex = it?.day ?: -1
            if (dayIndex == day) return false
        }
        return true
    }

    /**
     * True only when nextDay is exactly one day later and both the open and close strings are
     * equal. A null next day counts as 0, which follows none of the days 0..6.
     */
    private fun sameOpenCloseNextDay(currentDay: OpeningDay, nextDay: OpeningDay?): Boolean {
        if (nextDay == null) return false
        return currentDay.day == (nextDay.day ?: 0) - 1 &&
            currentDay.open == nextDay.open &&
            currentDay.close == nextDay.close
    }

    private fun dayName(day: Int): String = when (day) {
        0 -> "Sunday"
        1 -> "Monday"
        2 -> "Tuesday"
        3 -> "Wednesday"
        4 -> "Thursday"
        5 -> "Friday"
        6 -> "Saturday"
        else -> ""
    }

    /**
     * Despite the names, outputFormat parses the 24-hour input and inputFormat writes the 12-hour
     * result, lowercased: "17:30" becomes "05:30pm" in an English locale. Parse and format share
     * the default time zone, so the clock time is not shifted. Unparseable input yields an empty
     * result.
     */
    private fun convertedTime(gmtTime: String): String {
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val inputFormat = SimpleDateFormat("hh:mma", Locale.getDefault())

        return try {
            val date = outputFormat.parse(gmtTime)
            date?.let {
                val formattedTime = inputFormat.format(date).lowercase(Locale.getDefault())
                formattedTime
            } ?: ""
        } catch (e: ParseException) {
            e.localizedMessage ?: ""
            ""
        }
    }

    // Merges consecutive week day entries that share the same hours into a single range line.
    internal fun getWeekDayText(hours: MapPoiHours?): String {
        val builder = StringBuilder()
        val days = hours?.weekDayText ?: arrayListOf()
        var firstDay = ""
        var lastDay = ""
        // Each entry is split at its first space into a day name and a tail holding the hours,
        // leading space included. If the next entry contains the same tail, ignoring case, a run
        // starts or continues in lastDay; otherwise a line is written. For example, "Monday 9-5",
        // "Tuesday 9-5", "Wednesday Closed" give a Monday - Tuesday 9-5 line and a Wednesday
        // Closed line.
        for (index in days.indices) {
            val day = days[index]
            // Null or empty entries are skipped without ending a run in progress.
            if (!day.isNullOrEmpty()) {
                val tail = day.indexOf(" ").let {
                    day.substring(it, day.lastIndex + 1)
                }

                if (firstDay.isEmpty()) {
                    firstDay = tail
                }
                // The final entry always writes its line, which ends any open run.
                if (index == days.size - 1) {
                    if (lastDay.isNotEmpty()) {
                        builder.append(
                            lastDay + " - " + day.substring(
                                0,
                                day.indexOf(" ")
                            ) + " " + tail
                        )
                        builder.append("\n")
                    } else {
                        builder.append(
                            day.substring(0, day.indexOf(" ")) + ", " + tail
                        )
                        builder.append("\n")
                    }
                } else {
                    // The match is a substring test, so a next entry that merely contains this
                    // tail also continues the run.
                    val nextDay = days[index + 1] ?: ""
                    if (!nextDay.contains(tail, ignoreCase = true)) {
                        if (lastDay.isNotEmpty()) {
                            builder.append(
                                lastDay + " - " + day.substring(
                                    0,
                                    day.indexOf(" ")
                                ) + " " + tail
                            )
                            builder.append("\n")
                        } else {
                            builder.append(
                                day.substring(0, day.indexOf(" ")) + ", " + tail
                            )
                            builder.append("\n")
                        }
                        firstDay = ""
                        lastDay = ""
                    } else {
                        if (lastDay.isEmpty()) {
                            lastDay = day.substring(0, day.indexOf(" "))
                        }
                    }
                }
            }
        }
        return builder.toString()
    }

    private fun isOpen(hours: MapPoiHours?): Boolean {
        val currentTime = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the 0..6
        // numbering of the periods.
        val currentDay = currentTime.get(Calendar.DAY_OF_WEEK) - 1
        val exceptionIfPresent = getOpeningDayIfException(hours?.scheduleExceptions)

        // A schedule exception for today replaces the weekly periods entirely.
        if (exceptionIfPresent != null) {
            val openTime = getTodayWithPeriodInUtcTime(exceptionIfPresent?.open ?: "00:00")
            val closeTime = getTodayWithPeriodInUtcTime(exceptionIfPresent?.close ?: "00:00")
            // Open means strictly after today's open time and strictly before today's close time.
            // A close earlier than the open, as for hours past midnight, or both times defaulting
            // to 00:00, reads as closed.
            return currentTime.after(openTime) && currentTime.before(closeTime)
        } else if (hours != null && hours.periods.isNotEmpty()) {
            // Only the first period for today is checked.
            for (day in hours.periods) {
                day ?: continue
                if ((day.day != null) && day.day == currentDay) {
                    val openTime = getTodayWithPeriodInUtcTime(day.open ?: "00:00")
                    val closeTime = getTodayWithPeriodInUtcTime(day.close ?: "00:00")
                    return currentTime.after(openTime) && currentTime.before(closeTime)
                }
            }
        }

        return false
    }

    /**
     * Combines today's date with the given HH:mm time in the default time zone. On a parse failure
     * the calendar keeps the moment of this call. Because isOpen captured its current time
     * earlier, an unparseable open time reads as closed, while an unparseable close time acts as
     * the current moment.
     */
    private fun getTodayWithPeriodInUtcTime(time: String): Calendar {
        val calendar = Calendar.getInstance()
        val todayDate = Date()
        val todayDateString = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(todayDate)
        val inputFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.getDefault()
        )
        try {
            val outputDate = inputFormat.parse("$todayDateString $time")
            outputDate?.let { calendar.time = it }
        } catch (e: ParseException) {
        }

        return calendar
    }

    /**
     * The built OpeningDay carries only open and close; isOpen reads nothing else from it on this
     * path.
     */
    private fun getOpeningDayIfException(exceptions: List<ScheduleException>?): OpeningDay? {
        val todayException = getTodayException(exceptions)
        return todayException?.let {
            val day = OpeningDay()
            day.open = todayException.startTime
            day.close = todayException.endTime
            day
        }
    }

    /**
     * Matches only on day of month, month and year in the default time zone. The first matching
     * exception wins.
     */
    private fun getTodayException(exceptions: List<ScheduleException>?): ScheduleException? {
        val currentDateCalendar = Calendar.getInstance()
        (exceptions ?: arrayListOf()).forEach {
            if (it?.date != null) {
                val exceptionCalendar = getDateInUtc(it.date!!)
                if (
                    exceptionCalendar.get(Calendar.DAY_OF_MONTH) ==
                    currentDateCalendar.get(Calendar.DAY_OF_MONTH) &&
                    exceptionCalendar.get(Calendar.MONTH) ==
                    currentDateCalendar.get(Calendar.MONTH) &&
                    exceptionCalendar.get(Calendar.YEAR) ==
                    currentDateCalendar.get(Calendar.YEAR)
                ) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Parses a yyyy-MM-dd date at local midnight. An unparseable date leaves the calendar at the
     * current moment, so getTodayException treats it as today.
     */
    private fun getDateInUtc(time: String): Calendar {
        val calendar = Calendar.getInstance()
        val inputFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
        try {
            val outputDate = inputFormat.parse(time)
            outputDate?.let { calendar.time = it }
        } catch (e: ParseException) {
        }

        return calendar
    }
}
