// Stand-in for Airship Message Center's MessageFragment (urbanairship-message-center, not served
// by Maven Central): the message to show comes in the "message_id" argument.
package com.urbanairship.messagecenter.ui

import androidx.fragment.app.Fragment

open class MessageFragment : Fragment() {
    val messageId: String?
        get() = arguments?.getString("message_id")
}
