// Stand-in for Airship Message Center's MessageCenterFragment (urbanairship-message-center, not
// served by Maven Central): the app's subclass supplies the view.
package com.urbanairship.messagecenter.ui

import androidx.fragment.app.Fragment

open class MessageCenterFragment : Fragment()
