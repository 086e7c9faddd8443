/*
 * Shows a branded ticket image by filling the event header image, an optional sponsor image, the
 * event details and a state overlay from one TicketImageData. Picasso loads the header image
 * asynchronously. If that load fails, the view shows a placeholder, switches the header to a
 * ratio-based height and hides the sponsor image.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.dranotix.tickets.R
import com.dranotix.tickets.databinding.TicketsFragmentBrandingTicketImageBinding

class BrandingTicketImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTicketImage(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Tag placed on header image requests, so Picasso can pause or cancel them as a group.
         */
        const val BRANDING_EVENT_IMAGE_TAG = "BRANDING_EVENT_IMAGE_TAG"
    }

    /**
     * Inflated on first access and attached to this view, so the layout exists only once some
     * member reads binding.
     */
    private val binding: TicketsFragmentBrandingTicketImageBinding by lazy {
        TicketsFragmentBrandingTicketImageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun init(ticketImageData: TicketImageData) {
        showEventImage(ticketImageData.eventImage)
        showSponsorImage(ticketImageData.sponsorImage)
        showEventDetails(ticketImageData.eventName, ticketImageData.eventDescription, ticketImageData.isStreamingEvent)
        showOverlayForState(ticketImageData.thirdPartyOrderState)
    }

    private fun showEventImage(headerImage: String?) {
        binding.ticketsIvEventImage?.let {
            Picasso.get().load(headerImage).tag(BRANDING_EVENT_IMAGE_TAG)
                .error(R.drawable.tickets_placeholder_event_image)
                .into(it, object : Callback {
                    override fun onSuccess() {}
                    // Runs after Picasso has set the error drawable. The placeholder gets ratio
                    // sizing and the sponsor image is hidden.
                    override fun onError(e: Exception) {
                        scaleEventImage()
                        hideSponsorImage()
                    }
                })
        }
    }

    private fun showSponsorImage(sponsorImage: String?) {
        // A null sponsor image leaves the sponsor view's visibility as the layout defines it.
        sponsorImage?.let { image ->
            binding.ticketsIvSponsorImage?.let {
                it.visibility = View.VISIBLE
                Picasso.get().load(image).into(it)
            }
        }
    }

    private fun scaleEventImage() {
        (binding.ticketsIvEventImage?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            dimensionRatio = context.resources
                .getString(R.string.tickets_ticket_image_demension_ratio)
            //remove fixed height
            binding.ticketsIvEventImage?.layoutParams?.height = 0
        }
    }

    private fun hideSponsorImage() {
        binding.ticketsIvSponsorImage?.visibility = View.GONE
    }
}
