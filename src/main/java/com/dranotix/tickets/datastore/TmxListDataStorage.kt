package com.dranotix.tickets.datastore

import com.dranotix.tickets.datastore.file.FileHelper

/**
 * A list of items kept in one file; null when the file is missing or can't be read.
 */
class TmxListDataStorage<T>(private val fileHelper: FileHelper) {

    @Suppress("UNCHECKED_CAST")
    fun getLatestKnownDataFromLocalFile(fileName: String): List<T>? =
        fileHelper.readObject(fileName) as? List<T>

    fun storeLatestDataToLocalFile(data: List<T>, fileName: String) {
        fileHelper.writeObject(fileName, ArrayList(data))
    }

    fun deleteFile(fileName: String): Boolean = fileHelper.deleteFile(fileName)
}
