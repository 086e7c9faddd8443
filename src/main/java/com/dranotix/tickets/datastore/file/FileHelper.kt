/*
 * Stores and loads single objects by file name under the app's files directory using Java
 * serialization. On read, a missing file or any exception during reading or deserializing comes
 * back as null.
 */
package com.dranotix.tickets.datastore.file

import android.content.Context
import java.io.File
import org.koin.core.annotation.Single
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Reads and writes Java-serialized objects in files of the app's private files directory.
 */
@Single
class FileHelper(private val context: Context) {

    fun readObject(fileName: String): Any? {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) return null
        return try {
            file.inputStream().use { ObjectInputStream(it).readObject() }
        } catch (e: Exception) {
            null
        }
    }

    fun writeObject(fileName: String, value: Any) {
        // Opening the stream truncates an existing file; use closes it afterwards.
        ObjectOutputStream(File(context.filesDir, fileName).outputStream()).use { it.writeObject(value) }
    }

    fun deleteFile(fileName: String): Boolean = File(context.filesDir, fileName).delete()
}
