package com.dranotix.discoveryapi.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One image of an entity, as the services list them. */
@Parcelize
data class DiscoveryImageMetadata(
    val url: String? = null,
    val ratio: String? = null,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable
