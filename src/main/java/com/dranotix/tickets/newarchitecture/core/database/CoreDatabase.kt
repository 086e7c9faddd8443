package com.dranotix.tickets.newarchitecture.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dranotix.tickets.newarchitecture.core.database.dao.event.EventDao
import com.dranotix.tickets.newarchitecture.core.database.entity.event.CoreDbEvent

/**
 * The SDK's Room database: schema version 1 with the `event` table. Room's processor makes
 * CoreDatabase_Impl from this declaration.
 */
@Database(entities = [CoreDbEvent::class], version = 1, exportSchema = false)
abstract class CoreDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao
}
