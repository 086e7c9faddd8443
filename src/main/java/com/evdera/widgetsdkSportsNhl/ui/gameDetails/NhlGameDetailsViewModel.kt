/*
 * Drives the NHL game details screen by loading all game data and turning it into Compose state in
 * NhlGameDetailsViewStateHolder. An internal refresh StateFlow feeds loadData, which fetches
 * through the use case on the IO dispatcher and fills the toolbar and box score state. It then
 * takes a pre-game path (leaders, season stats, article) for a not-started game, or an in-game
 * path (per-period events, recap, play-by-play, per-team box score tables) otherwise. At the end
 * of each load, setupRefreshJob restarts a loop that waits 6 or 2 seconds and then emits a new
 * timestamp, until a load reports Final. Segment, period and shot-chart filter changes reuse lists
 * cached by the last load instead of fetching again, and isLiveGame follows the LiveGameManager
 * status flow on its own.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.data.dto.leaders.StatLeaderDto
import com.evdera.sportsCore.data.mapper.toGameLeaderDataModel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.evdera.sportsCore.data.dataModel.BoxScoreDataModel
import com.evdera.sportsCore.data.dataModel.BoxScoreEntry
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.data.enums.ShotType
import com.evdera.sportsCore.ui.game.GameFlowConfig
import com.evdera.sportsCore.ui.game.GameFlowTeam
import com.evdera.sportsCore.ui.shotChart.GameFlowFilterConfig
import com.evdera.sportsCore.ui.toolbar.GameDetailsToolbarDataModel
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.sportsCore.utils.extensions.calculateTimeTo
import com.evdera.sportsCore.utils.extensions.parseTimeRemainingToInt
import com.evdera.sportsCore.utils.extensions.toColor
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.widgetsdkSportsNhl.data.NhlGameDetailsAllData
import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlGameInfoDto
import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlTeamDto
import com.evdera.widgetsdkSportsNhl.data.mapper.generateScoringSection
import com.evdera.widgetsdkSportsNhl.data.mapper.toGameInfoData
import com.evdera.widgetsdkSportsNhl.data.mapper.toGameStats
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlBoxScoreTableList
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlGameEventDataModel
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlLiveScoreEventsRow
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlGameEventDataModel
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.toNhlPeriod
import com.evdera.widgetsdkSportsNhl.data.models.game.gameEvents.NhlGameShotDataModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTableData
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameDetailsAllData
import com.evdera.widgetsdkSportsNhl.utils.GameUtils
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.getConfigTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.toKTXInstant
import com.lanmefen.widgetFoundation.extensions.toOrdinal
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.time.Duration.Companion.ZERO
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Keeps at most the first three leaders in list order and maps each with its stat, or with an
 * empty string when the stat is null; useHsImage is passed through and defaults to true.
 */
private fun List<StatLeaderDto>.prepareNhlLeaders(
    useHsImage: Boolean = true
): List<GameLeaderDataModel> =
    this.take(3).map { it.toGameLeaderDataModel(it.stat ?: "", useHsImage) }

/**
 * ViewModel for the NHL Game Details screen.
 *
 * Handles:
 * - Loading game info, events, box score, leaders and stories
 * - Pre-game vs live/final game branching
 * - Refresh scheduling (slower pre-game, faster live)
 * - Overtime and shootout period naming
 *
 * The UI renders from [state].
 */
@HiltViewModel
class NhlGameDetailsViewModel @Inject constructor(
    networkConnectivityService: NetworkConnectivityService,
    savedStateHandle: SavedStateHandle,
    private val liveGameManager: LiveGameManager,
    val getNhlGameDetailsAllData: GetNhlGameDetailsAllData
) : WidgetBaseViewModel(networkConnectivityService) {

    //region Variables
    // Intervals
    private val liveGameRefreshInterval = 2.seconds
    /**
     * setupRefreshJob chooses an interval on each pass: this slower wait applies while isPreGame
     * is set, and the 2-second wait applies otherwise.
     */
    private val preGameRefreshInterval = 6.seconds

    // Atomic flags
    private val runRefresh = AtomicBoolean(true)
    /**
     * loadData writes these flags on the IO dispatcher and the refresh loop reads them on the
     * default dispatcher, hence the atomics; runRefresh turns false only when a load reports a
     * Final status.
     */
    private val isPreGame = AtomicBoolean(true)

    // IDs from saved state
    private val gameId: String = savedStateHandle.get<String>("com.evdera.widgetsdkSportsNhl.gameId").orEmpty()
    /**
     * Both IDs are read once at construction from the saved-state keys; a missing key yields an
     * empty string, which is still passed to the data use case.
     */
    private val teamId: String = savedStateHandle.get<String>("com.evdera.widgetsdkSportsNhl.teamId").orEmpty()

    // Box score player maps
    internal lateinit var visitPlayersMap: LinkedHashMap<String, String>
        private set
    internal lateinit var homePlayersMap: LinkedHashMap<String, String>
        private set

    // Preloaded leaders (prepared on load, not per-render)
    private var team1leaders: List<GameLeaderDataModel>? = null
    private var team2leaders: List<GameLeaderDataModel>? = null

    // Pre-loaded box score table data (prepared on load)
    private var team1BoxScoreData: List<NhlBoxScoreTableData>? = null
    private var team2BoxScoreData: List<NhlBoxScoreTableData>? = null

    // Stored game state
    internal var hasShootout: Boolean = false
        private set
    /**
     * Set from every LiveGameManager status collected in init, independently of loads; it stays
     * null until the first status arrives.
     */
    var isLiveGame: Boolean? = null
        private set
    /**
     * True when the fetched game info says the current sport app's team is at home; it decides
     * which team counts as the opponent and which leaders go to which segment.
     */
    private var isHomeGame: Boolean = false

    // Game events grouped by period for play-by-play data
    private var gameEventsPerPeriod: List<List<NhlGameEventDataModel>>? = null

    // Period names for play-by-play display (set during recap preparation)
    internal var periodNames: List<String> = emptyList()
        private set

    // Refresh channel
    private val refreshFlow = MutableStateFlow(0L)

    // Refresh job
    private var refreshJob: Job? = null
    //endregion

    //region Streams
    private val _isPreGameFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Null until a load reports a non-null status, then true only for a not-started game; it is
     * emitted after the screen state has been prepared.
     */
    val isPreGameFlow: StateFlow<Boolean?> = _isPreGameFlow.asStateFlow()

    // One-off effects
    internal val _effectFlow = MutableSharedFlow<NhlGameDetailsEffect>()
    /**
     * Backed by a MutableSharedFlow with no replay, so an effect emitted while nothing collects is
     * not delivered later.
     */
    val effectFlow = _effectFlow.asSharedFlow()

    // Complex data
    private val _gameDataFlow = MutableStateFlow<GameDataModel?>(null)
    /**
     * Null before the first load, and while it is null the shot-chart toggles log no analytics
     * event.
     */
    val gameData: StateFlow<GameDataModel?> = _gameDataFlow.asStateFlow()

    // Status flag for child Compose UIs
    private val _hasGameStartedFlow = MutableStateFlow(false)
    /**
     * True only while the last load reported Started or Halftime.
     */
    var hasGameStarted: StateFlow<Boolean> = _hasGameStartedFlow.asStateFlow()

    // All shots cached for re-filtering without re-fetching data
    private var cachedShots: List<NhlGameShotDataModel> = emptyList()
    //endregion

    //region State
    val state: NhlGameDetailsViewStateHolder = NhlGameDetailsViewStateHolder()
    //endregion

    //region Initialization
    init {
        Timber.tag("#NHL").d("Init VM")

        // The initial 0 in refreshFlow makes this eager collection start the first load at once,
        // without the pull-to-refresh spinner, and each timestamp from setupRefreshJob starts
        // another load. A StateFlow drops a value equal to its current one, so the loop emits the
        // current time rather than a constant. The Job that loadData returns is shared with no
        // replay and is not kept.
        refreshFlow
            .map { loadData(refresh = true, showPullToRefreshLoading = false) }
            .shareIn(viewModelScope, SharingStarted.Eagerly)

        // The lambda's teamId comes from the app configuration's sport, not from the saved-state
        // field of the same name; with no sport or no teamId, nothing starts. runCatching covers
        // only the launch call, and a failure there is printed.
        WidgetFoundationManager
            .appConfiguration
            .tryTakeAsSport()
            ?.teamId
            ?.let { teamId ->
                runCatching {
                    launchOnDefaultDispatcher {
                        liveGameManager.checkGameDayAndRunSocket(teamId, true)
                    }
                }.onFailure { e -> e.printStackTrace() }
            }

        // info from live game manager
        viewModelScope.launch {
            // stateIn(viewModelScope) keeps collecting the status flow for the view model's
            // lifetime; the map step assigns isLiveGame on each status, and the resulting
            // StateFlow itself is not kept.
            liveGameManager
                .liveGameStatusFlow
                .map { status -> isLiveGame = status.isLive }
                .stateIn(viewModelScope)
        }
    }
    //endregion

    //region Public API
    public override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ) = launchOnIODispatcher {
        // The load runs on the IO dispatcher, and loadData returns the launched Job. The spinner
        // flag set here is cleared, together with isLoading, only after every step below has run.
        state.isPullToRefreshLoadingVisible = showPullToRefreshLoading

        // Fetches everything in one call, passing the current sport app's team abbreviation (empty
        // when there is no sport app) together with the saved-state team and game IDs.
        val data: NhlGameDetailsAllData = getNhlGameDetailsAllData(
            tryGetCurrentSportApp()?.teamAbbrev.orEmpty(),
            teamId,
            gameId,
            tryGetCurrentSportApp()
        )

        val gameInfo = data.gameInfo
        // Null when the response has no game info; otherwise it is the mapped info with its
        // broadcast field replaced by the separately fetched broadcasters.
        val oldInfo = gameInfo?.toGameInfoData()
            ?.copy(broadcast = data.broadcasters)

        // A null status counts as not pre-game and keeps refresh running, because only Final stops
        // it.
        isPreGame.set(data.gameStatus == GameStatus.NotStarted)
        runRefresh.set(data.gameStatus != GameStatus.Final)

        _hasGameStartedFlow.emit(
            data.gameStatus == GameStatus.Started || data.gameStatus == GameStatus.Halftime
        )

        // isHomeGame must be set before the game data below and the pre-game and recap steps, which
        // read it.
        isHomeGame = gameInfo?.isHomeGame(tryGetCurrentSportApp()) == true

        // team1 is always the visiting team and team2 the home team, matching the box score,
        // toolbar and segment order; the opponent is the visitor when the app's team is at home.
        _gameDataFlow.emit(
            GameDataModel(
                team1Name = gameInfo?.visitTeam?.name.orEmpty(),
                id = gameInfo?.gameId.orEmpty(),
                team2Name = gameInfo?.homeTeam?.name.orEmpty(),
                startDate = gameInfo?.startDate,
                opponentTeamNameString = if (isHomeGame) gameInfo?.visitTeam?.name.orEmpty()
                else gameInfo?.homeTeam?.name.orEmpty()
            )
        )

        // hasShootout must be set before the pre-game and recap steps below, which read it.
        hasShootout = gameInfo?.hasShootout() == true
        // prepareBoxScoreData builds the period table from game info alone, so it is filled before
        // the status branch and also for a pre-game load.
        state.toolbarData = prepareToolbarData(data)
        state.boxScoreTableState = prepareBoxScoreData(data.gameInfo)

        // Cache shots for re-filtering by period without re-fetching
        cachedShots = data.shots

        state.gameInfo = oldInfo
        // currentPeriodIndex starts at -1, so this block runs only on the first load, and later
        // loads keep the user's chosen period. For a live game the latest period is selected:
        // period 2 gives index 1, while a null or 0 period is clamped to 0.
        if (state.playByPlayState.currentPeriodIndex < 0) {
            if (data.gameStatus == GameStatus.Started || data.gameStatus == GameStatus.Halftime) {
                val reversed = gameInfo?.period?.minus(1) ?: 0
                state.playByPlayState.currentPeriodIndex = if (reversed < 0) 0 else reversed
            } else state.playByPlayState.currentPeriodIndex = 0
        }
        // Segment 0 is the visitor and segment 1 the home team, the same order that the per-team
        // box score and leader lookups use.
        state.teamNameSegments = listOf(
            gameInfo?.visitTeam?.name.orEmpty(),
            gameInfo?.homeTeam?.name.orEmpty()
        )

        // The branch reads the status from game info, so a response without game info takes the
        // in-game path below.
        if (gameInfo?.gameStatus == GameStatus.NotStarted) {
            preparePreGameState(data)
        } else {
            // Periods without plays are skipped
            val regulationPeriodDuration = data.gameEventsData?.periods?.mapNotNull { periodDto ->
                periodDto.plays?.maxOfOrNull { it.duration }?.coerceAtLeast(5.minutes)
            }

            // A period's length is its longest play duration, raised to at least 5 minutes, so a
            // longest play of 3 minutes gives 5; periods with missing or empty plays get no
            // length. Each event carries its period's length and an offset equal to the summed
            // earlier lengths: with lengths of 20, 20 and 20 minutes, third-period events get 40
            // minutes. Periods whose plays are null are left out of this list.
            gameEventsPerPeriod = data.gameEventsData?.periods?.mapIndexedNotNull { index, it ->
                val accumulatedTime = when {
                    index == 0 -> ZERO
                    regulationPeriodDuration != null -> regulationPeriodDuration
                        .take(index)
                        .sumOf { it.toInt(DurationUnit.SECONDS) }
                        .seconds
                    else -> ZERO
                }
                // A missing period type gives a null period type on each of that period's events.
                val period = it.type?.toNhlPeriod()
                it.plays?.map { event ->
                    event.toNhlGameEventDataModel(
                        periodDuration = regulationPeriodDuration?.getOrNull(index) ?: ZERO,
                        offset = accumulatedTime,
                        periodType = period
                    )
                }
            }
            // This call must follow the event grouping above, because the live recap takes its
            // latest events from gameEventsPerPeriod.
            prepareRecapData(data)
            // Produces one label per grouped period list, with the shootout flag taken from the
            // response rather than from the hasShootout field.
            state.playByPlayState.labels = GameUtils.prepareNhlPlayByPlayLabels(
                periodCount = gameEventsPerPeriod?.size ?: 0,
                hasShootout = data.hasShootout
            )

            // Refreshes the visible events for the selected period, so a live period picks up new
            // plays on every refresh.
            preparePlayByPlayEventsForQuarter(
                state.playByPlayState.currentPeriodIndex,
                hasShootout = data.hasShootout
            )

            // Stories are refreshed only outside pre-game, so a pre-game load leaves the last list
            // in place.
            state.mediaStories = data.media.orEmpty()

            // Pre-load box score data per team
            team1BoxScoreData = data.boxScore?.visitTeam?.players?.toNhlBoxScoreTableList()
            // The per-team tables are rebuilt on each load and the selected segment is reapplied,
            // so the visible table follows new data without the user changing tabs.
            team2BoxScoreData = data.boxScore?.homeTeam?.players?.toNhlBoxScoreTableList()
            prepareBoxScoreForTeam(state.boxScoreState.segmentsSelectionIndex)
        }

        // Emit pre-game flag after data preparation
        data.gameStatus?.let {
            // Emitted only after state preparation, so collectors reacting to it see filled state;
            // a null status emits nothing.
            _isPreGameFlow.emit(it == GameStatus.NotStarted)
        }

        // Restarted after each load, which cancels the previous loop; the next refresh therefore
        // comes one interval after this load finishes.
        setupRefreshJob()

        state.isLoading = false
        state.isPullToRefreshLoadingVisible = false
    }
    //endregion

    //region private loading data
    private fun prepareRecapData(data: NhlGameDetailsAllData) {
        // Started and Halftime count as live. The latest three events across all periods are shown
        // newest first, so events e1 to e5 give e5, e4, e3.
        if (data.gameStatus == GameStatus.Started || data.gameStatus == GameStatus.Halftime) {
            // Live game — last 3 events, most recent first, and live scoring events
            state.recapState.playByPlayShots = gameEventsPerPeriod
                ?.flatten()
                ?.takeLast(3)
                ?.reversed()
                .orEmpty()

            // Live scoring rows use the game info's current period as the period count.
            state.recapState.liveEvents = data.gameEventsData?.toNhlLiveScoreEventsRow(
                quarterCount = data.gameInfo?.period ?: 0,
                hasShootout = data.hasShootout
            ).orEmpty()
        } else {
            // Not live - recap screen
            state.recapState.playByPlayShots = emptyList()
            state.recapState.liveEvents = emptyList()
            // The period count here is the number of periods in the events data, not the game
            // info's period.
            state.recapState.recapScoringEvents = data.gameEventsData?.generateScoringSection(
                hasShootout = data.hasShootout,
                quarterCount = data.gameEventsData.periods?.size ?: 0,
                marginTop = 29.dp
            ).orEmpty()
        }

        // Populate game stats for the recap
        data.gameTeamStats?.let {
            // Stats are replaced only when the response carries them; otherwise the previous value
            // stays.
            state.recapState.gameStats = it.toGameStats(
                team1Logo = data.gameInfo?.visitTeam?.logo.orEmpty(),
                team2Logo = data.gameInfo?.homeTeam?.logo.orEmpty()
            )
        }

        // Assigned even when null, so a missing article clears the earlier one.
        state.recapState.recapArticle = data.recapArticle

        // Prepare shot chart data
        prepareShotChartData()

        // Populate player name -> ID mappings for the shot chart player dropdowns
        homePlayersMap = data.boxScore?.homeTeam?.players
            ?.let { players ->
                listOfNotNull(players.defensePlayers, players.forwardPlayers, players.goaliePlayers)
                    .flatten()
                    .asSequence()
                    .sortedBy { it.lastName }
            }
            ?.associate { "${it.firstName} ${it.lastName}" to it.leaguePlayerId.orEmpty() }
            ?.toMap()
            ?.let { LinkedHashMap(it) }
            ?: linkedMapOf()
        // Built exactly like the home map: defense, forwards and goalies are combined, sorted by
        // last name and keyed by "first last" to the league ID, or to an empty string when there
        // is no ID. Players who share a full name collapse to one entry, with the later one
        // winning, and the LinkedHashMap keeps the sorted order. Both lateinit maps are set only
        // here, so reading either one before a non-pre-game load throws
        // UninitializedPropertyAccessException.
        visitPlayersMap = data.boxScore?.visitTeam?.players
            ?.let { players ->
                listOfNotNull(players.defensePlayers, players.forwardPlayers, players.goaliePlayers)
                    .flatten()
                    .asSequence()
                    .sortedBy { it.lastName }
            }
            ?.associate { "${it.firstName} ${it.lastName}" to it.leaguePlayerId.orEmpty() }
            ?.toMap()
            ?.let { LinkedHashMap(it) }
            ?: linkedMapOf()

        // Generate period names for quarter filter
        data.gameInfo?.period?.let { lastPeriod ->
            periodNames = (1..lastPeriod).map { period ->
                when {
                    // Names one entry for each period up to the game info's current period, with
                    // periods 1 to 3 named by toOrdinal; without a shootout, period 5 becomes OT2.
                    // A null period leaves the previous names in place.
                    period < 4 -> period.toOrdinal()
                    // With a shootout, period 4 is OT1 and every later period is SO, so a
                    // five-period game ends with OT1 and SO.
                    hasShootout -> if (period == 4) "OT1" else "SO"
                    else -> "OT${period - 3}"
                }
            }
        }

        // Build GameFlowConfig from game info
        state.recapState.gameFlowConfig = GameFlowConfig(
            homeTeam = GameFlowTeam(
                name = data.gameInfo?.homeTeam?.name.orEmpty(),
                logo = data.gameInfo?.homeTeam?.logo.orEmpty(),
                teamColor = data.gameInfo?.homeTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent
            ),
            visitTeam = GameFlowTeam(
                name = data.gameInfo?.visitTeam?.name.orEmpty(),
                logo = data.gameInfo?.visitTeam?.logo.orEmpty(),
                teamColor = data.gameInfo?.visitTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent
            )
        )
    }

    /**
     * Leaders are split by side, with team1 always the visitor: when the app's team is at home,
     * its statLeaders go to team2 and the opposing leaders to team1, and the reverse applies when
     * it is away. Each side keeps at most three leaders, and a missing list shows as an empty
     * segment.
     */
    private fun preparePreGameState(data: NhlGameDetailsAllData) {
        // Prepare leaders for both team segments (each independently)
        team1leaders = if (!isHomeGame) {
            data.leaders?.statLeaders?.prepareNhlLeaders()
        } else {
            data.leaders?.opposingTeamStatLeaders?.prepareNhlLeaders()
        }

        team2leaders = if (isHomeGame) {
            data.leaders?.statLeaders?.prepareNhlLeaders()
        } else {
            data.leaders?.opposingTeamStatLeaders?.prepareNhlLeaders()
        }

        state.preGameState.preGameArticle = data.preGameArticle
        // isHomeGame is recomputed from game info using the same rule as the field; the season
        // stats stay null when the response has none.
        state.preGameState.teamStatsData = data.gameSeasonTeamStats?.toGameStats(
            isHomeGame = data.gameInfo?.isHomeGame(tryGetCurrentSportApp()) == true,
            team1Logo = data.gameInfo?.visitTeam?.logo.orEmpty(),
            team2Logo = data.gameInfo?.homeTeam?.logo.orEmpty()
        )

        // Apply the currently selected leaders segment
        changePreGameLeadersSegment(state.preGameState.segmentsSelectionIndex)
    }

    /**
     * Indexes are zero-based periods: 0 to 2 name regulation periods and index 3 is OVERTIME. With
     * a shootout every later index is SHOOTOUT; otherwise index 4 passes 2 to toOrdinal before
     * OVERTIME. Events are shown newest first, and an index with no grouped events gives an empty
     * list.
     */
    internal fun preparePlayByPlayEventsForQuarter(qIndex: Int, hasShootout: Boolean) {
        state.playByPlayState.currentPeriodIndex = qIndex
        state.playByPlayState.currentPeriodName = when {
            qIndex < 3 -> "${(qIndex + 1).toOrdinal()} PERIOD".uppercase()
            hasShootout -> when (qIndex) {
                3 -> "OVERTIME"
                else -> "SHOOTOUT"
            }
            qIndex == 3 -> "OVERTIME"
            else -> "${(qIndex - 2).toOrdinal()} OVERTIME".uppercase()
        }

        state.playByPlayState.events = gameEventsPerPeriod
            ?.getOrNull(qIndex)
            ?.reversed()
            ?: emptyList()
    }
    //endregion

    //region Pre-game leaders
    internal fun changePreGameLeadersSegment(index: Int) {
        // Index 0 selects the visiting team's leaders and any other index the home team's; null
        // lists, as before a pre-game load, show as empty.
        state.preGameState.segmentsSelectionIndex = index
        state.preGameState.leaders = when (index) {
            0 -> team1leaders
            else -> team2leaders
        }.orEmpty()
    }
    //endregion

    //region Helpers
    private fun prepareToolbarData(data: NhlGameDetailsAllData): GameDetailsToolbarDataModel {
        // The status is read from game info, so a missing game info yields an empty label and
        // empty scores.
        val gameStatus = data.gameInfo?.gameStatus
        return GameDetailsToolbarDataModel(
            team1Logo = data.gameInfo?.visitTeam?.logo.orEmpty(),
            team2Logo = data.gameInfo?.homeTeam?.logo.orEmpty(),
            statusLabel = when (gameStatus) {
                // Before the start, a live game shows a countdown from now to the start time;
                // otherwise the start date is formatted in the configured time zone.
                GameStatus.NotStarted -> if (data.isLive) {
                    "Puck Drops in " + Clock.System.now().calculateTimeTo(
                        data.gameInfo?.startDate?.toKTXInstant()
                    )
                } else {
                    data.gameInfo
                        ?.startDate
                        ?.displayDateWith(
                            pattern = "EEEE, MMM d | hh:mma z",
                            timezone = getConfigTimezoneOrDefault()
                        )
                        .orEmpty()
                }
                // For example, period 2 with clock 12:34 gives a leading space, the clock, a bar
                // and the period's ordinal, while a clock that parses to 0 gives the ordinal
                // followed by End. Without a shootout, period 4 is OT1 and period 6 is OT3; with a
                // shootout, period 5 is SO and period 6 falls back to OT3.
                GameStatus.Started -> {
                    // Period label, shown with the clock or with "End" once the clock reaches zero
                    val period = data.gameInfo?.period
                    // A null period counts as regulation and gives a null label. Past 3 without a
                    // shootout, the label is OT plus period - 3.
                    val periodLabel = if ((period ?: 0) <= 3) {
                        period?.toOrdinal()
                    } else {
                        when {
                            data.hasShootout && period == 4 -> "OT1" // overtime before the shootout
                            data.hasShootout && period == 5 -> "SO" // shootout round
                            else -> period?.let { "OT${it - 3}" } // normal overtime
                        }
                    }
                    val clockTime = data.gameInfo?.clock
                    // A return value of 0 from parseTimeRemainingToInt marks the end of the
                    // period; a null clock never does.
                    val isPeriodEnding = clockTime?.parseTimeRemainingToInt() == 0

                    if (isPeriodEnding) {
                        listOfNotNull(periodLabel, "End")
                            .asSequence()
                            .filter { it.isNotBlank() }
                            .joinToString(" ")
                    } else {
                        " ${data.gameInfo?.clock} | $periodLabel"
                    }
                }
                // Halftime and any other or null status give an empty label.
                GameStatus.Final -> "Final"
                else -> ""
            },
            team1Score = data.gameInfo
                ?.takeIf { gameStatus != GameStatus.NotStarted }
                ?.visitScore
                ?.toString()
                .orEmpty(),
            team2Score = data.gameInfo
                ?.takeIf { gameStatus != GameStatus.NotStarted }
                ?.homeScore
                ?.toString()
                .orEmpty()
        )
    }

    /**
     * Returns null without game info. Period entries are grouped by case-insensitive prefix: q for
     * regulation, ot for overtime and s for shootout, and each group is sorted by its period text.
     * Regulation rows are numbered by position, overtime rows run from OT1 upward, all shootout
     * entries add up into one SO row, and a T row closes the table only when some row exists.
     */
    private fun prepareBoxScoreData(data: NhlGameInfoDto?): BoxScoreDataModel? {
        if (data == null) return null

        val allScores = data.periodScores?.filterNotNull()
        val regulationPeriods = allScores
            ?.filter { it.period?.startsWith("q", true) ?: false }
            ?.sortedBy { it.period }
        val overtimePeriods = allScores
            ?.filter { it.period?.startsWith("ot", true) ?: false }
            ?.sortedBy { it.period }
        val shootoutPeriods = allScores
            ?.filter { it.period?.startsWith("s", true) ?: false }
            ?.sortedBy { it.period }
        val regulationCount = regulationPeriods?.size ?: 0
        // The totals sum every non-null period entry whatever its prefix, so shootout entries and
        // entries with no recognised period count as well. For example, q1 1-0, q2 0-2, q3 1-0 and
        // ot1 1-0 give rows 1, 2, 3, OT1 and T, with T showing visitor 3 and home 2.
        val totalVisitorScore = (allScores?.sumOf { it.visitScore ?: 0 } ?: 0).toString()
        val totalHomeScore = (allScores?.sumOf { it.homeScore ?: 0 } ?: 0).toString()
        val homeTeamName = data.homeTeam?.name.orEmpty()
        // A missing team only gives empty strings.
        val visitTeamName = (data.visitTeam as NhlTeamDto?)?.name.orEmpty()
        val homeTeamScore = totalHomeScore
        val visitTeamScore = totalVisitorScore
        val homeTeamLogo = data.homeTeam?.logo.orEmpty()
        val visitTeamLogo = (data.visitTeam as NhlTeamDto?)?.logo.orEmpty()
        val tableList = mutableListOf<BoxScoreEntry>()

        for (i in 0..regulationCount) {
            val quarter = regulationPeriods?.getOrNull(i) ?: continue

            tableList.add(
                element = BoxScoreEntry(
                    label = (i + 1).toString(),
                    team1Score = (quarter.visitScore ?: 0).toString(),
                    team2Score = (quarter.homeScore ?: 0).toString()
                )
            )
        }

        for (i in 0 until (overtimePeriods?.size ?: 0)) {
            val ot = overtimePeriods?.getOrNull(i) ?: continue
            tableList.add(
                element = BoxScoreEntry(
                    label = "OT${i + 1}",
                    team1Score = (ot.visitScore ?: 0).toString(),
                    team2Score = (ot.homeScore ?: 0).toString()
                )
            )
        }

        if (!shootoutPeriods.isNullOrEmpty()) {
            tableList.add(
                element = BoxScoreEntry(
                    label = "SO",
                    team1Score = shootoutPeriods.sumOf { it.visitScore ?: 0 }.toString(),
                    team2Score = shootoutPeriods.sumOf { it.homeScore ?: 0 }.toString()
                )
            )
        }

        if (tableList.isNotEmpty()) {
            tableList.add(
                BoxScoreEntry(
                    label = "T",
                    team1Score = totalVisitorScore,
                    team2Score = totalHomeScore
                )
            )
        }

        return BoxScoreDataModel(
            team1Name = visitTeamName,
            team1Logo = visitTeamLogo,
            team1Score = visitTeamScore,

            team2Name = homeTeamName,
            team2Logo = homeTeamLogo,
            team2Score = homeTeamScore,

            scores = tableList.toList()

        )
    }

    /**
     * Index 0 shows the visiting team's players and any other index the home team's; before an
     * in-game load both lists are null and show as empty.
     */
    internal fun prepareBoxScoreForTeam(index: Int) {
        state.boxScoreState.segmentsSelectionIndex = index
        state.boxScoreState.statsTableList = when (index) {
            0 -> team1BoxScoreData
            else -> team2BoxScoreData
        }.orEmpty()
    }
    //endregion

    //region Shot Chart
    internal fun shotChartOptionChanged(event: NhlGameDetailsEvent.ShotChartCheckBoxChanged) {
        // Each toggle sets both the selector flag and the matching filterConfig field, and any
        // mode other than Made counts as the missed toggle. The analytics event is logged only
        // once gameData holds a game, and the chart is then refiltered from the cached shots.
        val selectorState = state.recapState.shotChartSelectorState
        if (event.isHomeTeam) {
            if (ShotType.Made == event.mode) {
                selectorState.homeTeamMade = event.value
                selectorState.filterConfig = selectorState.filterConfig.copy(
                    homeMade = event.value
                )
                gameData.value?.let {
                    logMParticleEvent(
                        CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapHomeMadeToggle(
                            game = it,
                            isMade = event.value
                        )
                    )
                }
            } else {
                selectorState.homeTeamMissed = event.value
                selectorState.filterConfig = selectorState.filterConfig.copy(
                    homeMissed = event.value
                )
                gameData.value?.let {
                    logMParticleEvent(
                        CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapHomeMissedToggle(
                            game = it,
                            isMissed = event.value
                        )
                    )
                }
            }
        } else {
            if (ShotType.Made == event.mode) {
                selectorState.visitTeamMade = event.value
                selectorState.filterConfig = selectorState.filterConfig.copy(
                    visitorMade = event.value
                )
                gameData.value?.let {
                    logMParticleEvent(
                        CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapAwayMadeToggle(
                            game = it,
                            isMade = event.value
                        )
                    )
                }
            } else {
                selectorState.visitTeamMissed = event.value
                selectorState.filterConfig = selectorState.filterConfig.copy(
                    visitorMissed = event.value
                )
                gameData.value?.let {
                    logMParticleEvent(
                        CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapAwayMissedToggle(
                            game = it,
                            isMissed = event.value
                        )
                    )
                }
            }
        }
        prepareShotChartData()
    }

    /**
     * Filters [shots] in memory with [config] and updates the recap state's shots.
     */
    internal fun prepareShotChartData(
        shots: List<NhlGameShotDataModel> = cachedShots,
        config: GameFlowFilterConfig = state.recapState.shotChartSelectorState.filterConfig
    ) {
        // A quarter of 0 or less keeps every period; otherwise only shots whose qNumber equals the
        // quarter text are kept. A player ID filters only its own side's shots. With homeMade off,
        // home shots that were made are dropped; with homeMissed off, home shots that were not
        // made are dropped; the visitor flags act the same way on visitor shots.
        val filtered = shots.asSequence()
            .filter { (config.quarter <= 0) || (it.qNumber == config.quarter.toString()) }
            .filter { if (config.homePlayerId.isNotBlank() && it.isHomeTeamEvent) it.playersId.contains(config.homePlayerId) else true }
            .filter { if (config.visitPlayerId.isNotBlank() && !it.isHomeTeamEvent) it.playersId.contains(config.visitPlayerId) else true }
            .filter { config.homeMade || !it.isHomeTeamEvent || !it.isMade }
            .filter { config.visitorMade || it.isHomeTeamEvent || !it.isMade }
            .filter { if (!config.homeMissed && it.isHomeTeamEvent) it.isMade else true }
            .filter { if (!config.visitorMissed && !it.isHomeTeamEvent) it.isMade else true }
            .toList()

        state.recapState.shots = filtered
    }
    //endregion

    //region Refresh
    @Synchronized
    private fun setupRefreshJob() {
        // Synchronized so that concurrent loads replace refreshJob one at a time; each call
        // cancels the previous loop before it may start a new one.
        refreshJob?.cancel()
        // A Final game starts no new loop, so refreshing stops.
        if (!runRefresh.get()) return
        refreshJob = launchOnDefaultDispatcher {
            while (runRefresh.get()) {
                // The wait is chosen on each pass: 6 seconds before the game starts and 2 seconds
                // otherwise.
                delay(if (isPreGame.get()) preGameRefreshInterval else liveGameRefreshInterval)
                // Each emit starts a new load, and that load's own setupRefreshJob call cancels
                // this loop.
                refreshFlow.emit(System.currentTimeMillis())
                Timber.tag("#Nhl game").d("refresh")
            }
        }
    }
    //endregion

    //region External API
    fun handleEvent(event: NhlGameDetailsEvent) {
        // Returns at once; the event is handled in a new coroutine on the default dispatcher.
        launchOnDefaultDispatcher { handleEventInternal(event) }
    }
    //endregion
}
