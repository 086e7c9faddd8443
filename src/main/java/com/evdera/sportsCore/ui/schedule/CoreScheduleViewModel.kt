/*
 * Builds the state behind a two-tab game schedule, a full list and a month calendar, and reacts to
 * taps on it. A load fetches the games and three sponsor items in parallel, then follows the
 * live-game status stream. Each status other than Idle or Checking rebuilds, in order, the list
 * rows, the month rows where still allowed, the selected day's calendar rows and the one-time
 * initial scroll; the order matters because the calendar rows are cut from the list rows. All
 * results land in one view-state holder. Taps go through handleEvent, which logs analytics and
 * emits navigation or browser effects, while subclasses supply the games, sponsors, next-game
 * buttons and month label format.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.lifecycle.viewModelScope
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.evdera.sportsCore.data.mapper.toGameModel
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent.EventsCalendarViewSelected
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent.EventsListViewSelected
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent.ScheduleEventActionClicked
import com.evdera.sportsCore.utils.extensions.getTmUrl
import com.evdera.sportsCore.utils.extensions.logMParticleEvent
import com.evdera.sportsCore.utils.immutableList.asImmutableList
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.configTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.extensions.monthsBetweenAbs
import com.lanmefen.widgetFoundation.extensions.resetToStartOfMonth
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFoundation.extensions.toMonthKey
import com.lanmefen.widgetFoundation.models.enums.ButtonType
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import java.util.Calendar
import java.util.Date

/**
 * Construction alone starts work: init asks the live-game manager to check for a game day and
 * posts the first load, so a subclass needs no separate start call.
 */
abstract class CoreScheduleViewModel(
    internal val loadToolbarSponsorUseCase: LoadToolbarSponsorUseCase,
    private val liveGameManager: LiveGameManager,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * Set once the list tab has been scrolled to its initial index; later rebuilds never scroll
     * the list again.
     */
    private var fullsScheduleInitScrollDone: Boolean = false
    /**
     * Set once the calendar has been scrolled; it also makes prepareCalendarMonthConfigs return
     * early on every later emission.
     */
    private var calendarInitDone: Boolean = false
    /**
     * Index of the current month among the month rows, computed in prepareCalendarMonthConfigs.
     */
    private var calendarInitScrollIndex: Int = 0
    /**
     * Row index chosen in generateAndUpdateRows for the first list scroll.
     */
    private var fullScheduleInitScrollIndex: Int = 0
    /**
     * Match sponsor, attached only to rows of home games; null when the subclass returns none.
     */
    private var gameHomeSponsorMenuItem: MenuItem? = null
    /**
     * Collector of the live status stream for the latest load, kept so the next load can cancel
     * it.
     */
    private var liveStatusJob: Job? = null

    /**
     * Internal, so code in this module can emit schedule effects; with no replay, an effect
     * emitted while nothing collects is dropped.
     */
    internal val _effectFlow = MutableSharedFlow<ScheduleEffect>()
    /**
     * Day whose games the calendar shows under its month row; starts as today and changes on day
     * taps.
     */
    private var selectedDayKey: Long = 0L
    val effectFlow: SharedFlow<ScheduleEffect> = _effectFlow.asSharedFlow()

    val viewStateHolder = ScheduleViewStateHolder()

    init {
        // Defaults to today, so the first calendar build already inserts today's games, if there
        // are any.
        selectedDayKey = Calendar.getInstance().getDayKey()
        WidgetFoundationManager.appConfiguration.tryTakeAsSport()
            ?.teamId
            ?.let { teamId ->
                runCatching {
                    // The check runs on a background dispatcher and only when the configuration is
                    // a sport app with a team id; otherwise no check is started.
                    launchOnDefaultDispatcher {
                        liveGameManager.checkGameDayAndRunSocket(teamId, true)
                    }
                }.onFailure { it.printStackTrace() }
            }
        // Logs which view opened, chosen by the holder's starting tab.
        logMParticleEvent(
            if (viewStateHolder.currentTab == ScheduleTab.Calendar) AnalyticsEvent.CalendarViewed()
            else AnalyticsEvent.ScheduleViewed()
        )
        // Posted, so that a subclass's properties, which its overrides read, are set before the load starts.
        launchOnMainDispatcher { loadData() }
    }


    /**
     * Returns the job that fetches data, but the rows are built later by the status collector it
     * launches, so that job finishing does not mean the rows are ready.
     */
    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ): Job {
        return launchOnIODispatcher {
            // Shows the pull-to-refresh spinner only when the caller asks; generateAndUpdateRows
            // hides it again.
            viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading

            // The four fetches start together on IO, so the wait is set by the slowest one rather
            // than their sum.
            val sponsorCheckout = async(Dispatchers.IO) { loadToolbarSponsorUseCase(predefinedToolbarSponsorUrl) }
            // A failed game load becomes an empty list, so the schedule shows no games instead of
            // failing.
            val loadGamesDeferred: Deferred<List<GameDataModel>> = async(Dispatchers.IO) { loadGames(tryGetCurrentSportApp(WidgetFoundationManager.appConfiguration)).getOrElse { emptyList<GameDataModel>() } }
            val loadScheduleSponsorBannerDeferred: Deferred<MenuItem?> = async(Dispatchers.IO) { getScheduleSponsorBanner() }
            val loadScheduleMatchSponsorDeferred: Deferred<MenuItem?> = async(Dispatchers.IO) { getScheduleMatchSponsor() }

            // Awaited before the collector starts, so every row build sees the match sponsor.
            gameHomeSponsorMenuItem = loadScheduleMatchSponsorDeferred.await()
            viewStateHolder.sponsorBanner = loadScheduleSponsorBannerDeferred.await()
            // A failed toolbar sponsor load is printed and leaves the toolbar banner null.
            viewStateHolder.toolBarSponsorBanner = sponsorCheckout.await().onFailure { it.printStackTrace() }.getOrNull()

            // The collector is launched in viewModelScope, not in the returned job, so it keeps
            // running after that job completes. Every emission rebuilds the rows from the one game
            // list loaded by this call. A new load cancels the collector of the previous one.
            liveStatusJob?.cancel()
            // The games are awaited inside the collector, so nothing is built until they arrive;
            // Idle and Checking build nothing and leave the loading flag as it is.
            liveStatusJob = liveGameManager.liveGameStatusFlow
                .map { status ->
                    when (status) {
                        is LiveGameStatus.Idle, is LiveGameStatus.Checking -> {}
                        is LiveGameStatus.LiveGameDataUpdate -> {
                            // The live score produces a LiveGame row; the other branch passes null
                            // and builds plain rows only.
                            generateAndUpdateRows(loadGamesDeferred.await(), status.score)
                            // Month rows need the games' dates; this does nothing once the
                            // calendar has been scrolled.
                            prepareCalendarMonthConfigs(loadGamesDeferred.await())
                            // Reinserts the selected day's rows from the fresh list rows; the true
                            // flag suppresses the day-click analytics.
                            updateCalendarListForDayKey(selectedDayKey, true)
                            tryToUpdateListScroll()
                        }
                        else -> {
                            generateAndUpdateRows(loadGamesDeferred.await(), null)
                            prepareCalendarMonthConfigs(loadGamesDeferred.await())
                            updateCalendarListForDayKey(selectedDayKey, true)
                            tryToUpdateListScroll()
                        }
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * With a live score, the live game is taken out of the plain rows and appended as a LiveGame
     * row; all rows are then deduplicated by id and sorted by day.
     */
    private fun generateAndUpdateRows(games: List<GameDataModel>, liveGameScore: GameScoreResponse?) {
        val isLive = liveGameScore != null
        // Prefers the loaded game with the live game's id and falls back to a model built from the
        // score, so a live game missing from the schedule still gets a row.
        val lastLiveGame = games.firstOrNull { it.id == liveGameScore?.gameId } ?: liveGameScore?.toGameModel()

        // A next game is looked for only when nothing is live, so a LiveGame row and a NextGame
        // row never appear together.
        val nextGame = if (!isLive) games.firstOrNull { it.isNextMatch() } else null
        val rows: MutableList<ScheduleRow> = games
            .asSequence()
            .filterNot { isLive && it.id == lastLiveGame?.id }
            .map { item ->
                when {
                    item.id == nextGame?.id -> {
                        val itemSponsor = if (item.isHomeGame) gameHomeSponsorMenuItem else null
                        // Button styles alternate by position: for BuyTickets, Preview, TuneIn
                        // they are Solid, Stroked, Solid.
                        val buttons = getScheduleNextGameRowButtons(item).mapIndexed { index, type ->
                            VstScheduleButton(
                                if (index % 2 == 0) ButtonType.Solid else ButtonType.Stroked,
                                type,
                                when (type) {
                                    // Each handler ignores a null game; button types without a
                                    // branch here get no handler.
                                    VstScheduleButtonType.BuyParking -> { game -> game?.let { handleEvent(ScheduleEvent.OnBuyParkingClicked(it)) } }
                                    VstScheduleButtonType.BuyTickets -> { game -> game?.let { handleEvent(ScheduleEvent.OnBuyTicketsClicked(it)) } }
                                    VstScheduleButtonType.Preview -> { game -> game?.let { handleEvent(ScheduleEvent.OnPreviewClicked(it)) } }
                                    VstScheduleButtonType.TuneIn -> { game -> game?.let { handleEvent(ScheduleEvent.OnTuneInClicked(it)) } }
                                    else -> null
                                }
                            )
                        }.asImmutableList()
                        ScheduleRow.NextGame(
                            game = item,
                            sponsor = itemSponsor,
                            buttons = buttons
                        )
                    }

                    // Final games are checked before sponsorship, so they never carry a sponsor.
                    item.isFinal -> ScheduleRow.FinalGame(game = item)
                    else -> {
                        // Sponsor only for home games, the same rule as for the next game.
                        val sponsorItem = if (item.isHomeGame) gameHomeSponsorMenuItem else null
                        ScheduleRow.FutureGame(
                            game = item,
                            sponsor = sponsorItem
                        )
                    }
                }
            }.toMutableList()

        liveGameScore?.let {
            // The sponsor is attached only when the score marks the current team as the home side.
            rows += ScheduleRow.LiveGame(
                it.toLiveGameDataModel(
                    gameHomeSponsorMenuItem.takeIf { _ -> it.isHomeGame(tryGetCurrentSportApp()?.teamAbbrev) },
                    tryGetCurrentSportApp(),
                    lastLiveGame
                )
            )
        }
        // distinctBy keeps the first row for each id, and the stable sort keeps rows from the same
        // day in their existing order, so the appended LiveGame row comes last among its day.
        val mappedGames = rows
            .distinctBy { row -> row.id }
            .sortedBy { row -> row.dayKey }

        // Initial scroll target: the next game's day, the live game, or the end of the list
        fullScheduleInitScrollIndex = when {
            // Example: nothing live and rows Final, Next, Future on three days gives index 1. When
            // live, nextGame is always null, so the live branch applies; with nothing live and no
            // next game, the target is the last row.
            !isLive && nextGame != null -> mappedGames.indexOfFirst { row -> row.dayKey == nextGame.dayKey }
            isLive && nextGame == null -> mappedGames.indexOfFirst { row -> row is ScheduleRow.LiveGame }
            else -> mappedGames.lastIndex
        }
        // Set before the calendar code runs, since getCalendarGameRows reads these rows.
        viewStateHolder.fullScheduleRows = mappedGames
        // Loading ends here, at the first row build, not when the fetch job ends.
        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    /**
     * Builds one month row per month, from the earlier of this month and the first game to the
     * later of this month and the last game, and records which row is the current month.
     */
    private fun prepareCalendarMonthConfigs(games: List<GameDataModel>) {
        // After the first calendar scroll the month rows are never rebuilt; day changes only
        // reinsert game rows.
        if (calendarInitDone) return
        val now = Calendar.getInstance(configTimezoneOrDefault)
        var lastGameDate = now.resetToStartOfMonth()
        // Takes the first and last entries as the earliest and latest games, so the list is
        // expected in start order; with no games both fall back to now.
        val fistGame = games.firstOrNull()?.startDate ?: Date()
        val lastGame = games.lastOrNull()?.startDate ?: Date()

        // Picks the earlier start: if this month began before the first game, the range starts at
        // this month.
        val firstGameDate = if (lastGameDate.time.before(fistGame)) {
            lastGameDate
        } else {
            fistGame.toCalendar()
        }

        // Picks the later end: the last game moves it only when that game is not before the start
        // of this month.
        if (!lastGameDate.time.after(lastGame)) {
            lastGameDate = lastGame.toCalendar()
        }

        val byDay = mutableMapOf<Long, MutableList<GameDataModel>>()
        // Games without a start date stay out of the calendar; the rest are grouped by day key.
        games.filter { game -> game.startDate != null }
            .forEach {
                val dayKey = it.startDate?.toCalendar()?.getDayKey() ?: 0L
                byDay.getOrPut(dayKey) { mutableListOf() }.add(it)
            }

        val nowCalendar = Calendar.getInstance(configTimezoneOrDefault)
        // Months from now back to the first month, clamped at zero; since the range never starts
        // after this month, this is the current month's row index, e.g. a first game two months
        // ago gives 2.
        val offset = maxOf(nowCalendar.monthsBetweenAbs(firstGameDate), 0)
        // Cloned, so cursor.add in the loop moves only the cursor and not firstGameDate.
        val cursor = (firstGameDate.clone() as Calendar).resetToStartOfMonth()
        val endExclusive = (lastGameDate.clone() as Calendar).resetToStartOfMonth(2)
        val configs = mutableListOf<CalendarMonthConfig>()

        // Adds one config per month until the cursor reaches endExclusive; each config gets its
        // own copy, so later adds leave configs already built unchanged.
        while (cursor.time.before(endExclusive.time)) {
            val monthCal = cursor.clone() as Calendar
            configs += CalendarMonthConfig.create(monthCal, byDay, monthLabelFormat)
            cursor.add(Calendar.MONTH, 1)
        }
        // The selected day's games are inserted under their month in the same step.
        viewStateHolder.calendarRows = getCalendarGameRows(selectedDayKey, configs.map { ScheduleRow.Month(it) }.toList())
        calendarInitScrollIndex = offset
    }

    /**
     * Runs each one-time initial scroll on the main dispatcher while its tab is showing; it is
     * called after every row build and every tab change, so a scroll skipped while the other tab
     * showed happens on the switch.
     */
    private fun tryToUpdateListScroll() {
        launchOnMainDispatcher {
            if (!fullsScheduleInitScrollDone && viewStateHolder.currentTab == ScheduleTab.List) {
                // The list scroll waits 150 ms first; the calendar scroll does not wait.
                delay(150)
                viewStateHolder.fullScheduleListState.scrollToItem(fullScheduleInitScrollIndex)
                fullsScheduleInitScrollDone = true
            }

            // Requires rows to exist, so a tab switch before the first build does not use up the
            // single calendar scroll.
            if (!calendarInitDone && viewStateHolder.currentTab == ScheduleTab.Calendar && viewStateHolder.calendarRows.isNotEmpty()) {
                viewStateHolder.calendarListState.scrollToItem(calendarInitScrollIndex)
                calendarInitDone = true
            }
        }
    }

    /**
     * Starts from the month rows alone, dropping the previous day's games, then inserts the new
     * day's games.
     */
    private fun updateCalendarListForDayKey(dayKey: Long, isFromSocket: Boolean = false) {
        selectedDayKey = dayKey
        viewStateHolder.calendarRows = getCalendarGameRows(dayKey, viewStateHolder.calendarRows.filterIsInstance<ScheduleRow.Month>())
        // Only taps are logged, for the first game row under the day; if the day has no games,
        // nothing is logged.
        if (!isFromSocket) {
            viewStateHolder.calendarRows.firstOrNull { row -> row !is ScheduleRow.Month }
                ?.let { row ->
                    logMParticleEvent(AnalyticsEvent.GameCalendarDayClicked(game = row.game))
                }
        }
    }

    /**
     * Inserts the day's list rows right after its month row; e.g. months Jan, Feb, Mar with two
     * games on a February day give Jan, Feb, game, game, Mar. If the month is absent or the day
     * has no games, the month rows come back unchanged.
     */
    private fun getCalendarGameRows(dayKey: Long, months: List<ScheduleRow>): List<ScheduleRow> {
        val eventsForDay = viewStateHolder.fullScheduleRows.filter { item -> item.dayKey == dayKey }
        val monthDayKey = dayKey.toMonthKey()
        // Month rows are matched by comparing their dayKey with the day's month key.
        val monthItem = months.indexOfFirst { item -> item.dayKey == monthDayKey.toLong() }
        return months.toMutableList().apply {
            if (monthItem >= 0 && eventsForDay.isNotEmpty()) {
                addAll(monthItem + 1, eventsForDay)
            }
        }
    }

    /** public methods */

    fun handleEvent(event: ScheduleEvent) {
        // Every branch runs in a coroutine on the main dispatcher, so the suspending effect emits
        // happen there and not in the caller.
        launchOnMainDispatcher {
            when (event) {
                is ScheduleEvent.OnBuyParkingClicked -> {
                    VstAnalyticsManager.logAnalytics(ScheduleEventActionClicked(event.game, "Buy Parking"))
                    if (event.isCalendarMode) {
                        logMParticleEvent(AnalyticsEvent.GameScheduleBuyParking(game = event.game))
                    } else {
                        logMParticleEvent(AnalyticsEvent.CalendarEventBuyParking(game = event.game))
                    }
                    // Opens the game's parking URL through the base browser effect.
                    emitBaseEffect(WidgetBaseEffect.OpenBrowser(event.game.parkingUrl))
                }

                is ScheduleEvent.OnBuyTicketsClicked -> {
                    if (event.isCalendarMode) {
                        logMParticleEvent(AnalyticsEvent.GameScheduleBuyTickets(game = event.game))
                    } else {
                        logMParticleEvent(AnalyticsEvent.CalendarEventBuyTickets(game = event.game))
                    }
                    // The tickets URL goes through getTmUrl before it is opened.
                    emitBaseEffect(WidgetBaseEffect.OpenBrowser(event.game.ticketsUrl.getTmUrl()))
                }

                is ScheduleEvent.OnMatchStatsClicked -> {
                    VstAnalyticsManager.logAnalytics(ScheduleEventActionClicked(event.game, "Match Stats"))
                    logMParticleEvent(AnalyticsEvent.GameScheduleMatchStats(game = event.game))
                    // Match stats stay in the app: only the game id goes out on the schedule
                    // effect flow, unlike the browser actions.
                    _effectFlow.emit(ScheduleEffect.OpenGameDetails(event.game.id))
                }

                is ScheduleEvent.OnPreviewClicked -> {
                    VstAnalyticsManager.logAnalytics(ScheduleEventActionClicked(event.game, "Preview"))
                    emitBaseEffect(WidgetBaseEffect.OpenBrowser(event.game.previewUrl))
                }

                is ScheduleEvent.OnTuneInClicked -> {
                    VstAnalyticsManager.logAnalytics(ScheduleEventActionClicked(event.game, "Tune In"))
                    emitBaseEffect(WidgetBaseEffect.OpenBrowser(event.game.previewUrl))
                }

                is ScheduleEvent.OnSponsorBannerClicked -> emitBaseEffect(WidgetBaseEffect.HandleMenuItemAction(event.item))

                is ScheduleEvent.OnTabChanged -> {
                    // Maps the tab index to a tab; every analytics call below reads this new tab.
                    viewStateHolder.currentTab = event.index.toScheduleTab()
                    // Runs any initial scroll still pending for the tab now shown.
                    tryToUpdateListScroll()
                    VstAnalyticsManager.logAnalytics(
                        if (viewStateHolder.currentTab == ScheduleTab.Calendar) EventsCalendarViewSelected else EventsListViewSelected
                    )
                    logMParticleEvent(
                        if (viewStateHolder.currentTab == ScheduleTab.Calendar) AnalyticsEvent.CalendarViewed()
                        else AnalyticsEvent.ScheduleViewed()
                    )
                    logMParticleEvent(AnalyticsEvent.ScheduleTabSelect(destination = viewStateHolder.currentTab.name))
                    logMParticleEvent(
                        if (viewStateHolder.currentTab == ScheduleTab.List) AnalyticsEvent.ScheduleSelect()
                        else AnalyticsEvent.CalendarSelect()
                    )
                }

                is ScheduleEvent.OnDayClicked -> updateCalendarListForDayKey(event.dayKey)
                else -> {}
            }
        }
    }

    /** abstract methods */

    abstract fun getScheduleNextGameRowButtons(game: GameDataModel): List<VstScheduleButtonType>

    /**
     * Called once per load, in parallel with the other fetches; the result becomes the holder's
     * sponsorBanner.
     */
    abstract suspend fun getScheduleSponsorBanner(): MenuItem?

    abstract suspend fun getScheduleMatchSponsor(): MenuItem?

    abstract suspend fun loadGames(app: AppConfiguration.SportApp?): Result<List<GameDataModel>>

    /**
     * Passed to CalendarMonthConfig.create for each month row; read during the first load, which
     * init posts so that a subclass has set it by then.
     */
    abstract val monthLabelFormat: String

    /**
     * Passed to the toolbar sponsor use case on every load.
     */
    abstract val predefinedToolbarSponsorUrl: String?
}
