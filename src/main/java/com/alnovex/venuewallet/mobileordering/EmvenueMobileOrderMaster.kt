package com.alnovex.venuewallet.mobileordering

import android.content.Context
import android.net.Uri
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils

/**
 * Mobile ordering of the wallet: where orders go (location and tenant), the sign-out listener of
 * the ticket seller's web session, and the ordering screens. The ordering screens and their
 * configuration service come with the wallet module, which this app doesn't ship: loading the
 * configuration fails and the screens report that they are not available.
 */
class EmvenueMobileOrderMaster private constructor(private val context: Context) {

    var orderSaveInfo: OrderSaveInfo? = null
    var emkitTMSSOLogoutNotifier: EmkitTMSSOLogoutNotifier? = null
    var orderScanFlow: Boolean = false

    fun clearMobileOrderingPreferences() {
        context.getSharedPreferences(OrderUtils.ORDER_PREFERENCE, Context.MODE_PRIVATE).edit().clear().apply()
        orderSaveInfo = null
    }

    fun callMobileOrderingConfig(info: OrderSaveInfo?, notifier: OrderMobileOrderingNotifier) {
        orderSaveInfo = info
        notifier.orderMobileOrderingFailure()
    }

    fun createLoyaltyCard(externalReferenceId: String, loyaltyPartnerId: String, notifier: LoyaltyCardNotifier) {
        notifier.onLoyaltyCardFailure("Mobile ordering is not available")
    }

    fun handleMobileOrder(context: Context, id: String?, notifier: EmkitDeeplinkNotifier?, deeplink: Uri?) {
        notifier?.onTraceMessageId("")
        notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
    }

    fun handleInSeatOrder(context: Context, deeplink: Uri?) {
    }

    /** The user's orders inside the app: reported as not available. */
    fun openAppMyOrders(location: String?, tenantId: String?, deeplink: String, notifier: EmkitDeeplinkNotifier) {
        notifier.onTraceMessageId("")
        notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED)
    }

    /** The user's orders in the wallet's own screens, which this app doesn't ship. */
    fun openSDKMyOrders(location: String?, tenantId: String?) {
    }

    companion object {
        private var instance: EmvenueMobileOrderMaster? = null

        fun getInstance(context: Context): EmvenueMobileOrderMaster =
            instance ?: EmvenueMobileOrderMaster(context.applicationContext ?: context).also { instance = it }
    }
}
