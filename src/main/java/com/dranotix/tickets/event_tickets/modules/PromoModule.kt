/*
 * Builds a promo card from a PromoModuleEntity: a ModuleBase with a sized image header, an
 * optional left button label and a click handler for the promo URL. Image, button title and URL
 * are each applied only when non-null, so a promo without a URL gets no click listener here. A
 * click sends the URL either to an in-app web view, gated by the connectivity callback, or to a
 * custom tab, depending on openInExternalBrowser.
 */
package com.dranotix.tickets.event_tickets.modules

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.common.isDeviceConnected
import com.dranotix.tickets.event_tickets.ModuleBase
import com.dranotix.tickets.newarchitecture.customtab.CustomTabClient
import com.dranotix.tickets.newarchitecture.promomodules.data.model.PromoModuleEntity
import com.dranotix.tickets.newarchitecture.promomodules.ui.PromoModulesWebViewActivity
import com.dranotix.tickets.util.dpToPx
import com.dranotix.tickets.util.loadWithPicasso
import kotlin.math.roundToInt

class PromoModule(private val promo: PromoModuleEntity) {
    companion object {
        private const val WIDTH = 24f
        private const val HEIGHT = 300f
    }

    fun build(context: Context): ModuleBase {
        val base = ModuleBase(context)

        // The header must be attached first so that its layout params exist.
        val header = ImageView(context)
        base.setHeader(header)
        header.apply {
            // The cast relies on setHeader having placed the header in a ConstraintLayout; any
            // other params type would throw here.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = context.dpToPx(HEIGHT).roundToInt()
            // Full screen width minus a 24dp margin on each side; on a 1080px-wide screen where
            // dpToPx(24) gives 72px, the width is 1080 - 144 = 936px.
            layoutParams.width =
                base.resources.displayMetrics.widthPixels - (context.dpToPx(WIDTH).roundToInt() * 2)
            scaleType = ImageView.ScaleType.CENTER_CROP

            promo.imageURL?.let {
                loadWithPicasso(it, R.drawable.tickets_placeholder_event_image)
            }
        }

        promo.buttonTitle?.let {
            base.setLeftButtonText(it)
        }

        promo.promoURL?.let { url ->
            base.setLeftClickListener {
                // When this flag is not set the URL goes to PromoModulesWebViewActivity, started from
                // the isDeviceConnected callback. Otherwise it opens in a custom tab with no
                // connectivity check.
                if (!promo.openInExternalBrowser) {
                    isDeviceConnected(context = context) {
                        context.startActivity(
                            PromoModulesWebViewActivity.newInstance(
                                context = context,
                                url = url
                            )
                        )
                    }
                } else {
                    CustomTabClient().openCustomTabWithUrl(context, url)
                }
            }
        }

        return base
    }
}
