package com.dranotix.tickets.datastore

import com.dranotix.tickets.datastore.file.FileHelper

/**
 * One value kept in one file; null when the file is missing or can't be read.
 */
class TmxObjectDataStorage<T>(private val fileHelper: FileHelper) {

    @Suppress("UNCHECKED_CAST")
    fun getLatestKnownDataFromLocalFile(fileName: String): T? =
        fileHelper.readObject(fileName) as? T

    fun storeLatestDataToLocalFile(data: T, fileName: String) {
        fileHelper.writeObject(fileName, data as Any)
    }

    fun deleteFile(fileName: String): Boolean = fileHelper.deleteFile(fileName)
}
