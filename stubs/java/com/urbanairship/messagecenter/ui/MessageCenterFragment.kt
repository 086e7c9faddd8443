// Stand-in for Airship Message Center's MessageCenterFragment (urbanairship-message-center, not
// served by Maven Central): the app's subclass supplies the root view; the stand-in fills it with
// the inbox's messages, one row each (unread ones in bold), with the message center's colours; a
// tapped row shows its message (MessageFragment) over the list.
package com.urbanairship.messagecenter.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.core.R

open class MessageCenterFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as? ViewGroup ?: return
        val inbox = MessageCenter.shared().inbox
        if (inbox.messages.isEmpty()) inbox.fetchMessages()
        val context = requireContext()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            contentDescription = getString(R.string.ua_description_message_list_pane)
        }
        inbox.messages.forEach { message ->
            list.addView(TextView(context).apply {
                text = message.title
                setPadding(48, 36, 48, 36)
                setTextColor(ContextCompat.getColor(context, R.color.ua_message_center_ui_text_color))
                if (!message.isRead) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener { showMessage(message.id) }
            })
        }
        val listPane = FrameLayout(context).apply {
            id = View.generateViewId()
            setBackgroundColor(ContextCompat.getColor(context, R.color.ua_message_center_background))
            addView(ScrollView(context).apply { addView(list) })
        }
        pane = listPane.id
        root.addView(listPane, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The list's pane, where a message is shown over the list. */
    private var pane = View.NO_ID

    /** Shows the message of [messageId] (a MessageFragment, which marks it read) over the list. */
    fun showMessage(messageId: String) {
        childFragmentManager.beginTransaction()
            .add(pane, MessageFragment().apply { arguments = Bundle().apply { putString("message_id", messageId) } })
            .addToBackStack(messageId)
            .commit()
    }
}
