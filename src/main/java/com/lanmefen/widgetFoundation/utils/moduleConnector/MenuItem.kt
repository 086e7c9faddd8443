/*
 * Holds one menu entry with all-nullable fields; @Parcelize generates its Parcelable
 * implementation.
 */
package com.lanmefen.widgetFoundation.utils.moduleConnector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuItem(
    val key: String?,
    val value: String?,
    val imageUrl: String?,
    val deeplink: String?,
    val webUrl: String?
): Parcelable
