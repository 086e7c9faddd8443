/*
 * Four Retrofit calls for proxied requests whose full path the caller supplies; they differ in
 * HTTP method, body type, and whether the reply arrives as text or as a raw body.
 */
package com.alnovex.initv2.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Calls through the framework proxy; the path is the app's proxy path plus the target url.
 */
interface ProxyApiInterface {
    /**
     * Retrofit rejects a null key or value in the query map when it builds the request.
     */
    @GET
    fun getResponseFromGET(@Url path: String, @QueryMap params: Map<String?, String?>,
                           @HeaderMap headers: Map<String, String>): Call<String>

    @POST
    fun getResponseFromPOST(@Url path: String, @QueryMap params: Map<String?, String?>,
                            @HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<String>

    @PUT
    fun getResponseFromPUT(@Url path: String, @QueryMap params: Map<String?, String?>,
                           @HeaderMap headers: Map<String, String>, @Body body: String): Call<String>

    /**
     * Returns the raw body, so binary content such as a PDF does not pass through a string
     * converter.
     */
    @GET
    fun getPDFResponseFromGET(@Url path: String, @QueryMap params: Map<String?, String?>,
                              @HeaderMap headers: Map<String, String>): Call<ResponseBody?>
}
