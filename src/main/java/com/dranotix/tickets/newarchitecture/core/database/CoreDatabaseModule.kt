package com.dranotix.tickets.newarchitecture.core.database

import android.content.Context
import androidx.room.Room
import org.koin.dsl.module

/**
 * The SDK's Room database and its DAOs. Loaded by TicketsSdkKoinContext.loadModules, after the
 * Context it needs.
 */
val coreDatabaseModule = module {
    single<CoreDatabase> { Room.databaseBuilder(get<Context>(), CoreDatabase::class.java, "tickets_core.db").build() }
    factory { get<CoreDatabase>().eventDao() }
}
