package com.alnovex.venuewallet.model

/** A payment the wallet is asked to make; ticket purchases carry their ticket details. */
class EmvPaymentRequest {
    var amount: Float = 0f
    var emvTicketDetails: EmvTicketDetails? = null
}

/** The ticket part of a payment. */
class EmvTicketDetails {
    var tmPaymentRequestCmd: TmPaymentRequestCmd? = null
}

/** The ticket seller's payment command; acctId is the buyer's ticket account. */
class TmPaymentRequestCmd {
    var acctId: String? = null
}
