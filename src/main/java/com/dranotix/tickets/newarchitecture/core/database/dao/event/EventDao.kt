package com.dranotix.tickets.newarchitecture.core.database.dao.event

import androidx.room.Dao

/**
 * Access to the `event` table; Room's processor makes EventDao_Impl.
 */
@Dao
interface EventDao
