/*
 * Builds the sports networking chain as singletons. Retrofit creates the SportsService,
 * SportsRepositoryImp wraps that service, and CoreSportManager receives the LiveGameManager that
 * is provided here. The base URL and the debug logging flag are read only once, when the service
 * is first injected. Later changes to either setting do not reach the cached client.
 */
package com.evdera.sportsCore.di

import android.content.Context
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.evdera.sportsCore.network.sport.SportsRepository
import com.evdera.sportsCore.network.sport.SportsRepositoryImp
import com.evdera.sportsCore.network.sport.SportsService
import com.evdera.sportsCore.utils.CoreSportManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object CoreSportNetworkModule {

    /**
     * The repository depends only on the Retrofit service, so Hilt must resolve
     * provideSportService first.
     */
    @Provides
    @Singleton
    fun provideSportsRepository(sportsService: SportsService): SportsRepository =
        SportsRepositoryImp(sportsService)

    /************************* Managers *************************/

    @Provides
    @Singleton
    fun provideLiveGameManager(
        @ApplicationContext context: Context,
    ): LiveGameManager =
        LiveGameManager(context)

    /**
     * Hilt supplies the singleton LiveGameManager from the method above, so both classes share one
     * instance.
     */
    @Provides
    @Singleton
    fun provideCoreSportManager(
        liveGameManager: LiveGameManager,
    ): CoreSportManager =
        CoreSportManager(liveGameManager)

    /************************* Services *************************/


    @Provides
    @Singleton
    fun provideSportService(
        @ApplicationContext context: Context,
    ): SportsService =
        Retrofit.Builder()
            .baseUrl(CoreSportConfigurator.getSportBaseUrl(context))
            .client(OkHttpClient.Builder().run {
                // Connections and reads each time out after 30 seconds. A timeout surfaces as an
                // exception from the suspend call.
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                addInterceptor(HttpLoggingInterceptor().apply {
                    // BODY logs full request and response headers and bodies, while NONE logs
                    // nothing. The choice is fixed when the client is built.
                    level =
                        if (WidgetFoundationConfigurator.getAllowDebug()) {
                            HttpLoggingInterceptor.Level.BODY
                        } else {
                            HttpLoggingInterceptor.Level.NONE
                        }
                })
                // Because run returns its last expression, this built client is the value passed
                // to client().
                build()
            })
            .addCallAdapterFactory(CoroutineCallAdapterFactory.invoke())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(SportsService::class.java)
}
