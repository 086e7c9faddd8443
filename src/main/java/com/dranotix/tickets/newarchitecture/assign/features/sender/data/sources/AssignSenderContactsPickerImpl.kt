/*
 * Resolves a contact picked from the address book into its id, display name, phone numbers and
 * emails through the Android contacts provider, off the main thread. getContactDetails first
 * queries the picked contact row for its id and name, then calls readColumn twice, once on the
 * phone data table and once on the email data table, both filtered by that id. The id from the
 * first query is the only link between the steps, so a missing contact row gives empty strings and
 * empty lists.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory

/**
 * Reads the picked contact's name, phone numbers and emails through the contacts provider.
 */
@Factory
internal class AssignSenderContactsPickerImpl(private val context: Context) : AssignSenderContactsPicker {

    /**
     * Runs on Dispatchers.IO because each provider query blocks. contactId and contactName start
     * empty and stay empty if the query returns null or no rows.
     */
    override suspend fun getContactDetails(contactUri: Uri): ContactDetails = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        var contactId = ""
        var contactName = ""
        resolver.query(
            contactUri,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
            null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Indexes 0 and 1 follow the projection order above, _ID then DISPLAY_NAME. Only
                // the first row is read, and orEmpty turns a null cell into an empty string.
                contactId = cursor.getString(0).orEmpty()
                contactName = cursor.getString(1).orEmpty()
            }
        }
        ContactDetails(
            contactId = contactId,
            contactName = contactName,
            phoneNumbers = readColumn(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                contactId
            ),
            emails = readColumn(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                contactId
            ),
        )
    }

    /**
     * Returns the distinct non-null values of one column for the rows whose idColumn equals
     * contactId, which is bound as a selection argument. For example, a number stored twice for
     * the same contact comes back once.
     */
    private fun readColumn(uri: Uri, column: String, idColumn: String, contactId: String): List<String> {
        // An empty id means the first query found no contact, so no query is made.
        if (contactId.isEmpty()) return emptyList()
        return context.contentResolver.query(uri, arrayOf(column), "$idColumn = ?", arrayOf(contactId), null)
            ?.use { cursor ->
                buildList {
                    while (cursor.moveToNext()) cursor.getString(0)?.let(::add)
                }.distinct()
            }.orEmpty()
    }
}
