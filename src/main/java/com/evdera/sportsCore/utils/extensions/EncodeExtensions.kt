/*
 * Encodes a string's UTF-8 bytes as single-line Base64.
 */
package com.evdera.sportsCore.utils.extensions

import android.util.Base64

fun String.toBase64Encoded(): String {
    val dataBytes = this.toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(dataBytes, Base64.NO_WRAP)
}
