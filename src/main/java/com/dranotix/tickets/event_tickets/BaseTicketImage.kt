package com.dranotix.tickets.event_tickets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.tickets.R

/**
 * Base of a ticket's image on the single-ticket page (BrandingTicketImage): it tells the event's details to
 * accessibility services and dims the image while the ticket's third-party order is in a state.
 */
abstract class BaseTicketImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    protected fun showEventDetails(eventName: String?, eventDescription: String?, isStreamingEvent: Boolean) {
        val streaming = if (isStreamingEvent) context.getString(R.string.tickets_watch_live_stream) else null
        contentDescription = listOfNotNull(eventName, eventDescription, streaming).joinToString(", ")
    }

    protected fun showOverlayForState(thirdPartyOrderState: String?) {
        foreground = if (thirdPartyOrderState.isNullOrEmpty()) null else ColorDrawable(Color.argb(0x66, 0, 0, 0))
    }
}
