/*
 * Declares the framework's app user, message, notification category, event and sighting endpoints
 * as Retrofit calls. Most of them return the raw body for the caller to parse, while the status
 * and category calls go through the converter. Only the bulk delete and the category list take the
 * API key as a parameter.
 */
package com.alnovex.initv2.retrofit

import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The framework's app user, inbox, notification and event endpoints.
 */
interface ApiInterface {
    @GET("emkit/v2/appusers/{userId}")
    fun getAppUsers(@Path("userId") userId: String): Call<ResponseBody>

    @POST("emkit/v2/events")
    fun logEventService(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Paging values and the time filter travel as query strings, for example page=0&size=20.
     */
    @GET("emkit/v2/appusers/{userId}/messages")
    fun getMessagesDetails(@Path("userId") userId: String, @Query("recvAfterTime") recvAfterTime: String,
                           @Query("page") page: String, @Query("size") size: String): Call<ResponseBody>

    @GET("emkit/v2/appusers/{userId}/messages/unread")
    fun getUnreadMessagesList(@Path("userId") userId: String): Call<ResponseBody>

    @DELETE("emkit/v2/appusers/{userId}/messages/{messageId}")
    fun deleteMessage(@Path("userId") userId: String, @Path("messageId") messageId: String): Call<ResponseBody>

    /**
     * All message ids go in one messageIds query value, so the caller must join them first.
     */
    @DELETE("emkit/v2/appusers/{userId}/messages")
    fun deleteMessages(@Header("x-api-key") apiKey: String, @Path("userId") userId: String,
                       @Query("messageIds") messageIds: String): Call<ResponseBody>

    @PUT("emkit/v2/appusers/{userId}/notifications/{status}")
    fun getNotificationStatus(@Path("userId") userId: String, @Path("status") status: String): Call<NotificationResponse>

    @GET("emkit/v2/notificationcategories")
    fun getNotificationCategories(@Header("x-api-key") apiKey: String): Call<List<NotificationCategory>>

    @GET("emkit/v2/appusers/{userId}/notificationcategories")
    fun getNotificationCatDetails(@Path("userId") userId: String): Call<ResponseBody>

    @PUT("emkit/v2/appusers/{userId}/notificationcategories")
    fun setNotificationDetails(@Path("userId") userId: String, @Body body: RequestBody): Call<ResponseBody>

    /**
     * The given URL replaces the base URL, and Retrofit uses this Content-Type header in place of
     * the body's own media type.
     */
    @POST
    fun submitSightings(@Url url: String, @Header("Content-Type") contentType: String,
                        @Body body: RequestBody): Call<ResponseBody?>
}
