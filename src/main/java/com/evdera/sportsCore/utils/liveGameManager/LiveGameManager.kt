package com.evdera.sportsCore.utils.liveGameManager

import android.content.Context
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.evdera.sportsCore.data.dataModel.game.GameScore
import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.evdera.sportsCore.utils.analytics.Breadcrumbs
import com.evdera.sportsCore.utils.extensions.printToLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import timber.log.Timber

/**
 * Tracks live score and stats for one team at a time. checkGameDayAndRunSocket fetches both from
 * the repository, publishes the outcome on liveGameStatusFlow and, when a live game exists, opens
 * a LiveSocketManager whose callbacks merge pushed updates into the stored initial data. cleanUp()
 * or a refresh must come before a different team id is accepted.
 */
class LiveGameManager constructor(context: Context) : CoroutineScope {

    /**
     * Set on the first check and cleared by cleanUp() or a refresh. A non-null value that differs
     * from the requested id makes checkGameDayAndRunSocket throw.
     */
    var currentTeamId: String? = null
        private set
    private var socketManager: LiveSocketManager? = null
    private var job: Job? = null
    /**
     * Kept from the last fetch so socket callbacks can build complete updates. socketDataCallback
     * changes initialStatsDataJson in place.
     */
    private var initialScoreData: GameScoreResponse? = null
    private var initialStatsDataJson: JSONObject? = null
    /**
     * Serialises socket data callbacks so concurrent pushes cannot interleave their writes to
     * initialStatsDataJson or their emissions.
     */
    private val socketMutex = Mutex()
    private val socketUrl = CoreSportConfigurator.getSportBaseSocketUrl(context) + "/SportsFwk/scores"
    /**
     * Catches uncaught failures from coroutines launched on this scope, then logs them and records
     * breadcrumbs tagged with the current team.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        Timber.tag("#LiveSocket").e(
            exception.message ?: ""
        )
        Breadcrumbs.record("LiveGameManager") {
            this["currentTeamId"] = currentTeamId.orEmpty()
            this["exceptionMessage"] = exception.localizedMessage.orEmpty()
        }
    }

    /**
     * SupervisorJob keeps one failed child, such as a callback coroutine, from cancelling the
     * scope and its siblings.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + SupervisorJob() + handler

    private val repository = LiveGameRepositoryImpl(context)

    private val _liveGameStatusFlow = MutableStateFlow<LiveGameStatus>(LiveGameStatus.Idle)
    val liveGameStatusFlow = _liveGameStatusFlow.asStateFlow()


    suspend fun checkGameDayAndRunSocket(teamId: String, refresh: Boolean = false) {
        Timber.tag("#LiveSocket").d("Check -> teamId: $teamId")
        // A blank id means stop tracking, so everything is torn down instead of fetched.
        if (teamId.isBlank()) {
            cleanUp()
            return
        }
        // Clearing the id first lets a refresh switch teams without hitting the mismatch exception
        // below.
        if (refresh) currentTeamId = null
        // A different team may only be tracked after cleanUp() or a refresh
        val current = currentTeamId
        if (current == null) {
            currentTeamId = teamId
        } else if (current != teamId) {
            Timber.tag("#LiveSocket")
                .e("Provided new teamId without clean-up data, current teamID: $currentTeamId ")
            throw Exception("Provided new teamId without clean-up data, current teamID: $currentTeamId ")
        }

        Timber.tag("#LiveSocket").e("job isActive: ${job?.isActive}")
        Timber.tag("#LiveSocket").e("job isCancelled: ${job?.isCancelled}")
        Timber.tag("#LiveSocket").e("job isCompleted: ${job?.isCompleted}")

        // A previous job still in Checking is cancelled and the state is reset to Idle, so the
        // condition in the new job passes and the data is fetched again.
        if (job?.isActive == true) {
            if (_liveGameStatusFlow.value is LiveGameStatus.Checking) {
                _liveGameStatusFlow.emit(LiveGameStatus.Idle)
                Timber.tag("#LiveSocket").e("state changed: ${_liveGameStatusFlow.value}")
                job?.cancel()
            }
        }

        job = launch {
            if (refresh) {
                Timber.tag("#LiveSocket").e("Refreshing")
                _liveGameStatusFlow.emit(LiveGameStatus.Idle)
                socketManager?.close()
                socketManager = null
            }
            Timber.tag("#LiveSocket").e("State: ${_liveGameStatusFlow.value}")
            // The fetch runs on refresh or when the state is Idle, NoLiveGame or Error. With
            // refresh=false and LiveGameDataUpdate current, the existing socket is left as it is.
            if (refresh || (_liveGameStatusFlow.value !is LiveGameStatus.Checking && _liveGameStatusFlow.value !is LiveGameStatus.LiveGameDataUpdate)) {
                _liveGameStatusFlow.emit(LiveGameStatus.Checking)
                // Both requests start before either is awaited, so they run concurrently.
                // runCatching turns a failure into a null result, so one failing call does not
                // cancel the other request or the job.
                val scoreResponse = async(Dispatchers.IO) {
                    kotlin.runCatching { repository.getLiveScore(teamId) }
                }
                val statResponse = async(Dispatchers.IO) {
                    kotlin.runCatching { repository.getLiveStats(teamId) }
                }

                scoreResponse.await().exceptionOrNull()
                    ?.let { it.printToLog("#LiveSocket score error ") }
                val scoreData = scoreResponse.await().getOrNull()
                Timber.tag("#LiveSocket").d("Score Response $scoreData")

                statResponse.await().exceptionOrNull()
                    ?.let { it.printToLog("#LiveSocket stats error") }
                val statData = statResponse.await().getOrNull()
                Timber.tag("#LiveSocketResponse").d(statData.toString())

                // These are stored before the checks, so a failed fetch replaces the older data
                // with null. The data callback then emits nothing.
                initialScoreData = scoreData
                initialStatsDataJson = statData

                // A missing score or a missing stats response counts as no live game, and no
                // socket is opened.
                if (scoreData == null || statData == null) {
                    Timber.tag("#LiveSocket").d("NoLive game")
                    _liveGameStatusFlow.emit(LiveGameStatus.NoLiveGame)
                    return@launch
                }

                if (scoreData.success != true) {
                    _liveGameStatusFlow.emit(LiveGameStatus.NoLiveGame)
                    return@launch
                }
                Timber.tag("#LiveSocket").d("Live game")
                _liveGameStatusFlow.emit(
                    LiveGameStatus.LiveGameDataUpdate(
                        score = scoreData,
                        statsJson = statData.toString()
                    )
                )
                Timber.tag("#LiveSocket")
                    .d("Socket setup: scoreTopic: ${scoreData.messageQueueTopicPath} statsTopic: ${statData.optString("liveStatsMessageTopic")}")
                // optString returns an empty string when liveStatsMessageTopic is absent.
                socketManager = LiveSocketManager(
                    socketUrl,
                    scoreData.messageQueueTopicPath.orEmpty(),
                    statData.optString("liveStatsMessageTopic").orEmpty(),
                    socketDataCallback,
                    socketErrorCallback
                )
            }
        }
    }

    /**
     * UNDISPATCHED runs each push up to the mutex on the thread that fired the callback. Pushes
     * therefore reach the lock in arrival order instead of whenever the IO dispatcher schedules
     * them.
     */
    private val socketDataCallback: (GameScore?, String?) -> Unit = { scoreData, statData ->
        this.launch(start = CoroutineStart.UNDISPATCHED) {
            socketMutex.withLock {
                Timber.tag("#LiveSocket").d("Data Callback score: $scoreData")
                Timber.tag("#LiveSocket").d("Data Callback stats: $statData")
                kotlin.runCatching {
                    // A blank stats payload is stored as "{}" under liveScore. Malformed JSON is
                    // printed and skipped, and the score update below is still emitted.
                    initialStatsDataJson?.putOpt("liveScore", JSONObject(if (statData.isNullOrBlank()) "{}" else statData))
                }.onFailure { it.printStackTrace() }

                val initialScoreData = initialScoreData ?: return@launch
                _liveGameStatusFlow.emit(
                    LiveGameStatus.LiveGameDataUpdate(
                        score = initialScoreData.copy(liveScore = scoreData),
                        statsJson = initialStatsDataJson?.toString(),
                    )
                )
            }
        }
    }

    private val socketErrorCallback: (error: Throwable) -> Unit = { error ->
        this.launch {
            Timber.tag("#LiveSocket").d("Error Callback: ${error.localizedMessage}")
            Breadcrumbs.record("LiveGameManager") {
                this["currentTeamId"] = currentTeamId.orEmpty()
                this["error"] = error.localizedMessage.orEmpty()
            }
            // Error is not Checking or LiveGameDataUpdate, so the next checkGameDayAndRunSocket
            // call fetches again.
            _liveGameStatusFlow.emit(LiveGameStatus.Error(error.localizedMessage ?: "Socket error"))
        }
    }

    fun cleanUp() {
        Timber.tag("#LiveSocket").d("Close -> current teamId: $currentTeamId")
        currentTeamId = null
        // A throw from close() is swallowed, and in that case the cancel on the next line does not
        // run.
        kotlin.runCatching {
            socketManager?.close()
            job?.cancel()
        }
        // MutableStateFlow.emit does not suspend, so with UNDISPATCHED the state is already Idle
        // when cleanUp returns.
        this.launch(start = CoroutineStart.UNDISPATCHED) {
            _liveGameStatusFlow.emit(LiveGameStatus.Idle)
        }
    }

}
