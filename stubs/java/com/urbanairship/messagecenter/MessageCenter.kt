// Stand-in for Airship Message Center (urbanairship-message-center, not served by Maven Central):
// the inbox holds the messages of stubs/data/airship/messages.json
// ([{"id", "title", "body", "read"}]), loaded by fetchMessages; reading a message marks it read.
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
        val known = messages.associateBy { it.id }
        messages = (0 until json.length()).map { json.getJSONObject(it) }.map {
            val id = it.getString("id")
            Message(id, it.optString("title"), it.optString("body"), known[id]?.isRead ?: it.optBoolean("read"))
        }
        return true
    }

    fun getMessage(messageId: String?): Message? = messages.firstOrNull { it.id == messageId }

    fun getUnreadCount(): Int = messages.count { !it.isRead }

    fun markMessagesRead(messageIds: Set<String>) {
        messages.filter { it.id in messageIds }.forEach { it.isRead = true }
    }
}

class Message internal constructor(val id: String, val title: String, val body: String, isRead: Boolean) {
    @Volatile
    var isRead: Boolean = isRead
        internal set
}
