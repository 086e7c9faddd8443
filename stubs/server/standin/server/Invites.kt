// Stand-in server: the tickets service's pending transfer invites, in memory, seeded from
// stubs/data/tickets/member/invites.json. Accepting a pending invite changes its status; its
// transfer's polling answers follow that status.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Invites(seed: String?) {

    private val invites = LinkedHashMap<String, JsonObject>()

    init {
        seed?.let { JsonParser.parseString(it) as JsonArray }?.forEach {
            val invite = it.asJsonObject
            invites[invite.str("id")!!] = invite
        }
    }

    /** The invites still pending. */
    @Synchronized
    fun pending(): JsonArray = JsonArray().apply {
        invites.values.filter { it.str("status") == "pending" }.forEach { add(it.deepCopy()) }
    }

    /**
     * Sets the status the body asks for ("accepted" or "declined") on a pending invite; an unknown
     * one fails with 404, a settled one with 409. Answers with the polling key of the acceptance.
     */
    @Synchronized
    fun update(id: String, body: JsonObject): JsonObject {
        val invite = invites[id] ?: throw Accounts.Failure(404, "unknown invite")
        val status = body.str("status")
        if (status !in setOf("accepted", "declined")) throw Accounts.Failure(400, "bad status")
        if (invite.str("status") != "pending") throw Accounts.Failure(409, "invite is ${invite.str("status")}")
        invite.addProperty("status", status)
        body.str("order_id")?.let { invite.addProperty("orderId", it) }
        return JsonObject().apply {
            addProperty("polling_key", id)
            addProperty("polling_rate", 5000)
        }
    }

    @Synchronized
    fun status(id: String): String? = invites[id]?.str("status")

    /**
     * Where the transfer of a polling key (the invite's id) stands: still going while the invite is
     * pending, COMPLETED once accepted, FAILED once declined.
     */
    @Synchronized
    fun polling(key: String): JsonObject = JsonObject().apply {
        val status = when (invites[key]?.str("status") ?: throw Accounts.Failure(404, "unknown polling key")) {
            "accepted" -> "COMPLETED"
            "declined" -> "FAILED"
            else -> "ACCEPTED"
        }
        addProperty("status", status)
        addProperty("polling_rate", 5000)
    }
}
