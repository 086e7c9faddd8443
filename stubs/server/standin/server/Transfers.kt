// Stand-in server: the transfers that a member sends from an event's tickets, in memory, seeded from
// stubs/data/tickets/transfers.json (those still pending). A new transfer is answered with a polling key;
// polling it answers the transfer completed with its link. A ticket can be sent once while its transfer
// stands: sending it again is refused (409). A pending transfer can be cancelled; an event's tickets show
// the state of the transfer they name (`mTransferId`).
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Transfers(seed: String? = null) {

    private val transfers = LinkedHashMap<String, JsonObject>()

    init {
        seed?.let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("transfers") }?.forEach {
            val transfer = it.asJsonObject
            transfers[transfer.str("transfer_id")!!] = transfer
        }
    }

    /**
     * Keeps a transfer of the body's seats or tickets ("seatIds"/"ticketIds") to its recipient (an
     * email or a phone); refuses one without tickets or recipient (400) or with a ticket already sent (409).
     */
    @Synchronized
    fun create(eventId: String, body: JsonObject): JsonObject {
        val tickets = listOf("seatIds", "ticketIds").flatMap { key -> body.getAsJsonArray(key)?.map { it.asString }.orEmpty() }
        val recipient = body.getAsJsonObject("recipient")
        if (tickets.isEmpty() || recipient == null || (recipient.str("email") == null && recipient.str("phone") == null)) {
            throw Accounts.Failure(400, "a transfer needs tickets and a recipient")
        }
        val sent = transfers.values.filter { it.str("eventId") == eventId && it.str("status") != "CANCELLED" }
            .flatMap { t -> t.getAsJsonArray("ticketIds").map { it.asString } }
        tickets.firstOrNull { it in sent }?.let { throw Accounts.Failure(409, "ticket $it was already transferred") }
        val id = "tr-${transfers.size + 1}"
        transfers[id] = JsonObject().apply {
            addProperty("transfer_id", id)
            addProperty("eventId", eventId)
            addProperty("status", "PENDING")
            add("ticketIds", JsonArray().apply { tickets.forEach(::add) })
            add("recipient", JsonObject().apply {
                addProperty("first_name", recipient.str("firstName"))
                addProperty("last_name", recipient.str("lastName"))
                addProperty("email", recipient.str("email"))
                addProperty("phone", recipient.str("phone"))
            })
            body.str("notes")?.let { addProperty("note", it) }
        }
        return JsonObject().apply {
            addProperty("transferStatus", "ACCEPTED")
            addProperty("pollingKey", id)
            addProperty("transferReference", id)
        }
    }

    /** The transfers of an event, oldest first. */
    @Synchronized
    fun list(eventId: String): JsonArray = JsonArray().apply {
        transfers.values.filter { it.str("eventId") == eventId }.forEach { add(it.deepCopy()) }
    }

    @Synchronized
    fun isTransfer(key: String) = key in transfers

    /** A polled transfer is completed, with the link its recipient claims it by. */
    @Synchronized
    fun polling(key: String): JsonObject = JsonObject().apply {
        val transfer = transfers[key] ?: throw Accounts.Failure(404, "unknown polling key")
        transfer.addProperty("status", "COMPLETED")
        addProperty("status", "COMPLETED")
        addProperty("polling_key", key)
        addProperty("transfer_url", "http://127.0.0.1:8089/transfers/$key")
    }

    /** Cancels a pending transfer: 404 for an unknown one, 409 for one already completed or cancelled. */
    @Synchronized
    fun cancel(id: String): JsonObject {
        val transfer = transfers[id] ?: throw Accounts.Failure(404, "unknown transfer")
        if (transfer.str("status") != "PENDING") throw Accounts.Failure(409, "transfer $id is ${transfer.str("status")}")
        transfer.addProperty("status", "CANCELLED")
        return JsonObject().apply {
            addProperty("transfer_id", id)
            addProperty("status", "CANCELLED")
        }
    }

    /**
     * The event's [tickets] as the service answers them: a ticket that names a pending transfer (`mTransferId`) is
     * TRANSFER PENDING to its recipient, a completed one TRANSFER COMPLETE; one whose transfer was cancelled is
     * AVAILABLE again, without it.
     */
    @Synchronized
    fun transferred(tickets: JsonObject): JsonObject = tickets.apply {
        getAsJsonArray("tickets")?.map { it.asJsonObject }?.forEach { ticket ->
            val transfer = transfers[ticket.str("mTransferId") ?: return@forEach]
            when (transfer?.str("status")) {
                "PENDING", "COMPLETED" -> {
                    ticket.addProperty("transferStatusString", if (transfer.str("status") == "PENDING") "TRANSFER PENDING" else "TRANSFER COMPLETE")
                    ticket.add("recipient", transfer.get("recipient").deepCopy())
                }
                else -> {
                    ticket.remove("mTransferId")
                    ticket.remove("recipient")
                    ticket.addProperty("transferStatusString", "AVAILABLE")
                }
            }
        }
    }

    companion object {
        /** Seconds between polls, in the header the transfer request reads. */
        const val POLLING_RATE_SECONDS = 1
    }
}
