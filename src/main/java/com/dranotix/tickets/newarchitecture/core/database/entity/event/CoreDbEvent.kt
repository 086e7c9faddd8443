package com.dranotix.tickets.newarchitecture.core.database.entity.event

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the `event` table: one event, keyed by its id.
 */
@Entity(tableName = "event")
data class CoreDbEvent(
    @PrimaryKey val id: String
)
