package com.alnovex.initv2.holder

import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitMessageObjectData

/**
 * Result of the direct inbox calls: the message list, a delete, or the unread count.
 */
interface EmkitInboxNotifier {
    fun success() {}

    fun success(data: EmkitMessageObjectData) {}

    fun success(unreadCount: Int) {}

    fun failure(emkitErrorCode: EmkitErrorCode)

    fun onTraceMessageId(traceMessageId: String) {}
}
