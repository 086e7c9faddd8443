package com.alnovex.venuewallet.mobileordering.model

/** Where mobile orders go: the location and tenant account, and the wallet's sponsor image. */
class OrderSaveInfo {
    var locationID: String? = null
    var tenantAccountId: String? = null
    var walletSponsorshipImage: String? = null
}
