package com.dranotix.prepurchase.internal

import android.net.Uri

/** A page path of the site with the app's tracking parameters added to its query. */
internal class TMUrlBuilder(path: String) {
    private val builder = Uri.parse(path).buildUpon()

    fun addDiscreteId(discreteId: String) = apply { builder.appendQueryParameter("did", discreteId) }

    fun addOriginId(name: String, originId: String) = apply { builder.appendQueryParameter(name, originId) }

    fun addSubChannelId(subChannelId: String) = apply { builder.appendQueryParameter("subchannel_id", subChannelId) }

    fun build(): String = builder.build().toString()
}
