/*
 * Registers app-wide Hilt singletons for network connectivity monitoring, story loading and live
 * game data. Every binding is created once per process and shared by all injection sites. The
 * connectivity service receives the application context together with a coroutine scope tied to
 * the process lifecycle. The stories use case is fetched from the widget foundation provider
 * rather than constructed here.
 */
package com.evdera.sportsCore.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.evdera.sportsCore.utils.liveGameManager.LiveGameRepository
import com.evdera.sportsCore.utils.liveGameManager.LiveGameRepositoryImpl
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityServiceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CoreSportModule {

    @Provides
    @Singleton
    fun provideConnectivityService(
        @ApplicationContext context: Context
    ): NetworkConnectivityService {
        // Using the process lifecycle scope means coroutines launched by the service are bound to
        // the app process, not to any single screen.
        return NetworkConnectivityServiceImpl(
            context,
            coroutineScope = ProcessLifecycleOwner.get()
                .lifecycle.coroutineScope
        )
    }

    @Provides
    @Singleton
    fun provideGetStoriesUseCase(): GetStoriesUseCase {
        // Hilt keeps whatever this getter returns on first injection and reuses it afterwards.
        return WidgetFoundationProvider.baseUseCaseProvider.getStoriesUseCase
    }

    /************************* Repositories *************************/

    @Provides
    @Singleton
    fun provideLiveGameRepository(@ApplicationContext context: Context): LiveGameRepository {
        // Only the application context is passed, so the repository cannot hold on to an Activity.
        return LiveGameRepositoryImpl(context)
    }
}
