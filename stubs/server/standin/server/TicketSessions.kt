// Stand-in server: the lifetimes of the tokens that the tickets SDK's sign-in service (auth/...) hands out, on the
// stand-in's own clock, so that a token the app still sends after its lifetime is refused (401).
package standin.server

import com.google.gson.JsonElement

class TicketSessions {

    /** Seconds the stand-in's clock is ahead of the machine's ([advance]). */
    private var offsetSeconds = 0L

    /** Access token to the second (on the stand-in's clock) its lifetime ends. */
    private val expiries = java.util.concurrent.ConcurrentHashMap<String, Long>()

    private fun now() = System.currentTimeMillis() / 1000 + offsetSeconds

    /** Keeps every access token of a sign-in answer (objects with access_token and expires_in, at any depth). */
    fun issued(answer: JsonElement) {
        when {
            answer.isJsonArray -> answer.asJsonArray.forEach(::issued)
            answer.isJsonObject -> answer.asJsonObject.let { body ->
                val token = body.get("access_token")?.takeIf { it.isJsonPrimitive }?.asString
                val lifetime = body.get("expires_in")?.takeIf { it.isJsonPrimitive }?.asLong
                if (token != null && lifetime != null) expiries[token] = now() + lifetime
                body.entrySet().forEach { issued(it.value) }
            }
        }
    }

    /** Whether this service handed [token] out. */
    fun knows(token: String): Boolean = expiries.containsKey(token)

    /** A token this service handed out whose lifetime has passed; tokens it doesn't know pass. */
    fun isExpired(token: String): Boolean = expiries[token]?.let { it <= now() } ?: false

    /** Moves the stand-in's clock forward, as when the app stays open past a token's lifetime. */
    @Synchronized
    fun advance(seconds: Long) {
        offsetSeconds += seconds
    }
}
