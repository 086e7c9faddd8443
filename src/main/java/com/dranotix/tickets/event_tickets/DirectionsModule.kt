/*
 * Builds the directions card, a header image plus a button that opens the event location in Google
 * Maps.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.network.TmxNetworkUtil

class DirectionsModule(private val context: Context, private val latitude: Double, private val longitude: Double) {
    companion object {
        const val COORDINATE_ZERO = 0.0
    }

    fun build(): ModuleBase {
        // An exact 0.0 for either coordinate counts as no location and yields a bare ModuleBase
        // with no header or button.
        if (latitude == COORDINATE_ZERO || longitude == COORDINATE_ZERO) {
            return ModuleBase(context)
        }

        return ModuleBase(context).also {
            val headerImage = ImageView(it.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.tickets_directions_header)
            }
            it.setHeader(headerImage)
            it.setLeftButtonText(it.context.getString(R.string.tickets_get_directions))
            it.setLeftClickListener {
                // Taps made while the device is offline do nothing.
                if (TmxNetworkUtil.isDeviceConnected() ) {
                    launchGoogleMapsApp()
                }
            }
        }
    }

    private fun launchGoogleMapsApp() {
        // With geo:0,0, the q query supplies the location that is shown and z=16 sets the zoom
        // level.
        Uri.parse("geo:0,0?z=16&q=$latitude,$longitude").let { location ->
            Intent(Intent.ACTION_VIEW, location).let { intent ->
                intent.setPackage("com.google.android.apps.maps")
                // Without this check, startActivity would throw ActivityNotFoundException when
                // Google Maps is not installed. With it, the tap is ignored.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }
    }
}
