package com.evdera.sports.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app's singleton module. Its classes are built through their @Inject constructors, so it
 * provides nothing itself.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule
