// Stand-in server: the tickets service's assigns (transfers to an assignee), in memory. Each assign
// created keeps its request (event, tickets, recipient) under an id of its own; an edit changes a kept
// assign, a cancel drops it, a bulk cancel drops every assign of the event that holds no ticket the
// service can't cancel (the bulk cancel data file's `errors`). A member's received assigns are those to his email
// (those kept, and those of stubs/data/assign/v1/assigns.json that other members sent before); accepting one settles it.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Assigns(seed: String? = null) {

    /** The assigns that other members sent before the start, seen by their recipients only. */
    private val seeded = seed?.let { JsonParser.parseString(it).asJsonArray.map { assign -> assign.asJsonObject } }.orEmpty()

    private val created = mutableListOf<JsonObject>()
    private var count = 0L

    /**
     * Keeps the assign request with the answer's status under a new id: the answer's id numbered on
     * ("asg-1001", then "asg-1002", ...). Returns the answer with that id.
     */
    @Synchronized
    fun create(request: JsonObject, answer: JsonObject): JsonObject {
        val id = answer.get("assignId").asString.replace(Regex("\\d+$")) { (it.value.toLong() + count).toString() }
        count++
        created += request.deepCopy().apply {
            addProperty("assignId", id)
            add("status", answer.get("status"))
        }
        return answer.deepCopy().apply { addProperty("assignId", id) }
    }

    /**
     * Changes the kept assign [id] as the request says: its tickets are the request's but those "removed",
     * its recipient the request's when it names one. Null for an unknown id.
     */
    @Synchronized
    fun edit(id: String, request: JsonObject, answer: JsonObject): JsonObject? {
        val assign = created.firstOrNull { it.get("assignId").asString == id } ?: return null
        assign.add("tickets", JsonArray().apply {
            request.getAsJsonArray("tickets")?.filterNot { it.asJsonObject.get("status")?.asString == "removed" }?.forEach(::add)
        })
        request.getAsJsonObject("recipient")?.let { assign.add("recipient", it.deepCopy()) }
        assign.add("status", answer.get("status"))
        return answer.deepCopy().apply { addProperty("assignId", id) }
    }

    /** Drops the assign [id]; false when there is none. */
    @Synchronized
    fun cancel(id: String): Boolean = created.removeIf { it.get("assignId").asString == id }

    /**
     * Drops every assign of the event of the assign [id] (the member's own) but those holding a ticket that
     * the answer's `errors` name (tickets the service can't cancel); the answer's `errors` are those of them
     * that an assign of the event held. Null for an unknown id.
     */
    @Synchronized
    fun bulkCancel(id: String, answer: JsonObject): JsonObject? {
        val eventId = created.firstOrNull { it.get("assignId").asString == id }?.get("eventId") ?: return null
        val refused = answer.getAsJsonArray("errors")?.map { it.asString }.orEmpty().toSet()
        val held = { assign: JsonObject -> assign.getAsJsonArray("tickets").map { it.asJsonObject.get("id").asString } }
        val kept = created.filter { it.get("eventId") == eventId && held(it).any(refused::contains) }
        created.removeIf { it.get("eventId") == eventId && it !in kept }
        return JsonObject().apply {
            addProperty("assignId", id)
            add("errors", JsonArray().apply { kept.flatMap(held).filter(refused::contains).forEach(::add) })
        }
    }

    /** The assigns kept since the last reset, oldest first. */
    @Synchronized
    fun created(): List<JsonObject> = created.map { it.deepCopy() }

    /** The assigns to [email] not yet accepted, oldest first. */
    @Synchronized
    fun received(email: String): List<JsonObject> = pendingTo(email).map { it.deepCopy() }

    /** Accepts the assign [id] to [email], which then leaves his received assigns; false when he has no such one pending. */
    @Synchronized
    fun accept(id: String, email: String): Boolean =
        pendingTo(email).firstOrNull { it.str("assignId") == id }?.apply { addProperty("status", "ACCEPTED") } != null

    private fun pendingTo(email: String) = (seeded + created).filter {
        it.getAsJsonObject("recipient")?.str("email").equals(email, ignoreCase = true) && it.str("status") != "ACCEPTED"
    }
}
