package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Action

/** An action button's wallet pass: the response holds the pass's JWT for Android. */
data class WalletItemResponse(val response: Response) {
    data class Response(val androidJWT: String) {
        fun toWallet() = Action.Wallet(androidJWT)
    }
}
