package com.dranotix.discoveryapi.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The signed-in member as the discovery and purchase pages need it.
 */
@Parcelize
data class MemberInfo(
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val hmacId: String? = null,
    val accessToken: String? = null
) : Parcelable
