/*
 * Sends the init, application, user update, logout and device calls to the CARDS domain through
 * Retrofit, with the stored API key as the x-api-key header on every call. Each typed call goes
 * through the private enqueue extension, which turns the Retrofit callback into NetworkListener
 * calls. A 2xx reply becomes a success response and any other status becomes an error response,
 * both through onResponse, while transport failures go to onFailure. The device call returns no
 * body, so it reports to a BaseResponseLessListener instead and treats non-2xx statuses as
 * failures.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.new_model.IdentityGuid
import com.alnovex.initv2.retrofit.LanmefenInitClient
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Implementation of the init endpoints on the CARDS domain.
 */
class InitNetwork(private val emKitApiKey: String) : InitNetworkCore {

    /**
     * Relative paths resolve under the domain base URL that api hands to the client factory.
     */
    interface InitApi {
        @POST("emkit/v2/init")
        fun initEmKit(@Header("x-api-key") apiKey: String, @Body body: IdentityGuid): Call<EmKitInit>

        @GET("emkit/v2/application")
        fun getApplicationInfo(@Header("x-api-key") apiKey: String): Call<ApplicationData>

        /**
         * A null vzUserId makes Retrofit fail while building the request, and Retrofit reports
         * that to the callback's onFailure instead of sending anything.
         */
        @PUT("emkit/v2/appusers/{vzUserId}")
        fun updateUserData(@Header("x-api-key") apiKey: String, @Path("vzUserId") vzUserId: String?,
                           @Body body: RequestBody): Call<UserAppData>

        @POST("emkit/v2/appusers/{vzUserId}/logout")
        fun emKitUserLogOut(@Header("x-api-key") apiKey: String, @Path("vzUserId") vzUserId: String?): Call<Any>

        @PUT("emkit/v2/appusers/{vzUserId}/device")
        fun setDeviceInfo(@Header("x-api-key") apiKey: String, @Path("vzUserId") vzUserId: String,
                          @Body body: DeviceData): Call<Void>
    }

    /**
     * Evaluated on every access, so each call asks the client factory for a new service proxy; the
     * trailing slash lets the relative paths append to the domain.
     */
    private val api: InitApi
        get() = LanmefenInitClient.getClient(EndPoints.getDomainFor(VzModuleType.CARDS) + "/").create(InitApi::class.java)

    override fun initEmKit(identityGuid: String?, listener: NetworkListener<EmKitInit>) {
        // Wraps the possibly null guid in the body object; because a NetworkListener is passed,
        // enqueue here resolves to the extension below.
        api.initEmKit(emKitApiKey, IdentityGuid(identityGuid)).enqueue(listener)
    }

    override fun getApplicationInfo(listener: NetworkListener<ApplicationData>) {
        api.getApplicationInfo(emKitApiKey).enqueue(listener)
    }

    override fun updateUserData(vzUserId: String?, body: RequestBody, listener: NetworkListener<UserAppData>) {
        api.updateUserData(emKitApiKey, vzUserId, body).enqueue(listener)
    }

    override fun emKitUserLogOut(vzUserId: String?, listener: NetworkListener<Any>) {
        api.emKitUserLogOut(emKitApiKey, vzUserId).enqueue(listener)
    }

    override fun setDeviceInfo(vzUserId: String, deviceData: DeviceData, listener: BaseResponseLessListener) {
        api.setDeviceInfo(emKitApiKey, vzUserId, deviceData).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    listener.onResponse(call.request())
                } else {
                    // A non-2xx status becomes a failure whose message is "HTTP " plus the code,
                    // for example "HTTP 404".
                    listener.onFailure(call.request(), Throwable("HTTP " + response.code()))
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                listener.onFailure(call.request(), t)
            }
        })
    }

    /**
     * Hands a 2xx reply to the listener as a success and any other reply as an error response.
     */
    private fun <T> Call<T>.enqueue(listener: NetworkListener<T>) {
        // Passing a Callback resolves to Retrofit's own enqueue, because a member function wins
        // over this extension, so the call does not recurse.
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // The body can be null on a 2xx reply, for example one with no content.
                    listener.onResponse(call.request(), NetworkResponse.success(response.body(), response.raw()))
                } else {
                    listener.onResponse(call.request(), NetworkResponse.error(response.errorBody(), response.raw()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                listener.onFailure(call.request(), t)
            }
        })
    }
}
