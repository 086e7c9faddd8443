/*
 * Null-tolerant String helpers for stripping placeholder "null" text, defaulting empty values,
 * comparing, and title-casing words.
 */
package com.dranotix.tickets.newarchitecture.util.text

import java.util.Locale

fun String?.cleanText(): String? {
    if (isNullOrEmpty()) return null

    // Every case-insensitive "null" substring is removed before trimming, so "NULL Street "
    // becomes "Street" and "null" alone yields null.
    val cleanedText = replace(oldValue = "null", newValue = "", ignoreCase = true).trim()

    return if (cleanedText.isBlank()) null else cleanedText
}

inline fun <reified R : CharSequence> R?.ifNullOrEmpty(defaultValue: () -> R): R {
    return if (this == null ||
        isEmpty()
    ) {
        defaultValue()
    } else {
        this
    }
}

/**
 * True only when the receiver has content and differs from the argument; "a" against null gives
 * true.
 */
infix fun String?.compareNotNullAndEquals(compareToSource: String?): Boolean = !isNullOrEmpty() && !equals(compareToSource)

/**
 * Splits on single spaces, so repeated spaces survive as empty words; each word is lowercased and
 * then its first letter is titlecased.
 */
fun String.toTitleCase(locale: Locale = Locale.getDefault()): String = this.split(" ").joinToString(" ") { word ->
    word.lowercase(locale).replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
}
