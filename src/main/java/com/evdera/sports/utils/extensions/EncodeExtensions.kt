/*
 * Base64-encodes strings (as UTF-8 bytes) and raw byte arrays; both default to NO_WRAP, so the
 * output has no line breaks.
 */
package com.evdera.sports.utils.extensions

import android.util.Base64

fun String.toBase64Encoded(): String = Base64.encodeToString(
    this.toByteArray(Charsets.UTF_8),
    Base64.NO_WRAP,
)

fun ByteArray.toBase64(
    flag: Int = Base64.NO_WRAP,
): String = Base64.encodeToString(this, flag)
