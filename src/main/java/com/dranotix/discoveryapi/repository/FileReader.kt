package com.dranotix.discoveryapi.repository

import android.content.Context
import androidx.annotation.RawRes

/**
 * Reads a bundled raw resource as text.
 */
class FileReader(private val context: Context) {
    fun readFile(@RawRes fileId: Int): String =
        context.resources.openRawResource(fileId).bufferedReader().use { it.readText() }
}
