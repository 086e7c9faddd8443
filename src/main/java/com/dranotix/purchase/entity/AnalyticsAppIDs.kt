package com.dranotix.purchase.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The app's ids the purchase pages' analytics are reported under. */
@Parcelize
data class AnalyticsAppIDs(val appID: String? = null, val appInstallerID: String? = null) : Parcelable
