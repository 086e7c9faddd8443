// Stand-in server: the tickets service's resale postings of the member, in memory, seeded from
// stubs/data/tickets/postings.json. Cancelling a posting removes it; an event's tickets show as posted while theirs is listed.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Postings(seed: String?) {

    private val postings = LinkedHashMap<String, JsonObject>()

    init {
        seed?.let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("postings") }?.forEach {
            val posting = it.asJsonObject
            postings[posting.str("posting_id")!!] = posting
        }
    }

    /** The postings still listed, in the shape the SDK reads ({"postings": [...]}). */
    @Synchronized
    fun list(): JsonObject = JsonObject().apply {
        add("postings", JsonArray().apply { postings.values.forEach { add(it.deepCopy()) } })
    }

    /**
     * The event's [tickets] as the service answers them: a ticket whose posting (`mSeatPostingId`) is listed is
     * POSTED with that posting (`mPosting`); one whose posting was cancelled is AVAILABLE again.
     */
    @Synchronized
    fun posted(tickets: JsonObject): JsonObject = tickets.apply {
        getAsJsonArray("tickets")?.map { it.asJsonObject }?.forEach { ticket ->
            val id = ticket.str("mSeatPostingId") ?: return@forEach
            val posting = postings[id]
            posting?.let { ticket.add("mPosting", it.deepCopy()) }
            ticket.addProperty("postingStatusString", if (posting != null) "POSTED" else "AVAILABLE")
        }
    }

    /** Takes a posting off resale; an unknown one fails with 404. */
    @Synchronized
    fun cancel(id: String): JsonObject {
        postings.remove(id) ?: throw Accounts.Failure(404, "unknown posting")
        return JsonObject().apply {
            addProperty("posting_id", id)
            addProperty("status", "cancelled")
        }
    }
}
