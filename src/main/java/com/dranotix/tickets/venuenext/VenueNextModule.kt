package com.dranotix.tickets.venuenext

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.ModuleBase
import com.dranotix.tickets.network.TmxNetworkUtil

/**
 * A UI element that displays information about pre-order products
 * from the venuenext provider
 *
 * @property instance the instance returned from the callback
 */
class VenueNextModule private constructor(val instance: String) {

    /**
     * A null field leaves that text as the layout defines it.
     */
    data class VenueNextTextOverride(
            val food: ModuleBase.TextOverride? = null,
            val merch: ModuleBase.TextOverride? = null,
            val experiences: ModuleBase.TextOverride? = null,
            val fingertips: ModuleBase.TextOverride? = null
    )

    data class VenueNextViewClick(
            val instance: String,
            val venueNextAction: VenueNextAction
    )

    private constructor(builder: Builder) : this(
            builder.instance)

    /**
     * Creates the UI element programmatically
     *
     *
     * @param context
     * @param imageOverride optional override applied to the header image
     * @param textOverride optional overrides applied to the header texts
     * @param listener - It provides you the key/instance as a string along with the action as one of the [VenueNextAction] values.
     * @return ModuleBase
     */
    fun createVenueNextView(context: Context, imageOverride: ModuleBase.ImageOverride? = null, textOverride: VenueNextTextOverride? = null,
                            listener: (VenueNextViewClick) -> Unit): ModuleBase {
        val venueNextBaseView = ModuleBase(context)
        /**
         * The overrides below look up ids from the header layout, so they must run after
         * setHeader.
         */
        val view = venueNextBaseView
                .setHeader(R.layout.tickets_venue_concession_image)

        // Image Override
        imageOverride?.let { override ->
            override.override(view.findViewById(R.id.tickets_iv_venue_consession))
        }

        // Text Override
        textOverride?.let { override ->
            override.food?.override(view.findViewById(R.id.tickets_tv_food))
            override.merch?.override(view.findViewById(R.id.tickets_tv_merch))
            override.experiences?.override(view.findViewById(R.id.tickets_tv_experiences))
            override.fingertips?.override(view.findViewById(R.id.tickets_tv_at_your_fingertips))
        }


        // Set the Button Text and their Click Listeners
        venueNextBaseView.run {
            setLeftButtonText(context.getString(R.string.tickets_order))
            setLeftClickListener({
                // Taps while the device is offline are dropped silently, so the listener is never
                // called and nothing else reacts to them.
                if (TmxNetworkUtil.isDeviceConnected()) listener(VenueNextViewClick(instance, VenueNextAction.ORDER))
            })
            setMiddleButtonText(context.getString(R.string.tickets_wallet))
            setMiddleClickListener({
                // Same offline rule as the order button: no connection means no WALLET callback.
                if (TmxNetworkUtil.isDeviceConnected()) listener(VenueNextViewClick(instance, VenueNextAction.WALLET))
            })
        }

        /**
         * Returns the whole module with buttons wired, not the header view used for the overrides.
         */
        return venueNextBaseView
    }

    /**
     * Builder class for [VenueNextModule]
     */
    data class Builder(var instance: String) {

        @Throws(IllegalArgumentException::class)
        fun build(): VenueNextModule {
            // Only the exact empty string is rejected; a value made of spaces still builds.
            if (instance.isEmpty()) {
                throw IllegalArgumentException("The instance field cannot be empty")
            }
            return VenueNextModule(this)
        }
    }
}
