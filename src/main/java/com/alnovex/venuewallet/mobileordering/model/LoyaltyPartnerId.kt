package com.alnovex.venuewallet.mobileordering.model

/** Loyalty partners a loyalty card can be created with. */
enum class LoyaltyPartnerId(val value: String) {
    DEFAULT("default")
}
