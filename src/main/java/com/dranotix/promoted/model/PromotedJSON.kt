package com.dranotix.promoted.model

/** A promoted item the discovery page reports: the link its view is counted at. */
data class PromotedJSON(val trackingUrl: String? = null)
