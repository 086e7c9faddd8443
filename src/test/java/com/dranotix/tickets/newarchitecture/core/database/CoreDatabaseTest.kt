/*
 * Builds the Room database in memory and writes to its event table through the raw SQLite helper
 * rather than a DAO. Three INSERT OR REPLACE calls with one repeated id must leave two rows.
 */
package com.dranotix.tickets.newarchitecture.core.database

import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Room's processor builds CoreDatabase_Impl: the database opens and keeps one row per event id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreDatabaseTest {
    @Test
    fun eventTableKeepsOneRowPerId() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CoreDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val db = database.openHelper.writableDatabase
        db.execSQL("INSERT OR REPLACE INTO event (id) VALUES (?)", arrayOf<Any>("event-1"))
        // The same id again: REPLACE swaps out the earlier row instead of adding one. That is why
        // event-1, event-1 and event-2 count 2, not 3.
        db.execSQL("INSERT OR REPLACE INTO event (id) VALUES (?)", arrayOf<Any>("event-1"))
        db.execSQL("INSERT OR REPLACE INTO event (id) VALUES (?)", arrayOf<Any>("event-2"))
        db.query("SELECT COUNT(*) FROM event").use { cursor ->
            cursor.moveToFirst()
            assertEquals(2, cursor.getInt(0))
        }
        // Closing releases the in-memory database, whose data is lost with it.
        database.close()
    }
}
