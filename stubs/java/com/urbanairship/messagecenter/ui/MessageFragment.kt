// Stand-in for Airship Message Center's MessageFragment (urbanairship-message-center, not served
// by Maven Central): the message to show comes in the "message_id" argument; the stand-in loads its
// body into the first WebView of the app's view (its own WebView when the app gives no view) and marks it read.
package com.urbanairship.messagecenter.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.urbanairship.messagecenter.MessageCenter

open class MessageFragment : Fragment() {

    val messageId: String?
        get() = arguments?.getString("message_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        WebView(inflater.context).apply { setBackgroundColor(Color.WHITE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inbox = MessageCenter.shared().inbox
        if (inbox.messages.isEmpty()) inbox.fetchMessages()
        val message = inbox.getMessage(messageId) ?: return
        findWebView(view)?.loadDataWithBaseURL(null, "<h3>${message.title}</h3><p>${message.body}</p>", "text/html", "UTF-8", null)
        inbox.markMessagesRead(setOf(message.id))
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
