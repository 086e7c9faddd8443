package com.dranotix.prepurchase

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.dranotix.discoveryapi.enums.TMEnvironment
import kotlinx.parcelize.Parcelize

/**
 * How the app opens discovery: the key of the discovery services, the brand colour and toolbar
 * icon of the discovery screen (the defaults when null), and the environment whose pages it shows.
 * Passed to the discovery fragment as the argument named after this class.
 */
@Parcelize
data class TMPrePurchase(
    val discoveryAPIKey: String,
    @ColorInt val brandColor: Int? = null,
    @DrawableRes val brandToolBarActionIcon: Int? = null,
    val environment: TMEnvironment = TMEnvironment.Production
) : Parcelable
