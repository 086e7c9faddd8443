/*
 * Builds, for the Hilt singleton component, the one Retrofit service used for NHL sports calls and
 * the repository that wraps it. The service provider assembles an OkHttp client whose interceptors
 * run in the order they are added: debug-gated HTTP logging, then the API-key header, then
 * LoggingInterceptor. Gson then decodes each response into the DTO the service declares. The
 * repository provider receives that same service instance, so every repository call shares one
 * client, one connection pool and one header policy.
 */
package com.evdera.widgetsdkSportsNhl.di

import android.content.Context
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.evdera.sportsCore.utils.logging.LoggingInterceptor
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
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
object NhlSportsNetworkModule {

    @Provides
    @Singleton
    fun provideNhlSportService(@ApplicationContext context: Context): NhlSportService {
            // The base URL is read once, when Hilt first builds this singleton, so a later change
            // in what getSportBaseUrl returns does not reach the existing service.
            return Retrofit.Builder()
            .baseUrl(CoreSportConfigurator.getSportBaseUrl(context))
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        // The debug flag is also read only at build time, so toggling it
                        // afterwards leaves the level fixed. Because this interceptor is added
                        // before the header one, a BODY log shows the request without x-api-key.
                        level =
                            if (WidgetFoundationConfigurator.getAllowDebug()) {
                                HttpLoggingInterceptor.Level.BODY
                            } else {
                                HttpLoggingInterceptor.Level.NONE
                            }
                    })
                    .addInterceptor { chain ->
                        val originalRequest = chain.request()
                        // The key is looked up on every request, so a value cached after the
                        // client is built is still used. The header is added even when no cached
                        // data exists.
                        val newRequest = originalRequest.newBuilder()
                            .addHeader(
                                "x-api-key",
                                FirebaseDataManager.cachedData?.emkitXApiKey ?: ""
                            )
                            .build()
                        chain.proceed(newRequest)
                    }
                    .addInterceptor(LoggingInterceptor())
                    .build()
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(NhlSportService::class.java)
    }

    @Provides
    @Singleton
    fun provideNhlSportRepository(sportsService: NhlSportService): NhlSportsRepository {
        return NhlSportsRepositoryImpl(sportsService)
    }
}
