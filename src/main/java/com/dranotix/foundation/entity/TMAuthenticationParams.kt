package com.dranotix.foundation.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a discovery screen signs in with, given as its argument: the key and client name of the sign-in. */
@Parcelize
data class TMAuthenticationParams(val apiKey: String, val clientName: String) : Parcelable
