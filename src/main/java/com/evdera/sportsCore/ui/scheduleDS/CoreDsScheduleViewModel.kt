/*
 * Backs a schedule screen that has a full-list tab and a calendar tab, with all UI state kept in
 * one shared view state holder. Subclasses supply games, row mapping and sponsors, and this base
 * turns them into list rows and month configs and sets the first scroll position of each tab once.
 * A load must build the full-schedule rows before the calendar rows, because calendar day rows are
 * copied out of the full list. The live game socket is started on init, on resume after a pause,
 * and on refresh. UI events run on the main dispatcher and answer through a one-shot effect flow.
 */
package com.evdera.sportsCore.ui.scheduleDS

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.evdera.sportsCore.ui.schedule.ScheduleDsViewStateHolder
import com.evdera.sportsCore.ui.schedule.ScheduleEffect
import com.evdera.sportsCore.ui.schedule.ScheduleEvent
import com.evdera.sportsCore.ui.schedule.ScheduleRow
import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.sportsCore.utils.extensions.logMParticleEvent
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.capitalizeWords
import com.lanmefen.widgetFoundation.extensions.getConfigTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.extensions.monthsBetweenAbs
import com.lanmefen.widgetFoundation.extensions.resetToStartOfMonth
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFoundation.extensions.toMonthKey
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Abstract base: subclasses implement the loading, mapping and sponsor hooks, and this class
 * drives the load order, scrolling and event handling.
 */
abstract class CoreDsScheduleViewModel(
    protected val loadToolbarSponsorUseCase: LoadToolbarSponsorUseCase,
    protected val liveGameManager: LiveGameManager,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * Single holder of rows, list states, loading flags and tab and day selection, read by the UI
     * and written by every path in this class.
     */
    val viewStateHolder: ScheduleDsViewStateHolder = ScheduleDsViewStateHolder()

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has taken the
     * effect, and an effect emitted while nothing collects is dropped.
     */
    private val _effectFlow = MutableSharedFlow<ScheduleEffect>()
    val effectFlow: SharedFlow<ScheduleEffect> = _effectFlow.asSharedFlow()

    /**
     * Passed as monthTitleFormat when each calendar month config is built.
     */
    abstract val monthLabelFormat: String

    /**
     * Assigned near the end of loadData, after the rows were generated, so a load maps rows with
     * the sponsor from the previous load, or null on the first one.
     */
    protected var gameHomeSponsorMenuItem: MenuItem? = null
    /**
     * This class only reads this flag and clears it, in onFragmentResume.
     */
    protected var needsAutoRefreshAfterPause = false
    /**
     * Shared by the RefreshData and RefreshDataBySocket events; each cancels the running job
     * before starting its own, so only the newest refresh goes on.
     */
    protected var socketRefreshJob: Job? = null

    init {
        // run socket for this active module
        WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamId?.let { teamId ->
            runCatching {
                // runCatching here only catches errors thrown while the coroutine is launched, not
                // ones thrown inside it.
                launchOnDefaultDispatcher {
                    liveGameManager.checkGameDayAndRunSocket(teamId)
                }
            }.onFailure { it.printStackTrace() }
        }



        // Tab index 1 is treated as the calendar tab, anything else as the full schedule.
        logMParticleEvent(
            if (viewStateHolder.currentTabIndex == 1)
                CoreSportMParticleManager.AnalyticsEvent.CalendarViewed()
            else CoreSportMParticleManager.AnalyticsEvent.ScheduleViewed()
        )

        // Runs last in init, after the socket check has been launched and the view event logged.
        loadData()
    }


    abstract suspend fun getScheduleMatchSponsor(): MenuItem?

    abstract suspend fun getScheduleSponsorBanner(): MenuItem?

    override fun onFragmentResume(context: Context) {
        super.onFragmentResume(context)
        if (needsAutoRefreshAfterPause) {
            // Cleared before the refresh starts, so each setting of the flag leads to a single
            // socket refresh.
            needsAutoRefreshAfterPause = false
            // run socket for this active module
            WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamId?.let { teamId ->
                runCatching {
                    launchOnDefaultDispatcher {
                        liveGameManager.checkGameDayAndRunSocket(
                            teamId, refreshSchedule = true
                        )
                    }
                }.onFailure { it.printStackTrace() }
            }


        }
    }

    /**
     * Hook that fetches the season's games; a failure only clears the loading flags in loadData.
     */
    abstract suspend fun loadGames(
        app: AppConfiguration.SportApp
    ): Result<List<GameDataModel>>

    /**
     * Hook that turns games plus optional live score or stats JSON into list rows; rows must carry
     * dayKey values for the scroll and calendar lookups to match.
     */
    abstract fun mapGamesToScheduleRows(
        games: List<GameDataModel>, liveGameScore: GameScoreResponse?,
        liveStatsJson: String? = null,
        gameHomeSponsorMenuItem: MenuItem?,
    ): List<ScheduleRow>

    abstract fun getPredefinedToolbarSponsorUrl(): String

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job {
        // Everything below runs in order in one IO coroutine, so the socket check and sponsor
        // calls wait for the games request to finish.
        return launchOnIODispatcher {
            val sportConfig = getAppConfiguration<AppConfiguration.SportApp>()

            loadGames(sportConfig)
                .onSuccess { schedule ->
                    generateAndUpdateRows(schedule, liveGameScore = null)
                    // Must follow generateAndUpdateRows, because the calendar rows take the
                    // selected day's rows from fullScheduleRows.
                    prepareCalendarMonthConfigs(schedule)
                    // Applies the scroll indexes computed by the two calls above.
                    tryToUpdateListScroll()
                }.onFailure {
                    viewStateHolder.isLoading = false
                    viewStateHolder.isPullToRefreshLoadingVisible = false
                    it.printStackTrace()
                }


            // The teamId elvis returns from runCatching, so the socket step is skipped when the
            // configuration is not a sport app with a team.
            runCatching {
                // run socket for this active module
                liveGameManager.checkGameDayAndRunSocket(
                    WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamId
                        ?: return@runCatching, refreshSchedule = true
                )
            }.onFailure { it.printStackTrace() }

            // Kept for the next row mapping and for HomeMatchSponsorPressed.
            gameHomeSponsorMenuItem = getScheduleMatchSponsor()

            val scheduleBackgroundPhotoValue = getScheduleSponsorBanner()?.imageUrl
            viewStateHolder.scheduleBackgroundPhotoUrl = scheduleBackgroundPhotoValue


        }
    }


    /**
     * Rebuilds the full list and chooses where it first scrolls: the live or next game card when
     * the live score's game is in the list, else the first row of the next match's day, else the
     * last row.
     */
    protected fun generateAndUpdateRows(
        games: List<GameDataModel>,
        liveGameScore: GameScoreResponse?,
        liveStatsJson: String? = null,
    ) {
        var dayKeyToScroll: Long? = null
        // True only when a live score exists and its gameId matches a game in this list; a score
        // for an unknown game falls back to the next-match lookup.
        val scrollToLiveGameOrNextGame = liveGameScore != null &&
                games.find { it.id == liveGameScore.gameId } != null
        if (!scrollToLiveGameOrNextGame)
            dayKeyToScroll = games.find { it.isNextMatch() }?.dayKey

        val rows = mapGamesToScheduleRows(
            games,
            liveGameScore,
            liveStatsJson,
            gameHomeSponsorMenuItem
        )

        val scrollToIndex = if (scrollToLiveGameOrNextGame)
            rows.indexOfFirst { it is ScheduleRow.LiveGame || it is ScheduleRow.NextGame }
        else if (dayKeyToScroll == null) {
            // With no next match, for example a finished season, the list opens at its end; on an
            // empty list this is -1.
            rows.lastIndex
        } else {
            // indexOfFirst gives -1 when no row has that day key.
            rows.indexOfFirst { it.dayKey == dayKeyToScroll }
        }

        // Stored only; tryToUpdateListScroll applies it once.
        fullScheduleInitScrollIndex = scrollToIndex
        viewStateHolder.fullScheduleRows = rows
        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false

    }


    /**
     * Builds one calendar month row per month, from the earlier of the current month and the first
     * game up to past the later of the two and the last game. It takes the first and last entries
     * of games as the date bounds, so it depends on the list being in date order; an empty list
     * uses today for both. It does nothing once the calendar tab has had its first scroll.
     */
    protected fun prepareCalendarMonthConfigs(games: List<GameDataModel>) {
        if (calendarInitDone) return
        val zeroCalendar = Calendar.getInstance(getConfigTimezoneOrDefault()).resetToStartOfMonth()
        val firstGameDate = games.firstOrNull()?.startDate ?: Date()
        val lastGameDate = games.lastOrNull()?.startDate ?: Date()

        val startCalendar =
            if (zeroCalendar.time.before(firstGameDate)) zeroCalendar else firstGameDate.toCalendar()
        val endCalendar =
            if (!zeroCalendar.time.after(lastGameDate)) lastGameDate.toCalendar() else zeroCalendar

        // Games without a start date are dropped first, so the 0L day key fallback is not reached.
        val gamesDayToMap = games
            .filter { it.startDate != null }
            .groupBy({ game -> game.startDate?.toCalendar()?.getDayKey() ?: 0L }, {

                it
            })

        // Month rows begin at the start month, so this count is used as the row index of the
        // current month; for a January start viewed in March it is 2.
        val monthsToScroll =
            Calendar.getInstance(getConfigTimezoneOrDefault()).monthsBetweenAbs(startCalendar)
                .coerceAtLeast(0)

        // Starting at the first of the month makes each one-month step land on a month start.
        val searchCalendar = (startCalendar.clone() as Calendar).resetToStartOfMonth()
        // Exclusive end bound of the loop, using addMonths = 2 from the end date's month.
        val endSearchCalendar = (endCalendar.clone() as Calendar).resetToStartOfMonth(addMonths = 2)

        val rows = mutableListOf<CalendarMonthConfig>()
        while (searchCalendar.time.before(endSearchCalendar.time)) {
            val config = CalendarMonthConfig.create(
                monthCal = searchCalendar.clone() as Calendar,
                gamesDateMap = gamesDayToMap,
                monthTitleFormat = monthLabelFormat
            ).let { it.copy(label = it.label.lowercase().capitalizeWords()) }
            rows.add(config)

            searchCalendar.add(Calendar.MONTH, 1)
        }
        val mappedRows = rows.map {
            ScheduleRow.Month(it)
        }
        // Adds the currently selected day's rows under its month, so a selection survives a
        // reload.
        viewStateHolder.calendarRows = getCalendarGameRows(
            viewStateHolder.currentSelectedDay,
            mappedRows
        )

        calendarInitScrollIndex = monthsToScroll
    }

    private var calendarInitDone = false
    private var calendarInitScrollIndex = 0

    private var fullsScheduleInitScrollDone = false
    private var fullScheduleInitScrollIndex = 0

    /**
     * Runs at most one first scroll per tab, and only for the tab shown at call time; a tab that
     * is not shown keeps its flag false and is tried on the next call.
     */
    protected fun tryToUpdateListScroll() {
        launchOnMainDispatcher {
            if (!fullsScheduleInitScrollDone && viewStateHolder.currentTabIndex == 0) {
                // A fixed 150 ms pause comes before the full list is scrolled.
                delay(150)
                viewStateHolder.fullScheduleListState.scrollToItem(fullScheduleInitScrollIndex)


                fullsScheduleInitScrollDone = true
            }

            // The calendar scroll waits for calendar rows to exist, and setting calendarInitDone
            // also stops prepareCalendarMonthConfigs from rebuilding the months.
            if (!calendarInitDone &&
                viewStateHolder.currentTabIndex == 1 &&
                viewStateHolder.calendarRows.isNotEmpty()
            ) {
                viewStateHolder.calendarListState.scrollToItem(calendarInitScrollIndex)
                calendarInitDone = true
            }
        }
    }


    /**
     * Rebuilds the calendar list for a day: strips the previous day's game rows, keeping only
     * month rows, and inserts the new day's rows. A null dayKey keeps the current selection.
     */
    private fun updateCalendarListForDayKey(
        dayKey: Long? = null,
        socketUpdate: Boolean = false
    ) {
        dayKey?.let {
            viewStateHolder.currentSelectedDay = it
        }
        val months = viewStateHolder.calendarRows
            .filterIsInstance<ScheduleRow.Month>()
        viewStateHolder.calendarRows = getCalendarGameRows(
            viewStateHolder.currentSelectedDay,
            months
        )

        // Only user taps are logged, with the first inserted game row; socket refreshes skip the
        // analytics event.
        if (!socketUpdate)
            viewStateHolder.calendarRows
                .firstOrNull { it !is ScheduleRow.Month }?.let {
                    logMParticleEvent(
                        CoreSportMParticleManager.AnalyticsEvent.GameCalendarDayClicked(
                            game = it.game
                        )
                    )
                }
    }

    // Month rows, with the rows of the given day inserted right after their month
    private fun getCalendarGameRows(
        dayKey: Long,
        months: List<ScheduleRow>
    ): List<ScheduleRow> {
        val dayRows = viewStateHolder.fullScheduleRows.filter { it.dayKey == dayKey }

        // Example: months Jan, Feb, Mar and a Feb day with two rows gives Jan, Feb, row1, row2,
        // Mar; with no rows that day, or no matching month, the months come back unchanged.
        val monthIndex = months.indexOfFirst { it.dayKey == dayKey.toMonthKey() }
        val mappedRows = months.toMutableList()
        if (monthIndex >= 0 && dayRows.isNotEmpty()) {
            mappedRows.addAll(monthIndex + 1, dayRows)
        }

        return mappedRows
    }

    fun handleEvent(event: ScheduleEvent) {
        // Every event is handled in a main-dispatcher coroutine, so effect emits and list-state
        // scrolls run on the UI thread.
        launchOnMainDispatcher {
            when (event) {
                ScheduleEvent.Back -> _effectFlow.emit(ScheduleEffect.Back)
                ScheduleEvent.RefreshData -> {
                    // The return@launch below exits the whole job when there is no team, so no
                    // reload follows either.
                    socketRefreshJob?.cancel()
                    socketRefreshJob = viewModelScope.launch {
                        runCatching {
                            liveGameManager.checkGameDayAndRunSocket(
                                WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamId
                                    ?: return@launch, refreshSchedule = true
                            )
                        }.onFailure { it.printStackTrace() }
                        // A 500 ms pause follows the socket call before the data reload.
                        delay(500)
                        loadData(refresh = true, showPullToRefreshLoading = true)

                    }
                }

                is ScheduleEvent.CalendarDayPressed -> {
                    // Updates the selection and logs the tap before scrolling, so the index below
                    // is looked up in the rebuilt list.
                    updateCalendarListForDayKey(event.dayKey, false)
                    // Targets the first row whose game falls on the pressed day.
                    viewStateHolder.calendarListState.animateScrollToItem(
                        viewStateHolder.calendarRows.indexOfFirst { it.game?.dayKey == event.dayKey }
                    )
                }

                is ScheduleEvent.HomeMatchItemPressed -> {
                    _effectFlow.emit(ScheduleEffect.OpenGameDetails(event.id))
                }

                ScheduleEvent.HomeMatchSponsorPressed -> {
                    // No effect is emitted until loadData has fetched a sponsor.
                    gameHomeSponsorMenuItem?.let {
                        _effectFlow.emit(
                            ScheduleEffect.OpenWeb(
                                it.url, it
                            )
                        )
                    }
                }

                ScheduleEvent.TabClicked -> {
                    // Logs CalendarViewed when currentTabIndex is 0 and ScheduleViewed otherwise.
                    logMParticleEvent(
                        when (viewStateHolder.currentTabIndex) {
                            0 -> CoreSportMParticleManager.AnalyticsEvent.CalendarViewed()
                            else -> CoreSportMParticleManager.AnalyticsEvent.ScheduleViewed()
                        }
                    )
                }

                is ScheduleEvent.RefreshDataBySocket -> {
                    socketRefreshJob?.cancel()
                    socketRefreshJob = viewModelScope.launch {
                        // A positive gameId means a live-game update: the raw score goes to the
                        // live card, and raw stats patch only the matching LiveGame row. Otherwise
                        // the stats JSON is passed on to row mapping with no score.
                        val gameScore: GameScoreResponse?
                        val gameStats: String?

                        if (event.gameId > 0) {
                            // score is for animation in live game card
                            gameScore = event.rawScore
                            gameStats = null

                            // for updating the schedule list with latest score of live game
                            event.rawStats?.let {
                                viewStateHolder.fullScheduleRows =
                                    viewStateHolder.fullScheduleRows.toMutableList()
                                        .apply {
                                            // If no LiveGame row has this gameId, the list is
                                            // copied unchanged.
                                            val updateIndex =
                                                indexOfFirst { it is ScheduleRow.LiveGame && it.gameId == event.gameId }
                                            if (updateIndex >= 0) {
                                                val updateRow =
                                                    get(updateIndex) as ScheduleRow.LiveGame
                                                set(
                                                    updateIndex,
                                                    updateRow.copy(rawStats = event.rawStats)
                                                )
                                            }
                                        }
                            }
                        } else {
                            gameScore = null
                            gameStats = event.rawStats

                        }
                        // Rebuilds the game list from the current rows without a new request,
                        // taking for each date header the first game found among that day's rows.
                        // firstNotNullOf throws if a header's day has no row with a game, which
                        // ends this job before the update.
                        generateAndUpdateRows(
                            viewStateHolder.fullScheduleRows.filterIsInstance<ScheduleRow.DateHeader>()
                                .map {
                                    val gameDay =
                                        viewStateHolder.fullScheduleRows.filter { filter -> filter.dayKey == it.dayKey }
                                            .firstNotNullOf {
                                                it.game
                                            }

                                    gameDay
                                },
                            liveGameScore = gameScore,
                            liveStatsJson = gameStats
                        )

                        // Re-inserts the selected day's rows from the rebuilt list, without
                        // logging a tap.
                        updateCalendarListForDayKey(
                            viewStateHolder.currentSelectedDay,
                            socketUpdate = true
                        )

                        // Flips its value on every socket update, giving observers a changed value
                        // per update.
                        viewStateHolder.applyUpdateView = !viewStateHolder.applyUpdateView
                    }
                }



                else -> {
                    // nothing
                }
            }
        }
    }


}
