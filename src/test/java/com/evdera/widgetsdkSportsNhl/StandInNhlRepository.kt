package com.evdera.widgetsdkSportsNhl

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** The NHL repository over the stand-in server, as the view model tests use it. */
fun standInNhlRepository() = NhlSportsRepositoryImpl(
    Retrofit.Builder()
        .baseUrl(StubServer.start())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(NhlSportService::class.java)
)
