// Stand-in for Airship Message Center (urbanairship-message-center, not served by Maven Central):
// the inbox holds the messages of stubs/data/airship/messages.json ([{"id","title","body"}]),
// loaded by fetchMessages.
package com.urbanairship.messagecenter

import org.json.JSONArray
import standin.StandInFiles

class MessageCenter private constructor() {

    val inbox = Inbox()

    companion object {
        private val sharedInstance = MessageCenter()

        @JvmStatic
        fun shared(): MessageCenter = sharedInstance
    }
}

class Inbox internal constructor() {

    @Volatile
    var messages: List<Message> = emptyList()
        private set

    /** Loads the inbox; true when the data file was read. */
    fun fetchMessages(): Boolean {
        val text = StandInFiles.read("airship/messages.json") ?: return false
        val json = JSONArray(text)
        messages = (0 until json.length()).map { json.getJSONObject(it) }.map {
            Message(it.getString("id"), it.optString("title"), it.optString("body"))
        }
        return true
    }

    fun getMessage(messageId: String?): Message? = messages.firstOrNull { it.id == messageId }
}

class Message internal constructor(val id: String, val title: String, val body: String)
