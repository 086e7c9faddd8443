// Stand-in server: the live-score STOMP socket (ws://127.0.0.1:8089/socket, and any path below it such as
// /socket/SportsFwk/scores). Answers CONNECT, and on SUBSCRIBE sends the destination's data file of stubs/data/socket/ (the destination's path,
// "_" for any segment) as a MESSAGE; publish() sends more to every subscriber of a destination.
package standin.server

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class StompSocket(private val files: DataFiles) {

    private class Subscription(val socket: WebSocket, val id: String, val destination: String)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val messageIds = AtomicLong()

    fun newListener(): WebSocketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            text.split('\u0000').map { it.trimStart('\n', '\r') }.filter { it.isNotEmpty() }.forEach { onFrame(webSocket, it) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            subscriptions.removeAll { it.socket == webSocket }
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            subscriptions.removeAll { it.socket == webSocket }
        }
    }

    /** Sends [body] to every subscriber of [destination]. */
    fun publish(destination: String, body: String) {
        subscriptions.filter { it.destination == destination }.forEach { send(it, body) }
    }

    private fun onFrame(socket: WebSocket, frame: String) {
        val lines = frame.substringBefore("\n\n").lines()
        val command = lines.first().trim()
        // Header values are kept raw and a repeated header keeps its last value, whereas STOMP 1.2
        // unescapes values (\c, \n, \\) and uses the first of repeated headers.
        val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
        when (command) {
            "CONNECT", "STOMP" -> socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000")
            "SUBSCRIBE" -> {
                // A SUBSCRIBE without an id header gets id 0 here; STOMP 1.2 requires that header
                // on SUBSCRIBE.
                val sub = Subscription(socket, headers["id"] ?: "0", headers["destination"] ?: "")
                subscriptions.add(sub)
                val segments = sub.destination.split('/').filter { it.isNotEmpty() }
                files.find("GET", listOf("socket") + segments, emptyList())?.let { send(sub, it.readText()) }
            }
            "UNSUBSCRIBE" -> subscriptions.removeAll { it.socket == socket && it.id == headers["id"] }
            "DISCONNECT" -> {
                subscriptions.removeAll { it.socket == socket }
                headers["receipt"]?.let { socket.send("RECEIPT\nreceipt-id:$it\n\n\u0000") }
            }
        }
        headers["receipt"]?.takeIf { command != "DISCONNECT" }?.let { socket.send("RECEIPT\nreceipt-id:$it\n\n\u0000") }
    }

    private fun send(sub: Subscription, body: String) {
        sub.socket.send(
            "MESSAGE\ndestination:${sub.destination}\nsubscription:${sub.id}\n" +
                "message-id:${messageIds.incrementAndGet()}\ncontent-type:application/json\n\n$body\u0000"
        )
    }
}
