package com.dranotix.prepurchase.base

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/** A page outside the discovery site that no app on the device opens: shown in-app under the brand. */
@Parcelize
data class ExternalWebParams(val url: String, val brandName: String, @ColorInt val brandColor: Int) : Parcelable
