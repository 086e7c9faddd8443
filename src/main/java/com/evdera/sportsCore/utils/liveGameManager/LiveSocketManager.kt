package com.evdera.sportsCore.utils.liveGameManager

import com.evdera.sportsCore.data.dataModel.game.GameScore
import com.google.gson.Gson
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlin.coroutines.cancellation.CancellationException
import org.hildan.krossbow.stomp.StompClient
import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.frame.StompFrame
import org.hildan.krossbow.stomp.headers.StompMessageHeaders
import org.hildan.krossbow.stomp.subscribe
import org.hildan.krossbow.websocket.okhttp.OkHttpWebSocketClient
import timber.log.Timber

class LiveSocketManager(
    url: String,
    scoreTopic: String,
    statsTopic: String,
    onDataReceived: (score: GameScore?, stats: String?) -> Unit,
    onError: (Throwable) -> Unit
) {
    private var session: StompSession? = null

    // Create a CoroutineScope with both SupervisorJob and CoroutineExceptionHandler
    private var job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others, and this handler
     * reports whatever they throw through onError.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        Timber.tag("#LiveSocketManager").d(throwable.message.orEmpty())
        onError.invoke(throwable) // Call onError directly when an exception occurs
    }
    private val scope = CoroutineScope(Dispatchers.IO + job + handler)
    private val gson by lazy { Gson() }

    // Initialize the STOMP client with the WebSocket client
    private val client = StompClient(OkHttpWebSocketClient())

    init {
        Timber.tag("#LiveSocketManager").d("url: $url")
        Timber.tag("#LiveSocketManager").d("scoreTopic: $scoreTopic")
        Timber.tag("#LiveSocketManager").d("statsTopic: $statsTopic")


        // Launch the connection in the background using the IO dispatcher
        scope.launch {
            // Only log whether the key is present, never its value
            Timber.tag("#LiveSocketManager").d("x-api-key: ${if (FirebaseDataManager.cachedData?.emkitXApiKey != null) "<redacted>" else null}" )
            session = runCatching {
                    // A missing API key is sent as an empty header value rather than leaving the
                    // header out.
                    client.connect(
                        url = url,
                        customStompConnectHeaders = mapOf(
                            "x_api_key" to (FirebaseDataManager.cachedData?.emkitXApiKey ?: "")
                        )
                    )
            }.onFailure {
                if (it is CancellationException) throw it
                it.printStackTrace()
                onError.invoke(it)
            }.getOrNull()

            // When connect failed, onError has already been called and nothing is subscribed.
            val currentSession = session ?: return@launch

            // Subscribe to the score topic, then to the stats topic (or a single empty frame if it is blank)
            runCatching {
                // The combined flow is collected only by shareIn(Eagerly) below, which starts it
                // at once in scope and keeps it running until close() cancels scope.
                val scoreFlow = currentSession.subscribe(scoreTopic)
                // combine emits only after every source has emitted once, so a blank stats topic
                // needs this single frame, or score updates would never reach onDataReceived.
                // Since it stays the latest stats value, every later score frame pairs with it.
                val statsFlow = if (statsTopic.isBlank()) {
                    flow {
                        emit(
                            StompFrame.Message(
                                StompMessageHeaders("", "", ""),
                                null
                            )
                        )
                    }
                } else {
                    currentSession.subscribe(statsTopic)
                }

                // Combine the flows using `combine` to handle both simultaneously
                combine(scoreFlow, statsFlow) { scoreFrame, statsScore ->
                    Timber.tag("#LiveSocketManager")
                        .d("Received: scoreFrame: ${scoreFrame.bodyAsText}  statsScore: ${statsScore?.bodyAsText} ")
                    // Parse the incoming data into GameScore objects
                    val score = runCatching {
                        gson.fromJson(scoreFrame.bodyAsText, GameScore::class.java)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()
                    // Called for every score frame even when parsing failed, so score may be null
                    // while stats is still passed on.
                    onDataReceived.invoke(score, statsScore?.bodyAsText)
                }.shareIn(scope, SharingStarted.Eagerly) // Ensure the flow is shared eagerly
            }.onFailure {
                if (it is CancellationException) throw it
                it.printStackTrace()
                onError.invoke(it)
            }

        }
    }

    /**
     * Close the WebSocket session and cancel the flow collection.
     */
    fun close() {
        // Disconnect the session and cancel the scope

        CoroutineScope(Dispatchers.IO + handler).launch {
            // session is null if connect failed or has not finished, and then there is nothing to
            // disconnect.
            session?.disconnect()
        }
        scope.cancel()
    }
}
