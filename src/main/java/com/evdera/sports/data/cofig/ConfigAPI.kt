/*
 * Retrofit GET calls that take their full request URL per call through @Url.
 */
package com.evdera.sports.data.cofig

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigAPI {
    @GET
    suspend fun getAppConfig(@Url url: String): ResponseBody

    /**
     * Returning Response lets non-2xx replies come back instead of throwing HttpException.
     */
    @GET
    suspend fun getForceUpdateConfig(@Url url: String): Response<ResponseBody>
}
