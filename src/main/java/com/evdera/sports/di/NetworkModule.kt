/*
 * Supplies the config repository to the singleton component, so every injection point in the app
 * shares one ConfigRepositoryImpl built on the application context.
 */
package com.evdera.sports.di

import android.content.Context
import com.evdera.sports.data.cofig.ConfigRepository
import com.evdera.sports.data.cofig.ConfigRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * One repository for the app, so its Retrofit service is built once.
     */
    @Provides
    @Singleton
    fun provideConfigRepository(@ApplicationContext context: Context): ConfigRepository =
        ConfigRepositoryImpl(context)
}
