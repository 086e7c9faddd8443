package com.dranotix.prepurchase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the discovery home offers the country picker (a flag in the toolbar that opens the
 * market list). Passed to the discovery fragment as the argument named after this class.
 */
@Parcelize
data class TMPrePurchaseCountryConfiguration(
    val isCountrySelectorEnabled: Boolean = false
) : Parcelable
