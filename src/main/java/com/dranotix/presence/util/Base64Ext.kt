package com.dranotix.presence.util

import android.util.Base64

/**
 * Decodes standard Base64 (padding optional).
 */
fun fromBase64(value: String): ByteArray = Base64.decode(value, Base64.DEFAULT)

/**
 * Decodes URL-safe Base64 (padding optional).
 */
fun fromBase64Url(value: String): ByteArray = Base64.decode(value, Base64.URL_SAFE or Base64.NO_WRAP)

fun ByteArray.toBase64Url(): String = Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
