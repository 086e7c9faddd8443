package com.dranotix.purchase

import android.os.Parcelable
import androidx.annotation.ColorInt
import com.dranotix.discoveryapi.enums.TMEnvironment
import kotlinx.parcelize.Parcelize

/**
 * How the app opens the purchase pages: the key of the discovery services (the event's details),
 * the brand colour of the screen (the default when null) and the environment whose pages it shows.
 * Passed to the purchase fragment as the argument named after this class.
 */
@Parcelize
data class TMPurchase(
    val discoveryAPIKey: String,
    @ColorInt val brandColor: Int? = null,
    val environment: TMEnvironment = TMEnvironment.Production
) : Parcelable
