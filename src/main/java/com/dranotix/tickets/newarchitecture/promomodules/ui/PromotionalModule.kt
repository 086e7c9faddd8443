/*
 * Fetches promo modules for an event and appends one banner-style ModuleBase per promo to the
 * shared modules list. The repository call runs on the IO dispatcher, and the views are then built
 * back in the caller's coroutine context. Each banner's button opens the promo url either in an
 * in-app WebView activity after a connectivity check, or in a custom tab.
 */
package com.dranotix.tickets.newarchitecture.promomodules.ui

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.common.isDeviceConnected
import com.dranotix.tickets.event_tickets.ModuleBase
import com.dranotix.tickets.event_tickets.TicketsSDKModule
import com.dranotix.tickets.newarchitecture.customtab.CustomTabClient
import com.dranotix.tickets.newarchitecture.promomodules.common.PSDKInfo
import com.dranotix.tickets.newarchitecture.promomodules.di.PromosCompositionRoot
import com.dranotix.tickets.newarchitecture.promomodules.domain.model.Event
import com.dranotix.tickets.newarchitecture.promomodules.domain.model.PromoModule
import com.dranotix.tickets.util.dpToPx
import com.dranotix.tickets.util.loadWithPicasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class PromotionalModule(
    private val activity: Activity,
    private val modules: ArrayList<TicketsSDKModule>,
    private val psdkInfo: PSDKInfo,
) : TicketsSDKModule {

    /**
     * The composition root is created on first use, so the repository only exists once invoke
     * runs.
     */
    private val compositionRoot: PromosCompositionRoot by lazy {
        PromosCompositionRoot(psdkInfo)
    }

    suspend operator fun invoke(event: Event) {
        val promos = withContext(Dispatchers.IO) {
            compositionRoot.repository.getPromoModules(event)
        }
        // Promos are appended in repository order after any modules already in the list, and
        // nothing is cleared, so each call adds more.
        promos.forEach { p ->
            modules.add(buildModule(p))
        }
    }

    private fun buildModule(promoModule: PromoModule): ModuleBase {
        val moduleController = ModuleBase(activity)
        val imageView = ImageView(moduleController.context)
        moduleController.setHeader(imageView)
        // The cast assumes that setHeader has already given the image ConstraintLayout params.
        val bannerLayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        bannerLayoutParams.height =
            dpToPx(moduleController.context, 300f).roundToInt()
        val width = moduleController.resources.displayMetrics.widthPixels
        // The width is the screen width minus twice the 24dp margin; for example, if 24dp is 72px,
        // then 1080 - 144 = 936px.
        bannerLayoutParams.width =
            width - dpToPx(moduleController.context, 24f).roundToInt() * 2
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        promoModule.image?.let { imageView.loadWithPicasso(it, R.drawable.tickets_placeholder_event_image) }
        promoModule.buttonTitle?.let { moduleController.setLeftButtonText(it) }
        // Without a promoUrl, the button gets no click listener.
        promoModule.promoUrl?.let { url ->
            moduleController.setLeftClickListener {
                if (!promoModule.openInExternalBrowser) {
                    isDeviceConnected(moduleController.context) {
                        val intent =
                            PromoModulesWebViewActivity.newInstance(activity, url)
                        moduleController.context.startActivity(intent)
                    }
                } else {
                    val customTabClient = CustomTabClient()
                    customTabClient.openCustomTabWithUrl(activity, url)
                }
            }
        }
        return moduleController
    }
}
