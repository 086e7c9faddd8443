// Stand-in for krossbow's OkHttp adapter (org.hildan.krossbow:krossbow-websocket-okhttp), which
// Maven Central doesn't serve: krossbow-websocket-core's WebSocketClient over OkHttp's WebSocket.
package org.hildan.krossbow.websocket.okhttp

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.io.bytestring.ByteString
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.WebSocketConnection
import org.hildan.krossbow.websocket.WebSocketConnectionException
import org.hildan.krossbow.websocket.WebSocketFrame
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class OkHttpWebSocketClient(
    private val client: OkHttpClient = OkHttpClient()
) : WebSocketClient {

    override val supportsCustomHeaders: Boolean = true

    override suspend fun connect(url: String, protocols: List<String>, headers: Map<String, String>): WebSocketConnection =
        suspendCancellableCoroutine { cont ->
            val request = Request.Builder().url(url).apply {
                headers.forEach { (name, value) -> header(name, value) }
                if (protocols.isNotEmpty()) header("Sec-WebSocket-Protocol", protocols.joinToString(", "))
            }.build()
            val frames = Channel<WebSocketFrame>(Channel.UNLIMITED)
            var connection: OkHttpConnection? = null
            val socket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    val opened = OkHttpConnection(url, response.header("Sec-WebSocket-Protocol"), webSocket, frames)
                    connection = opened
                    if (cont.isActive) cont.resume(opened)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    frames.trySend(WebSocketFrame.Text(text))
                }

                override fun onMessage(webSocket: WebSocket, bytes: okio.ByteString) {
                    frames.trySend(WebSocketFrame.Binary(ByteString(bytes.toByteArray())))
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    connection?.open = false
                    frames.trySend(WebSocketFrame.Close(code, reason))
                    frames.close()
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    connection?.open = false
                    if (cont.isActive) {
                        cont.resumeWithException(
                            WebSocketConnectionException(url = url, httpStatusCode = response?.code, additionalInfo = t.message, cause = t)
                        )
                    } else {
                        frames.close(t)
                    }
                }
            })
            cont.invokeOnCancellation { socket.cancel() }
        }

    private class OkHttpConnection(
        override val url: String,
        override val protocol: String?,
        private val socket: WebSocket,
        frames: Channel<WebSocketFrame>
    ) : WebSocketConnection {

        @Volatile
        var open = true

        override val canSend: Boolean
            get() = open

        override val incomingFrames: Flow<WebSocketFrame> = frames.receiveAsFlow()

        override suspend fun sendText(frameText: String) {
            socket.send(frameText)
        }

        override suspend fun sendBinary(frameData: ByteString) {
            socket.send(frameData.toByteArray().toByteString())
        }

        override suspend fun close(code: Int, reason: String?) {
            open = false
            socket.close(code, reason)
        }
    }
}
