/*
 * Checks a round trip through TmxListDataStorage backed by a FileHelper on the Robolectric
 * application: one test stores parsed events under the event list file name and reads them back
 * equal, the other stores an empty list, deletes the file, then reads.
 */
package com.dranotix.tickets.datastore

import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.file.FileHelper
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The event list cache: events written to the list file come back on the next read; no file reads as null. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmxListDataStorageTest {

    /**
     * Both tests use the same file name; each writes before it reads, so neither result rests on
     * what the other test left behind.
     */
    private val storage = TmxListDataStorage<TmxEventListResponseBody.TmEvent>(
        FileHelper(RuntimeEnvironment.getApplication())
    )
    private val fileName = TmxConstants.Events.EVENTLIST_SER_FILENAME

    @Test
    fun storedEventsAreReadBack() {
        val events = TmxEventListResponseBody.fromJson("""{"_events":[{"name":"A"},{"name":"B"}]}""")!!.events
        storage.storeLatestDataToLocalFile(events, fileName)

        assertEquals(events, storage.getLatestKnownDataFromLocalFile(fileName))
    }

    @Test
    fun missingOrDeletedFileReadsAsNull() {
        // Writing first makes the file exist, so the null read comes from deleteFile and not from
        // a file that was never written.
        storage.storeLatestDataToLocalFile(emptyList(), fileName)
        storage.deleteFile(fileName)

        assertNull(storage.getLatestKnownDataFromLocalFile(fileName))
    }
}
