// Stand-in server: the tickets service's transfers, in memory, seeded from
// stubs/data/tickets/transfers.json. Creating one makes it PENDING; accepting or declining a
// pending one changes its state.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID

class Transfers(seed: String?) {

    private val transfers = LinkedHashMap<String, JsonObject>()

    init {
        seed?.let { JsonParser.parseString(it) as JsonArray }?.forEach {
            val t = it.asJsonObject
            transfers[t.str("id")!!] = t
        }
    }

    @Synchronized
    fun list(): JsonArray = JsonArray().apply { transfers.values.forEach { add(it.deepCopy()) } }

    @Synchronized
    fun create(fields: JsonObject): JsonObject {
        val t = fields.deepCopy().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("status", "PENDING")
        }
        transfers[t.str("id")!!] = t
        return t.deepCopy()
    }

    /** Moves a pending transfer to [status]; an unknown one fails with 404, a settled one with 409. */
    @Synchronized
    fun settle(id: String, status: String): JsonObject {
        val t = transfers[id] ?: throw Accounts.Failure(404, "unknown transfer")
        if (t.str("status") != "PENDING") throw Accounts.Failure(409, "transfer is ${t.str("status")}")
        t.addProperty("status", status)
        return t.deepCopy()
    }
}
