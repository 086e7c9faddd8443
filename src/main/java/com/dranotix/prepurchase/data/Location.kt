package com.dranotix.prepurchase.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A location the host app gives discovery: its coordinates and the market (city) it lies in. */
@Parcelize
data class Location(
    val latitude: Double,
    val longitude: Double,
    val countryCode: String,
    val marketID: String? = null,
    val marketName: String? = null,
    val localizedName: String? = null
) : Parcelable
