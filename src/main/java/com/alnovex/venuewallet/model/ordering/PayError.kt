package com.alnovex.venuewallet.model.ordering

/** Why a wallet payment was refused. */
class PayError {
    var code: Int = 0
    var message: String? = null
}
