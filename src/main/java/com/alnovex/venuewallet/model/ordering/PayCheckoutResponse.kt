package com.alnovex.venuewallet.model.ordering

/** The answer to a completed wallet payment. */
class PayCheckoutResponse {
    var orderId: String? = null
    var status: String? = null
}
