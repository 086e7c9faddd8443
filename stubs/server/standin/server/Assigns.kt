// Stand-in server: the tickets service's assigns (transfers to an assignee), in memory. Each assign
// created keeps its request (event, tickets, recipient) with the id the data file answers.
package standin.server

import com.google.gson.JsonObject

class Assigns {

    private val created = mutableListOf<JsonObject>()

    /** Keeps the assign request with the answer's id and status. */
    @Synchronized
    fun create(request: JsonObject, answer: JsonObject) {
        created += request.deepCopy().apply {
            add("assignId", answer.get("assignId"))
            add("status", answer.get("status"))
        }
    }

    /** Drops the assigns kept under the id; false when none is. */
    @Synchronized
    fun cancel(assignId: String): Boolean = created.removeAll { it.get("assignId")?.asString == assignId }

    /** The assigns created since the last reset, oldest first. */
    @Synchronized
    fun created(): List<JsonObject> = created.map { it.deepCopy() }
}
